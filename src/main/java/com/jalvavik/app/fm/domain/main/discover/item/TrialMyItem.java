/*
 * Shows a discover-page card listing trial courses in a nested single-column list and opens a
 * video player for the tapped one. itemData hides the card only when the module's course list is
 * null. Any non-null list, including an empty one, goes to a fresh TrialMyItemAdapter and the card
 * is shown. Each row shows a rounded image, a title and a lecturer line, and a tap turns the row's
 * radio id into a CourseBean for VideoPlayerActivity.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;

public class TrialMyItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public TrialMyItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_my_trial;
    }

    @Override
    public void itemData(final BaseViewHolder helper, final MoudleInfo item) {
        if(item.getCourseInfos()!=null){
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
            // Span 1 makes the grid behave as a vertical list; the manager and adapter are
            // recreated on every bind.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            TrialMyItemAdapter profitAdapter = new TrialMyItemAdapter(context, R.layout.item_item_my_trial, false);
            profitAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row's course is read from the adapter data by position.
                    CourseInfo courseInfo = (CourseInfo) profitAdapter.getData().get(position);

                    CourseBean courseBean =new CourseBean();
                    // The player gets a course id of 0, the row's radio id as content id text, a
                    // fixed title and player type 1; only the radio id varies between rows.
                    courseBean.setCourseId(0L);
                    courseBean.setContentId(String.valueOf(courseInfo.getRadio_id()));
                    courseBean.setTitle("新人礼包课程");
                    courseBean.setPlayerType(1);
                    VideoPlayerActivity.start(context,courseBean);

                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(profitAdapter);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is disabled so the enclosing list does the scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            // The module's list is passed straight to the adapter, so an empty list shows a
            // visible card with no rows.
            profitAdapter.setNewData(item.getCourseInfos());
            setItemVisible(helper,View.VISIBLE);
        }else{
            setItemVisible(helper,View.GONE);

        }
    }

    public class TrialMyItemAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {
        private boolean isLimitTextLength;

        public TrialMyItemAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseInfo item) {
            //加载图
            RoundedImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_title = helper.getView(R.id.tv_title);//标题
            TextView tv_author = helper.getView(R.id.tv_author);//作者
            RequestOptions options=RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);

            // The image and title come from the radio and are set only when it is present.
            if(item.getRadio()!=null){
                Glide.with(BaseApplication.context()).load(item.getRadio().getImage()).apply(options).into(iv_img);
                tv_title.setText(item.getRadio().getTitle());
            }
            // The lecturer line always gets its prefix; a null lecturer gives the prefix followed
            // by nothing, so old text from a recycled row is replaced.
            if(item.getLecturer()!=null){
                tv_author.setText(String.format("导师：%s", item.getLecturer().getName()));
            }else{
                tv_author.setText(String.format("导师：%s", ""));
            }



        }
    }

}
