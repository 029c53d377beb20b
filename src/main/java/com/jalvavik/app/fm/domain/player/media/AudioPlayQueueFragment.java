/*
 * Shows the current play queue in a dialog, taking the course from the fragment arguments and the
 * list from the shared audio service's player manager. The two sort labels set the manager's sort
 * status to 0 or 1 and recolor themselves, and the row of the audio that is playing now is marked
 * selected. Tapping a row selects it, records a tracking event, points the course at the tapped
 * content id, reloads the service with it, then notifies the result listener and dismisses. Event
 * code 1 from the event bus marks the playing row again while the dialog is open.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.SpeedBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayQueueFragment extends NewBaseDialogFragment {

    private CourseBean courseBean;
    private AudioService audioService;
    List<SpeedBean> speedBeans = new ArrayList<>();
    private PlayQueneAdapter playQueneAdapter;
    /**
     * Taken from the player manager's play list, and stays null if the service was unavailable
     * when the view was built.
     */
    private List<ContentBean> mData;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts from the base builder's argument bundle and adds the speed and the course, the latter
     * under the key that setView reads back.
     */
    public static AudioPlayQueueFragment newInstance(Builder builder) {
        AudioPlayQueueFragment dialog = new AudioPlayQueueFragment();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putFloat("speed", builder.getSpeed());
        bundle.putSerializable("courseBean", builder.getCourseBean());
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_play_queue, container, false);
        // The course must be present in the arguments, because the row click handler reads its id
        // and title and writes a content id into it.
        courseBean = (CourseBean) getArguments().getSerializable("courseBean");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final TextView tvSortPlus = view.findViewById(R.id.tv_sort_plus);
        final TextView tvSortReduce = view.findViewById(R.id.tv_sort_reduce);
        // The service may be null here; the sort labels and the row clicks check for that before
        // touching it.
        audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            mData = audioService.getPlayerManager().getPlayList();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        playQueneAdapter = new PlayQueneAdapter(R.layout.item_period);
        if (audioService != null) {
            // Status 1 shows the reduce label dark and the plus label grey; any other value does
            // the reverse, matching the two click handlers below.
            if (audioService.getPlayerManager().getSortStatus() == 1) {
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_999999));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }

        tvSortPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioService == null) return;
                // Only the manager's sort flag changes here; the adapter is redrawn from the data
                // it already holds and the list is not fetched again.
                audioService.getPlayerManager().setSortStatus(0);
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_333333));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_999999));
                playQueneAdapter.notifyDataSetChanged();
            }
        });

        tvSortReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioService == null) return;
                audioService.getPlayerManager().setSortStatus(1);
                tvSortPlus.setTextColor(getResources().getColor(R.color.color_999999));
                tvSortReduce.setTextColor(getResources().getColor(R.color.color_333333));
                playQueneAdapter.notifyDataSetChanged();
            }
        });

        playQueneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the item is read before the null
                // checks run.
                ContentBean homeNodeInfo = playQueneAdapter.getData().get(position);
                if (audioService == null || homeNodeInfo == null) return;
                //更新播放标识位
                for (ContentBean homeNodeInfo1 : playQueneAdapter.getData()) {
                    if (homeNodeInfo1.getId().equals(homeNodeInfo.getId())) {
                        homeNodeInfo1.setSelected(true);
                    } else {
                        homeNodeInfo1.setSelected(false);
                    }
                }
                //埋点
                BuryingPointBean buryingPointBean = new BuryingPointBean();
                buryingPointBean.setBuryingPointType("Media_List");
                buryingPointBean.setMedia_title(homeNodeInfo.getTitle());
                buryingPointBean.setMedia_id(homeNodeInfo.getId());
                // Class id and title come from the course passed in the arguments, not from the
                // tapped item.
                buryingPointBean.setClass_id(courseBean.getCourseId());
                buryingPointBean.setClass_title(courseBean.getTitle());
                BuryingPointUtils.buryingPoint(buryingPointBean);
                //更新播放器数据
                courseBean.setContentId(String.valueOf(homeNodeInfo.getId()));
                audioService.initData(courseBean);
                //更新列表
                playQueneAdapter.notifyDataSetChanged();
                // The empty string only signals that a selection happened; no value is passed
                // back.
                if (mDialogResultListener != null) {
                    mDialogResultListener.result("");
                }
                // Allowing state loss keeps the dismissal from throwing if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });

        recyclerView.setAdapter(playQueneAdapter);
        // This fresh lookup shadows the field, so the check below uses the service as it is now.
        AudioService audioService = AudioServiceManager.get().getService();
        // Marks the playing item before the list reaches the adapter, so the first draw already
        // shows it.
        if (audioService != null && audioService.getPlayerManager() != null && audioService.getPlayerManager().getCurrentAudio() != null) {
            for (ContentBean contentBean : mData) {
                if (contentBean.getId().equals(audioService.getPlayerManager().getCurrentAudio().getId())) {
                    contentBean.setSelected(true);
                } else {
                    contentBean.setSelected(false);
                }
            }
        }

        playQueneAdapter.setNewData(mData);

        return view;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this dialog into the event-bus delivery that receiveEvent handles.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Only code 1 is handled here; it returns early when there is no service or no current
            // audio, so updateDayBusinessItem is never given null.
            case 1:
                AudioService audioService = AudioServiceManager.get().getService();
                ContentBean nodeInfo = audioService != null ? audioService.getPlayerManager().getCurrentAudio() : null;
                if (audioService == null || nodeInfo == null) return;
                updateDayBusinessItem(nodeInfo);
                break;
        }
    }

    //更新播放标志位
    public void updateDayBusinessItem(ContentBean homeNodeInfo) {
        // The same id match as the row click, applied to the adapter's current data before a full
        // redraw.
        for (ContentBean homeNodeInfo1 : playQueneAdapter.getData()) {
            if (homeNodeInfo1.getId().equals(homeNodeInfo.getId())) {
                homeNodeInfo1.setSelected(true);
            } else {
                homeNodeInfo1.setSelected(false);
            }
        }

        playQueneAdapter.notifyDataSetChanged();
    }


    /**
     * Collects course, speed, course id and title; build hands itself to newInstance, which stores
     * the course and the speed in the arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, AudioPlayQueueFragment> {
        private CourseBean courseBean;
        private long courseId;
        private float speed;
        private String title;
        public Builder() {
        }

        public Builder setCourseBean(CourseBean courseBean) {
            this.courseBean = courseBean;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setCourseId(long courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CourseBean getCourseBean() {
            return courseBean;
        }

        public String getTitle() {
            return title;
        }

        public long getCourseId() {
            return courseId;
        }

        public float getSpeed() {
            return speed;
        }

        @Override
        public AudioPlayQueueFragment build() {
            return AudioPlayQueueFragment.newInstance(this);
        }
    }

    /**
     * Inner class that binds each queue row from a content item, using its selected flag to show
     * the playing state.
     */
    class PlayQueneAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        public PlayQueneAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {

            // The more button is hidden in every queue row.
            helper.getView(R.id.iv_play_more).setVisibility(View.GONE);
            final TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTimeCountStatus = helper.getView(R.id.tv_time_count_status);
            ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
            tvTitle.setText(item.getTitle());
            // The duration formatted by TimeFormater, then a bar and the learner count, e.g. a
            // formatted duration followed by " | 120人学过" for 120 learners.
            String status = String.format("%s | %s人学过", TimeFormater.formatMsString(item.getDuration()), item.getLearn_num());
            tvTimeCountStatus.setText(status);

            // Both branches set the icon and the title's selected state, so a recycled row never
            // keeps the previous item's playing look.
            if (item.isSelected()) {
                ivPlayStatus.setImageResource(R.mipmap.audio_icon_playing);
                tvTitle.setSelected(true);
            } else {
                ivPlayStatus.setImageResource(R.mipmap.alumnus_icon_story_play);
                tvTitle.setSelected(false);
            }

        }
    }

}
