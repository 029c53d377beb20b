/*
 * Shows an ad dialog with one cover image, loaded from an AdvDialogBean passed through the
 * fragment arguments, and turns a tap on it into navigation. Builder holds the bean, and build()
 * calls newInstance, which adds the bean under "bannerBean" to the base builder's argument Bundle;
 * setView reads it back from there. A tap logs a tracking event, then routes by the bean's dialog
 * type first and its link type second to payment, the video player, the audio player, a web page,
 * a live class or a generic banner jump. Live links are not opened here: their id goes to the
 * listener given to setOnLiveItemClickListener. Except in the two early returns, each tap ends by
 * sending an empty result and dismissing.
 */
package com.jalvavik.app.fm.domain.adv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.interf.OnLiveItemClickListener;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.JumpUtils;

/**
 * 类的介绍：动态广告弹窗
 */

public class AdvDialogFragment extends NewBaseDialogFragment {
    /**
     * Id from the last tapped "live" link, stored before the listener is checked, so it is set
     * even when no listener exists.
     */
    private String liveId;

    /**
     * Held only on the instance, not in the arguments; while it is null a live tap just records
     * liveId and dismisses.
     */
    private OnLiveItemClickListener onLiveItemClickListener;

    /**
     * 获取构建器
     *
     * @return builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 获取实体
     *
     * @param builder
     * @return AdvDialogFragment
     * 动态广告弹窗
     */

    public static AdvDialogFragment newInstance(Builder builder) {
        AdvDialogFragment dialog = new AdvDialogFragment();
        Bundle bundle = getArgumentBundle(builder);
        // The key must match the one setView reads; any other key makes bannerBean null there.
        bundle.putSerializable("bannerBean", builder.getModel());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_adv, container, false);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        // Relies on the arguments set by newInstance; a fragment created without it has no Bundle
        // here.
        AdvDialogBean bannerBean = (AdvDialogBean) getArguments().getSerializable("bannerBean");
        // With a null bean the image stays empty and taps do nothing, because the listener returns
        // before dismissing.
        if (bannerBean != null) {
            Glide.with(BaseApplication.context()).load(bannerBean.getImage())
                    .into(ivCover);
        }
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before the result and dismiss steps, so the dialog stays open.
                if (bannerBean == null) return;

                // Logged for every tap that has a bean, including the branches that return early.
                BuryingPointUtils.Pop(bannerBean.getTitle(), String.valueOf(bannerBean.getId()),
                        bannerBean.getLink_type(), bannerBean.getLink_value());
                // The dialog type wins over the link type. AdvUtils.getNoticeRenew sets "renew",
                // and this return skips the result listener and the dismiss.
                if ("renew".equals(bannerBean.getDailogType())) {
                    //续费弹窗直接去支付
                    PayBean payBean = new PayBean();
                    PayActivity.start(getActivity(), payBean);
                    return;
                }
                String bindType = bannerBean.getLink_type();
                // Each comparison puts the constant first, so a null link type matches no branch
                // and reaches JumpUtils as null.
                if ("emba".equals(bindType)) {
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId((long) 0);
                    courseBean.setContentId(bannerBean.getLink_value());
                    courseBean.setTitle("在线EMBA");
                    courseBean.setPlayerType(1);
                    VideoPlayerActivity.start(getActivity(), courseBean);
                } else if ("live".equals(bindType)) {//课程直播，交给监听处理
                    liveId = bannerBean.getLink_value();
                    if (onLiveItemClickListener != null) {
                        onLiveItemClickListener.onLiveItemClick(liveId);
                    }
                } else if ("radio".equals(bindType)) {
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(3L);
                    courseBean.setPlayerType(2);
                    courseBean.setPlayListType(19L);
                    courseBean.setContentId(bannerBean.getLink_value());
                    courseBean.setTitle("每日商道");
                    PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                } else if ("outlink".equals(bindType)) {
                    UrlRedirectActivity.start(getActivity(), bannerBean.getLink_value(), bannerBean.getLink_value());
                } else if ("open".equals(bindType)) {
                    // Long.parseLong throws NumberFormatException when the link value is null or
                    // not a whole number.
                    LeadClassLiveActivity.start(getActivity(), Long.parseLong(bannerBean.getLink_value()));
                } else if ("renew".equals(bindType)) {
                    // When goToLogin returns true the tap ends here, with no payment, no result
                    // and no dismiss.
                    if (AppGoToUtils.goToLogin(getActivity())) return;
                    PayBean payBean = new PayBean();
                    PayActivity.start(getActivity(), payBean);
                } else {
                    JumpUtils.gotoActivityBanner(getActivity(), bindType, bannerBean.getLink_value());
                }

                if (mDialogResultListener != null)
                    mDialogResultListener.result("");
                // The state-loss variant does not throw if the activity has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }


    public void setOnLiveItemClickListener(OnLiveItemClickListener onLiveItemClickListener) {
        this.onLiveItemClickListener = onLiveItemClickListener;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<Builder, AdvDialogFragment> {
        private AdvDialogBean bannerBean;

        /**
         * 绑定数据实体类
         *
         * @param bannerBean
         * @return Builder
         */
        public Builder setModel(AdvDialogBean bannerBean) {
            this.bannerBean = bannerBean;
            return this;
        }

        public AdvDialogBean getModel() {
            return bannerBean;
        }

        @Override
        public AdvDialogFragment build() {
            return AdvDialogFragment.newInstance(this);
        }

    }
}
