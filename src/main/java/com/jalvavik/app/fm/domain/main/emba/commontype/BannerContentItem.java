/*
 * Binds the carousel row. When the module carries banner entries, it sizes a BGABanner from the
 * screen width and the course banner height. Each page gets a Glide-loaded image, and page taps
 * are routed by the entry's bind type. setLooper turns auto play off, then sets an adapter, a
 * click delegate and the data, and turns auto play back on only when there is more than one entry.
 * Every tap is first logged through BuryingPointUtils. An "open" entry then goes straight to the
 * live class screen, while the other types must pass the login check first.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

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
import com.jalvavik.app.fm.bean.ModuleClassInfo;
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

/**
 * 轮播Banner
 */
public class BannerContentItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {
    private OnLiveItemClickListener onLiveItemClickListener;

    public BannerContentItem(Context context) {
        super(context);
    }
    @Override
    public int itemLayoutId() {
        // Layout id the adapter registers for view type 1.
        return R.layout.item_vip_home_banner;
    }

    /**
     * A null or empty banner list hides the whole row through setItemVisible, so no empty carousel
     * is shown.
     */
    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item) {
        if (item.getBannerBeans() != null && item.getBannerBeans().size() > 0) {
            BGABanner bgaBanner = helper.getView(R.id.bgaBanner);
            setLooper(item.getBannerBeans(), bgaBanner, helper.getView(R.id.item_root_layout));
            // Width is the screen width minus 30dp converted to pixels. Height comes from
            // getCourseBannerHeight, cast to int so any fraction is dropped.
            int width = ScreenUtils.getWidth(context) - DensityUtil.dip2px(context, 30);
            int height = (int) ScreenUtils.getCourseBannerHeight(context);
            // The cast needs the banner's parent in this layout to be a LinearLayout; any other
            // parent type throws ClassCastException.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bgaBanner.getLayoutParams();
            llp.width = width;
            llp.height = height;
            bgaBanner.setLayoutParams(llp);

            setItemVisible(helper,View.VISIBLE);
        }else{
            setItemVisible(helper,View.GONE);
        }

        // Logs the holder position on every bind.
        Log.d("itemData",String.valueOf(helper.getLayoutPosition()));
    }


    /**
     * 首页轮播Banner
     */
    private void setLooper(List<BannerBean> slidesBeans, BGABanner bgaBanner, View llRoot) {
        //关闭循环
        bgaBanner.setAutoPlayAble(false);
        // Auto play was switched off just above. This repeats itemData's null and empty check, and
        // hides llRoot in that case.
        if (slidesBeans == null || slidesBeans.isEmpty()) {
            llRoot.setVisibility(View.GONE);
        } else {
            llRoot.setVisibility(View.VISIBLE);
            // Each page loads its entry's image through Glide, using the default banner picture as
            // placeholder and error image.
            bgaBanner.setAdapter(new BGABanner.Adapter<LinearLayout, BannerBean>() {
                @Override
                public void fillBannerItem(BGABanner banner, LinearLayout itemView, BannerBean model, int position) {
                    ImageView imageView = itemView.findViewById(R.id.imgView);
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_banner_default).error(R.mipmap.pic_banner_default);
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
                    // A null bind type fails every equals check below and reaches JumpUtils.
                    String type = model.getBind_type();
                    // The tap is logged with title, id, bind type and bind value before any login
                    // check.
                    BuryingPointUtils.EMBA_Banner(model.getTitle(),model.getId(),model.getBind_type(),model.getBind_value());
                    if ("open".equals(type)) {
                        // For "open", bind_value must parse as a long, and the live class opens
                        // without requiring login.
                        LeadClassLiveActivity.start(context, Long.parseLong(model.getBind_value()));
                        return;
                    }
                    // Every type below "open" needs the login check to return false before it
                    // navigates.
                    if(AppGoToUtils.goToLogin(context)){
                        return;
                    }
                    if ("emba".equals(type)) {
                        // For "emba", the video player gets course id 0, player type 1, a fixed
                        // title and the bind value as content id.
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(0);
                        courseBean.setContentId(model.getBind_value());
                        courseBean.setTitle("在线EMBA");
                        courseBean.setPlayerType(1);
                        VideoPlayerActivity.start(context, courseBean);
                    }else if ("article".equals(type)) {
                        // For "article", the page URL is built from the bind value and the current
                        // user id, then opened in the web screen with the entry title.
                        String url = String.format("https://m.campus.example/#/article?&id=%s&showtitle=1&uid=%s", model.getBind_value(), AccountHelper.getUserId());
                        UrlRedirectActivity.start(context, model.getTitle(),url, 0, model.getBind_value());
                    } else if ("radio".equals(type)) {
                        // For "radio", course id 3, player type 2 and play list type 19 go to
                        // PlayerGoToUtils with the bind value as content id.
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19);
                        courseBean.setContentId(model.getBind_value());
                        courseBean.setTitle("每日商道");
                        PlayerGoToUtils.goToPlayer(context, courseBean);
                    } else if ("open".equals(type)) {
                        //先登录
                        if(AppGoToUtils.goToLogin(context)){
                            return;
                        }
                        LeadClassLiveActivity.start(context, Long.parseLong(model.getBind_value()));
                    }else if ("renew".equals(type)) {
                        if(AppGoToUtils.goToLogin(context)){
                            return;
                        }
                        // For "renew", the pay screen is opened with a freshly created PayBean.
                        PayBean payBean = new PayBean();
                        PayActivity.start(context, payBean);
                    }else {
                        //统一跳转
                        JumpUtils.gotoActivityBanner(context,type,model.getBind_value());
                    }
                }
            });
            // With exactly one entry auto play stays off; with two or more the banner advances by
            // itself.
            bgaBanner.setAutoPlayAble(slidesBeans.size() > 1);
            // Each page is inflated from item_home_banner, and null is passed for the tips.
            bgaBanner.setData(R.layout.item_home_banner, slidesBeans, null);
            // Clipping is turned off for both padding and children, so page content may draw
            // outside the banner's padded bounds.
            bgaBanner.setClipToPadding(false);
            bgaBanner.setClipChildren(false);
        }
    }

    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }
}
