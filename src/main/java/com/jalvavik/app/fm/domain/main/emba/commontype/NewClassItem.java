/*
 * Binds one ModuleClassInfo row to the item_content_typelist layout and wires its click. itemData
 * reads the nested NewBean and fills the title, description, cover and an unlock-time label. It
 * also shows a state icon when the unlock status is 2. The click first checks login, and the route
 * then depends on isHaveSale. A sold course with unlock status 1 opens VideoPlayerActivity, and
 * any other unlock status only shows a toast. An unsold row opens the H5 redirect page.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentTypeList;
import com.jalvavik.app.fm.bean.ContentTypeListTerm;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.ToastUtils;

public class NewClassItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {
    public NewClassItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_content_typelist;
    }

    /**
     * Called for each bound row. Everything below runs inside one try, so an exception from the
     * bean or a view lookup is printed, and the row keeps whatever was set before the failure.
     */
    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item1) {
        try {
            // The row's data is the nested NewBean. When it is null, no text, image or click
            // listener is set for this row.
            ContentTypeList.NewBean item = item1.getNewBean();
            LinearLayout llItem = helper.getView(R.id.ll_item);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            ImageView ivRadio = helper.getView(R.id.iv_radio);
            TextView titleB = helper.getView(R.id.tv_titleb);
           ImageView ivRadioState= helper.getView(R.id.iv_radio_state);
            TextView tvSubtitle = helper.getView(R.id.tv_subtitle);
            if (null != item) {
                titleB.setVisibility(View.VISIBLE);
                //已解锁 1：已解锁，2：未解锁
                if (item.getCourseUnlockStatus() ==2 ) {
                    // Only status 2 shows the state icon; status 1 and any other value hide it.
                    ivRadioState.setVisibility(View.VISIBLE);
                } else {
                    ivRadioState.setVisibility(View.GONE);
                }
                // Reads the same unlock timestamp twice: first as a year-month-day date from
                // DateUtil.getStrTime2, then as the weekday from DateUtil.getWeek, which is
                // wrapped in full-width parentheses.
                tvTime.setText("解锁时间：" + DateUtil.getStrTime2(item.getCourseUnlockTime(), "yyyy年MM月dd") + "（" +
                        DateUtil.getWeek(item.getCourseUnlockTime()) + "）");
                // The click listener below captures radio and checks it for null again before
                // using it.
                ContentTypeListTerm radio = item.getRadio();
                if (null != radio) {
                    tvTitle.setText(radio.getTitle());
                    tvSubtitle.setText(radio.getDescribe());
                    RequestOptions mRequestOptions = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                            .error(R.mipmap.pic_course16x9_default);
                    // Uses the image URL, or the poster only when the image is null. The default
                    // picture shows while loading and on error, and dontAnimate turns off the
                    // transition. Glide is tied to the application context rather than the row's
                    // context.
                    Glide.with(BaseApplication.context()).load(radio.getImage() == null ? radio.getPoster() : radio.getImage())
                            .dontAnimate().apply(mRequestOptions).into(ivRadio);
                }
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When goToLogin returns true, the click ends here without opening
                        // anything.
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        // isHaveSale picks the route: true plays the content in the app, while
                        // false opens the H5 page using the row's image, link and list type.
                        if (item1.isHaveSale()) {
                            //已解锁 1：已解锁，2：未解锁
                            if (item.getCourseUnlockStatus()== 1) {
                                CourseBean courseBean1 = new CourseBean();
                                // The term id must parse as a long, since Long.parseLong throws
                                // otherwise. This listener runs later, outside the try around
                                // itemData.
                                courseBean1.setCourseId(Long.parseLong(item1.getTermId()));
                                courseBean1.setContentId(item.getRadio_id() + "");
                                if (null != radio) {
                                    // The title comes from the list name rather than the radio
                                    // title. The cover comes from radio's image only, with no
                                    // poster fallback. Both stay unset when radio is null.
                                    courseBean1.setTitle(item1.getListName());
                                    courseBean1.setCoverImage(radio.getImage());
                                }
                                courseBean1.setPlayerType(1);
                                // The list type and list name are passed to the player alongside
                                // the bean.
                                VideoPlayerActivity.startWithType(context, courseBean1, item1.getListType(),item1.getListName());
                            }else{
                                // Sold but with an unlock status other than 1: only a toast is
                                // shown and nothing opens.
                                ToastUtils.showCommonToast("课程还未解锁");
                            }
                        } else {
                            UrlRedirectActivity.startWithImg(context, item1.getH5Img(),
                                    item1.getH5Link(), item1.getListType());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
