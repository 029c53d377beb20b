/*
 * Fills a fixed two-slot card on the discover page from the first two entries of the module's
 * dialog class list, each slot showing a rounded image, title, description and formatted duration.
 * Tapping a slot logs an analytics event and opens the video list player for that entry. The
 * see-all label logs its own event and opens the classroom list screen. Every click first calls
 * AppGoToUtils.goToUnKnow and stops at once when it returns true. The whole bind runs inside one
 * try block, and the card's visibility is never changed here.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.goodclassroom.GoodClassRoomListActivity;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WonderfulClassItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public WonderfulClassItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_alumna_wonderful_class;
    }

    @Override
    public void itemData(final BaseViewHolder helper, final MoudleInfo item) {
        // Any exception during binding is caught and only its stack trace is printed; with fewer
        // than two entries, get(1) throws before any text is set or any listener is attached, so
        // nothing on the card is filled in or made clickable.
        try {
            ImageView ivBg = helper.getView(R.id.iv_radio);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvDes = helper.getView(R.id.tv_des);
            TextView tvTime = helper.getView(R.id.tv_time);

            ImageView ivBg1 = helper.getView(R.id.iv_radio1);
            TextView tvTitle1 = helper.getView(R.id.tv_title1);
            TextView tvDes1 = helper.getView(R.id.tv_des1);
            TextView tvTime1 = helper.getView(R.id.tv_time1);
            // Both beans are final so the click listeners below can capture them; each slot's
            // listener uses only its own bean.
            final ContentBean contentBean = item.getDialogClassBeans().get(0);
            final ContentBean contentBean1 = item.getDialogClassBeans().get(1);
            tvTitle.setText(contentBean.getTitle());
            tvDes.setText(contentBean.getDescribe());

            RequestOptions options1 = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            // Corners are rounded with a radius of 5 dp, converted to pixels by DensityUtil, and a
            // margin of 0; the placeholder and error image is the same default picture.
            Glide.with(BaseApplication.context()).load(contentBean.getImage()).dontAnimate().transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0)).apply(options1).dontAnimate().into(ivBg);
            // The duration is passed raw to TimeFormater.formatMsString, which turns it into the
            // displayed time text.
            tvTime.setText(TimeFormater.formatMsString(contentBean.getDuration()));
            tvTitle1.setText(contentBean1.getTitle());
            tvDes1.setText(contentBean1.getDescribe());
            RequestOptions options2 = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            Glide.with(BaseApplication.context()).load(contentBean1.getImage()).dontAnimate().transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0)).apply(options2).dontAnimate().into(ivBg1);
            tvTime1.setText(TimeFormater.formatMsString(contentBean1.getDuration()));

            TextView tvAll = helper.getView(R.id.tv_all);
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When goToUnKnow returns true the click ends here, before the event is logged
                    // or any screen is opened.
                    if (AppGoToUtils.goToUnKnow(context)) {
                        return;
                    }
                    // The see-all event carries only its type, with no media title or id.
                    BuryingPointBean buryingPointBean = new BuryingPointBean();
                    buryingPointBean.setBuryingPointType("Check_All_Dialogue");
                    BuryingPointUtils.buryingPoint(buryingPointBean);
                    GoodClassRoomListActivity.start(context);
                }
            });

            helper.getView(R.id.rl_radio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppGoToUtils.goToUnKnow(context)) {
                        return;
                    }
                    // The slot event records the entry's title and id under a type shared by both
                    // slots, so the two slots are told apart only by these fields.
                    BuryingPointBean buryingPointBean = new BuryingPointBean();
                    buryingPointBean.setBuryingPointType("EMBA_HomeworkClick");
                    buryingPointBean.setMedia_title(contentBean.getTitle());
                    buryingPointBean.setMedia_id(contentBean.getId());
                    BuryingPointUtils.buryingPoint(buryingPointBean);

                    if (null != item && null != contentBean) {
                        // The player receives the entry id as content id text, a fixed title and
                        // play-list type 9; the second slot uses the same values apart from the
                        // id.
                        CourseBean courseBean = new CourseBean();
                        courseBean.setContentId(String.valueOf(contentBean.getId()));
                        courseBean.setTitle("精彩课堂");
                        courseBean.setPlayListType(9L);
                        VideoListPlayerActivity.start(context,courseBean);
                    }
                }
            });
            helper.getView(R.id.rl_radio1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppGoToUtils.goToUnKnow(context)) {
                        return;
                    }
                    BuryingPointBean buryingPointBean = new BuryingPointBean();
                    buryingPointBean.setBuryingPointType("EMBA_HomeworkClick");
                    buryingPointBean.setMedia_title(contentBean1.getTitle());
                    buryingPointBean.setMedia_id(contentBean1.getId());
                    BuryingPointUtils.buryingPoint(buryingPointBean);

                    if (null != item && null != contentBean1) {
                        CourseBean courseBean = new CourseBean();
                        courseBean.setContentId(String.valueOf(contentBean1.getId()));
                        courseBean.setTitle("精彩课堂");
                        courseBean.setPlayListType(9L);
                        VideoListPlayerActivity.start(context,courseBean);
                    }

                }
            });



        }catch (Exception e){
            e.printStackTrace();
        }



    }


}
