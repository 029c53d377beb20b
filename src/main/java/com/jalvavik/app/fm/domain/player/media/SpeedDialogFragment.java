/*
 * Shows a bottom list of five playback speeds and marks the one passed in as the argument "speed".
 * Choosing a row moves the selection to it, applies that speed to the audio service's player
 * manager, and reports the row label through the base dialog's result listener before closing.
 * Instances are made through Builder, whose newInstance merges the base dialog arguments with the
 * speed value.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.SpeedBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialogFragment extends NewBaseDialogFragment {

    List<SpeedBean> speedBeans = new ArrayList<>();
    private AudioService audioService;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_dialog_speed, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        // Bundle.getFloat returns 0f when the key is absent, and then no row matches and none is
        // shown as selected.
        Float speed = getArguments().getFloat("speed");
        // Fetched once when the view is created; the click handler checks it for null before
        // setting the speed.
        audioService = AudioServiceManager.get().getService();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        SpeedAdapter speedAdapter = new SpeedAdapter(R.layout.item_audio_speed);
        speedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selects by equal speed value rather than by position, so any row whose speed
                // matches the clicked one is marked.
                for(SpeedBean speedBean : speedAdapter.getData()){
                    if(speedBean.getSpeed() == speedAdapter.getData().get(position).getSpeed()){
                        speedBean.setSelected(true);
                    }else {
                        speedBean.setSelected(false);
                    }
                }
                if(audioService != null){
                    // Applied before the list is refreshed and the dialog closed, so the speed
                    // changes even when no result listener is set.
                    audioService.getPlayerManager().setCurrentSpeed(speedAdapter.getData().get(position).getSpeed());
                }


                speedAdapter.notifyDataSetChanged();

                if (mDialogResultListener != null) {
                    // Hands back the row label, not the numeric speed, so the caller receives text
                    // such as the 1.5 row's label.
                    mDialogResultListener.result(speedAdapter.getData().get(position).getSpeedName());
                }
                dismissAllowingStateLoss();

            }
        });

        // marks and values are parallel arrays and must stay the same length and order, since
        // index i pairs a label with its speed.
        String[] marks = new String[]{"正常倍速", "1.25倍速", "1.5倍速", "1.75倍速", "2.0倍速"};//新定义一个字符串数组
        Float[] values = new Float[]{1f, 1.25f, 1.5f, 1.75f, 2f};
        for (int i = 0; i < marks.length; i++) {
            SpeedBean speedBean = new SpeedBean();
            // Float.equals compares exact bit patterns; the five speeds are exactly representable,
            // so an argument of 1.5f selects the third row.
            if(values[i].equals(speed)){
                speedBean.setSelected(true);
            }else {
                speedBean.setSelected(false);
            }

            speedBean.setSpeedName(marks[i]);
            speedBean.setSpeed(values[i]);
            speedBeans.add(speedBean);
        }

        recyclerView.setAdapter(speedAdapter);
        if(speed != null){
            // The list is handed to the adapter only here; until then the RecyclerView shows no
            // rows.
            speedAdapter.setNewData(speedBeans);
        }else {
            XDJYApplication.showToast("数据错误");
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }



    /**
     * Inner class; it binds the label and uses the selected flag to drive the view's selected
     * state.
     */
    class SpeedAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> implements LoadMoreModule {
        public SpeedAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpeedBean item) {
            TextView tvSpeedStataus = helper.getView(R.id.tv_speed_status);
            tvSpeedStataus.setText(item.getSpeedName());
            tvSpeedStataus.setSelected(item.isSelected());
        }
    }

    /**
     * creates a new builder.
     */
    public static Builder newBuilder() {
        Builder builder = new Builder();
        return builder;
    }

    /**
     * newInstance constructor for building dialog in fragment.
     *
     * @param builder builder
     * @return dialogFragment
     */
    public static SpeedDialogFragment newInstance(Builder builder) {
        SpeedDialogFragment dialog = new SpeedDialogFragment();

        // Takes the arguments prepared by the base class first so the common dialog settings are
        // kept, then adds the speed.
        Bundle bundle = getArgumentBundle(builder);//通过基类方法先拿到args
        bundle.putFloat("speed", builder.getSpeed());//再将自己定义的变量放入bundle
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * speed defaults to 0f when setSpeed is not called, which leaves every row unselected.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, SpeedDialogFragment> {
        private float speed;

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public float getSpeed() {
            return speed;
        }

        @Override
        public SpeedDialogFragment build() {
            return SpeedDialogFragment.newInstance(this);
        }
    }
}
