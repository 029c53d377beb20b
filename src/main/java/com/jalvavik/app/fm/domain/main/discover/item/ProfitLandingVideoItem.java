/*
 * Binds the landing-video module of the discover list. When the module has at least one content
 * bean, the whole list is shown in a one-column grid. Tapping "all" or a row logs a tracking event
 * and calls getCourseMini with a content id. getCourseMini runs an async GET to
 * /api/column/info-mini. Its callback turns the reply into a CourseBean and starts
 * HaveBuyVideoActivity, or shows a toast when the reply is null. An empty or null list hides the
 * module.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 落地视频
 */
public class ProfitLandingVideoItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public ProfitLandingVideoItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_profit_landing_video;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        if (item.getContentBeansVideo() != null && item.getContentBeansVideo().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            View tvAll = helper.getView(R.id.tv_all);
            // The "all" view always uses the first content bean of the list the module holds at
            // click time.
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryingPointUtils.Profitable_LandingVideo();
                    List<ContentBean> contentBeans = item.getContentBeansVideo();
                    // The list is fetched again when the click happens, so the size check guards
                    // against it being empty by then.
                    if (contentBeans.size() > 0) {
                        getCourseMini(String.valueOf(contentBeans.get(0).getId()));
                    }
                }
            });
            // Span count 1 makes the grid a single vertical column.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//listview 的方向是属于纵向
            ProfitLandingAdapter profitAdapter = new ProfitLandingAdapter(context, R.layout.item_item_profit_landing_video, false);
            profitAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Looks up the tapped entry in the adapter's current data by position, then
                    // logs its title and id with the page label "发现页".
                    ContentBean contentBean = profitAdapter.getData().get(position);
                    BuryingPointUtils.ProfitableLandingVideo(contentBean.getTitle(), String.valueOf(contentBean.getId()), "发现页");
                    if (contentBean != null) {
                        getCourseMini(String.valueOf(contentBean.getId()));
                    }
                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(profitAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter shows every content bean of the module, unlike the one-item lists of the
            // other modules.
            profitAdapter.setNewData(item.getContentBeansVideo());
            setItemVisible(helper, 0);
        } else {
            setItemVisible(helper, View.GONE);
        }

    }

    /**
     * Sends id=21 as the only request parameter. contentId is used only after the reply arrives,
     * where it becomes the CourseBean's content id, so each tapped item opens the same column at
     * its own content.
     */
    public void getCourseMini(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(21));
        ApiService.getAsync(true, false, "/api/column/info-mini", map, new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onResponse(CourseMiniInfo response, boolean isCache, int id) {
                // A non-null reply supplies course id, title and poster. Player type 1 and
                // play-list type 21L are fixed values.
                if (response != null) {
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(response.getId());
                    courseBean.setTitle(response.getTitle());
                    courseBean.setContentId(contentId);
                    courseBean.setPlayerType(1);
                    courseBean.setPlayListType(21L);
                    courseBean.setCoverImage(response.getImage_poster());
                    // The outer instance is named explicitly because this code runs inside the
                    // anonymous callback.
                    HaveBuyVideoActivity.start(ProfitLandingVideoItem.this.context, courseBean);
                } else {
                    // A null reply shows a toast instead of opening the player.
                    XDJYApplication.showToast("暂无落地视频");
                }
            }
        }, context);
    }

    /**
     * Row adapter for landing videos: cover image, title and lecturer per content bean.
     */
    public class ProfitLandingAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private boolean isLimitTextLength;

        public ProfitLandingAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            RoundedImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_author = helper.getView(R.id.tv_author);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            Glide.with(BaseApplication.context())
                    .load(item.getImage())
                    .apply(options)
                    .into(iv_img);
            tv_title.setText(item.getTitle());
            if (item.getLecturer() != null) {
                tv_author.setText(String.format("导师：%s", item.getLecturer().getName()));
            } else {
                tv_author.setText(String.format("导师：%s", ""));
            }
        }
    }
}
