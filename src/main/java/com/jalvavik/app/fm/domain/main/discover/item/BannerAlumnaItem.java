/*
 * Fills a discover-page list row with a BGABanner carousel built from the module's banner entries,
 * or collapses the row when there are none. itemData sizes the banner from the screen width, then
 * setLooper installs an image adapter and a click delegate and feeds the slides in. Each click is
 * logged through BuryingPointUtils and then routed by bind_type: "open" goes straight to a live
 * class, while every other type must first pass AppGoToUtils.goToLogin before it opens a video,
 * article page, audio player, payment screen or JumpUtils target.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.utils.DensityUtil;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.JumpUtils;

import java.util.List;

/**
 * 发现页广告轮播
 */
public class BannerAlumnaItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public BannerAlumnaItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_alumn_banner;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        if (item.getBannerBeans()!=null&&item.getBannerBeans().size()>0){
            BGABanner bgaBanner = helper.getView(R.id.bgaBanner);
            setLooper(item.getBannerBeans(), bgaBanner, helper.getView(R.id.item_root_layout));

            // The banner spans the screen width less 15dp on each side; on a 1080px screen at 3x
            // density the 30dp is 90px, giving a 990px banner.
            int width = ScreenUtils.getWidth(context) - DensityUtil.dip2px(context, 15 * 2);
            int height = (int) ScreenUtils.getCourseBannerHeight(context);

            // The cast requires the banner's parent in item_alumn_banner to be a LinearLayout; any
            // other parent throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bgaBanner.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            bgaBanner.setLayoutParams(layoutParams);

            setLooper(item.getBannerBeans(), bgaBanner, helper.getView(R.id.item_root_layout));

            // 0 is the value of View.VISIBLE.
            setItemVisible(helper,0);
        }else {
            setItemVisible(helper,View.GONE);
        }

        Log.d("itemData", String.valueOf(helper.getLayoutPosition()));
    }

    /**
     * 绑定广告数据
     *
     * @param slidesBeans    广告数据
     * @param bgaBanner      广告实体
     * @param llRoot         父容器
     */
    private void setLooper(final List<BannerBean> slidesBeans, BGABanner bgaBanner, final View llRoot) {
        // Auto-play is stopped before the slides are replaced and is turned back on at the end
        // only for two or more slides, so a single banner never scrolls by itself.
        bgaBanner.setAutoPlayAble(false);
        // With no slides the parent container is hidden and the banner keeps whatever adapter and
        // data it had before.
        if (slidesBeans == null || slidesBeans.isEmpty()) {
            llRoot.setVisibility(View.GONE);
            return;
        } else {
            llRoot.setVisibility(View.VISIBLE);
        }
        // Glide gets the application context, so each slide's load is not bound to the hosting
        // screen's lifecycle, and the default banner image serves both while loading and on
        // failure.
        bgaBanner.setAdapter(new BGABanner.Adapter<LinearLayout, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, BannerBean model, int position) {

                ImageView imageView = itemView.findViewById(R.id.imgView);

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.home_banner_default)
                        .error(R.mipmap.home_banner_default);

                Glide.with(BaseApplication.context())
                        .load(model.getImage())
                        .dontAnimate()
                        .apply(options)
                        .into(imageView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<LinearLayout, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout itemView, BannerBean model, int position) {
                // The tracking event fires on every click before routing, so clicks later stopped
                // by the login check are still recorded.
                BuryingPointUtils.Discover_Banner(model.getTitle(), model.getId(), model.getBind_type(), model.getBind_value());
                String bind_type = model.getBind_type();
                if ("open".equals(bind_type)) {
                    //公开课
                    LeadClassLiveActivity.start(context, Long.parseLong(model.getBind_value()));
                    return;
                }




                // When goToLogin returns true the click ends here, so every branch below runs only
                // when it returns false.
                if (AppGoToUtils.goToLogin(context)) {
                    return;
                }
                if ("emba".equals(bind_type)) {
                    //在线emba 课程
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(0);
                    courseBean.setContentId(model.getBind_value());
                    courseBean.setTitle("在线EMBA");
                    courseBean.setPlayerType(1);
                    VideoPlayerActivity.start(context, courseBean);
                    return;
                } else if ("article".equals(bind_type)) {
                    String articleUrlFormat = "https://m.appsite.example/#/article?&id=%s&showtitle=1&uid=%s";
                    // The two %s slots take the bind value as article id and the current user id,
                    // in that order.
                    String url = String.format(articleUrlFormat, model.getBind_value(), AccountHelper.getUserId());
                    UrlRedirectActivity.start(context, model.getTitle(), url, 0, model.getBind_value());
                    return;
                } else if ("radio".equals(bind_type)) {
                    CourseBean courseBean = new CourseBean();
                    // Course id 3, player type 2 and playlist type 19 send the bind value to the
                    // audio path through PlayerGoToUtils rather than the video player.
                    courseBean.setCourseId(3);
                    courseBean.setPlayerType(2);
                    courseBean.setPlayListType(19);
                    courseBean.setContentId(model.getBind_value());
                    courseBean.setTitle("每日商道");
                    PlayerGoToUtils.goToPlayer(context, courseBean);
                    return;
                } else if ("renew".equals(bind_type)) {
                    //支付
                    PayBean payBean = new PayBean();
                    PayActivity.start(context, payBean);
                    return;
                } else {
                    // Any other bind_type, null included, is passed with its bind value to
                    // JumpUtils.
                    JumpUtils.gotoActivityBanner(BannerAlumnaItem.this.context, bind_type, model.getBind_value());
                }
            }

        });
        bgaBanner.setAutoPlayAble(slidesBeans.size() > 1);
        bgaBanner.setData(R.layout.item_home_banner, slidesBeans, null);
        // Turning off clipping lets slide content draw into the banner's padding and past child
        // bounds.
        bgaBanner.setClipToPadding(false);
        bgaBanner.setClipChildren(false);
    }


}
