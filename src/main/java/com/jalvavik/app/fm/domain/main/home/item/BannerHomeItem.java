/*
 * Shows a module's banners as a carousel. When banners exist, itemData sizes the banner from the
 * screen width and shows the row; otherwise it hides the row. setLooper attaches an image adapter,
 * a click delegate and the slide data to the BGABanner. Each click reports an analytics event and
 * then routes on the banner's bind type to a live class, a video player, a web article, a live
 * callback, an audio player, a payment screen or a generic jump helper.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.JumpUtils;

import java.util.List;

public class BannerHomeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    /**
     * Receives the bind value of "live" banners. While it is null, such clicks do nothing beyond
     * the analytics call.
     */
    private OnLiveItemClickListener onLiveItemClickListener;


    public BannerHomeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_vip_home_banner;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        // 轮播图
        if (item.getBannerBeans() != null && item.getBannerBeans().size() > 0) {
            BGABanner bgaBanner = helper.getView(R.id.bgaBanner);
            setLooper(item.getBannerBeans(), bgaBanner, helper.getView(R.id.item_root_layout));
            // The width is the screen width minus 30dp. For example, if 30dp converts to 90px, a
            // 1080px screen gives 990px. The height comes from ScreenUtils.getCourseBannerHeight.
            int width = ScreenUtils.getWidth(context) - DensityUtil.dip2px(context, 30);
            int height = (int) ScreenUtils.getCourseBannerHeight(context);
            ViewGroup.LayoutParams layoutParams = bgaBanner.getLayoutParams();
            // The cast requires the banner's parent to be a LinearLayout; any other parent type
            // makes it throw ClassCastException.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            layoutParams2.width = width;
            layoutParams2.height = height;
            bgaBanner.setLayoutParams(layoutParams2);
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
        Log.d("itemData", String.valueOf(helper.getLayoutPosition()));

    }

    private void setLooper(final List<BannerBean> slidesBeans, BGABanner bgaBanner, View llRoot) {
        // Autoplay is turned off before the adapter and data change and is turned back on at the
        // end only when there is more than one slide, so a single banner stays still.
        bgaBanner.setAutoPlayAble(false);
        // A null or empty list hides the root layout and leaves the banner without new data.
        if (slidesBeans == null || slidesBeans.isEmpty()) {
            llRoot.setVisibility(View.GONE);
            return;
        }
        llRoot.setVisibility(View.VISIBLE);


        bgaBanner.setAdapter(new BGABanner.Adapter<LinearLayout, BannerBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView,
                                       final BannerBean model, int position) {
                ImageView view = itemView.findViewById(R.id.imgView);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.pic_banner_default)
                        .error(R.mipmap.pic_banner_default);
                // Each slide's image loads without a fade, with the default banner image as both
                // placeholder and error image.
                Glide.with(BaseApplication.context()).load(model.getImage()).dontAnimate()
                        .apply(options)
                        .into(view);


            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<LinearLayout, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout view, final BannerBean model, int position1) {
                String bindType = model.getBind_type();
                // Every click is reported with the banner's title, id, bind type and bind value
                // before any routing or login check.
                BuryingPointUtils.EMBA_Banner(model.getTitle(), model.getId(), model.getBind_type(), model.getBind_value());
                // "open" banners skip the login check and parse the bind value as a long, so a
                // non-numeric value throws NumberFormatException.
                if ("open".equals(bindType)) {
                    LeadClassLiveActivity.start(context, Long.parseLong(model.getBind_value()));
                } else {
                    // When goToLogin returns true the click ends here; the remaining bind types
                    // are routed only when it returns false.
                    if (AppGoToUtils.goToLogin(context)) {
                        return;
                    }
                    if ("emba".equals(bindType)) {
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(0L);
                        courseBean.setContentId(model.getBind_value());
                        courseBean.setTitle("在线EMBA");
                        courseBean.setPlayerType(1);
                        VideoPlayerActivity.start(context, courseBean);
                    } else if ("article".equals(bindType)) {
                        String url = "https://m.app.example/#/article?&id=%s&showtitle=1&uid=%s";
                        // The article URL receives the bind value as the article id and the
                        // current user id as its two format arguments.
                        url = String.format(url,  model.getBind_value(), AccountHelper.getUserId());
                        UrlRedirectActivity.start(context, model.getTitle(), url, 0L, model.getBind_value());
                    } else if ("live".equals(bindType)) {
                        if (onLiveItemClickListener != null) {
                            onLiveItemClickListener.onLiveItemClick(model.getBind_value());
                        }
                    } else if ("radio".equals(bindType)) {
                        // Audio banners use course id 3, player type 2 and play list type 19, with
                        // the bind value as the content id.
                        CourseBean courseBean = new CourseBean();
                        //课程的id
                        courseBean.setCourseId(3L);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        courseBean.setContentId(model.getBind_value());
                        courseBean.setTitle("每日商道");
                        PlayerGoToUtils.goToPlayer(context, courseBean);
                    } else if ("renew".equals(bindType)) {
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        PayBean payBean = new PayBean();
                        PayActivity.start(context, payBean);
                    } else {
                        // Any other bind type, including null, is handed along with its value to
                        // JumpUtils.gotoActivityBanner.
                        JumpUtils.gotoActivityBanner(context, bindType, model.getBind_value());
                    }
                }
            }
        });
        bgaBanner.setAutoPlayAble(slidesBeans.size() > 1);
        // The tips list is null, and each slide inflates item_home_banner, whose imgView is filled
        // by fillBannerItem.
        bgaBanner.setData(R.layout.item_home_banner, slidesBeans, null);
        bgaBanner.setClipToPadding(false);
        bgaBanner.setClipChildren(false);
    }


    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }
}
