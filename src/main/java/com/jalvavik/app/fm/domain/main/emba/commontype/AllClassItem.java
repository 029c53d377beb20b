/*
 * Fills one course row of the multi-type list from a ModuleClassInfo and its nested all bean, and
 * wires the row's click. itemData looks up the views from the holder. It shows the header text
 * only on the first row, toggles the state icon by unlock status, writes the unlock date with its
 * weekday, and loads the radio image through Glide. On click the login check may stop the handler.
 * Otherwise a module with isHaveSale true opens the video player for an unlocked entry or toasts
 * for a locked one, and a module without sale opens its H5 page.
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

/**
 * 所有课程
 */
public class AllClassItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {
    public AllClassItem(Context context) {
        super(context);
    }
    @Override
    public int itemLayoutId() {
        return R.layout.item_content_typelistall;
    }

    /**
     * Called by ContentTypeAdapter.convert for rows of view type 5. Any exception while binding is
     * caught and printed, so a bad row is left partly bound instead of breaking the list.
     */
    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo moduleInfo) {
        try {
            // When getAll() returns null, nothing below runs, so a recycled holder keeps the views
            // and click listener of the row it showed before.
            ContentTypeList.AllBean contentTypeList = moduleInfo.getAll();
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            LinearLayout llItem = helper.getView(R.id.ll_item);
            ImageView ivRadio = helper.getView(R.id.iv_radio);
            TextView titleBig = helper.getView(R.id.tv_titleb);
            ImageView tvState = helper.getView(R.id.iv_radio_state);
            TextView tvSubtitle = helper.getView(R.id.tv_subtitle);
            if (contentTypeList != null) {

                //可以在此处显示“全部”
                if(helper.getLayoutPosition() == 0){
                    // Only the view at position 0 is made visible here; every other position
                    // hides it.
                    titleBig.setVisibility(View.VISIBLE);
                } else {
                    titleBig.setVisibility(View.GONE);
                }

                //是否完成
                if (contentTypeList.getCourseUnlockStatus() == 2) {
                    tvState.setVisibility(View.VISIBLE);
                } else {
                    tvState.setVisibility(View.GONE);
                }

                //日期
                tvTime.setText("解锁时间："+DateUtil.getStrTime2(contentTypeList.getCourseUnlockTime(),"yyyy年MM月dd") +"（"+DateUtil.getWeek(contentTypeList.getCourseUnlockTime())+"）");
                // Title, description and image come from the radio term. Without a radio these
                // views are not reset. The image uses getImage() and falls back to getPoster()
                // only when the image is null.
                ContentTypeListTerm radio = contentTypeList.getRadio();
                if (radio != null) {
                    tvTitle.setText(radio.getTitle());
                    tvSubtitle.setText(radio.getDescribe());
                    // The same default picture serves as both the placeholder and the error image.
                    RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
                    Glide.with(BaseApplication.context())
                            .load((radio.getImage()==null?radio.getPoster():radio.getImage()))
                            .dontAnimate()
                            .apply(requestOptions)
                            .into(ivRadio);
                }
                // The listener captures moduleInfo, contentTypeList and radio from this bind, and
                // each rebind replaces it.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true result from goToLogin ends the click here.
                        if(AppGoToUtils.goToLogin(context)){
                            return;
                        }

                        if(moduleInfo.isHaveSale()){
                            // Only unlock status 1 opens the player. Any other status shows the
                            // locked toast.
                            if (contentTypeList.getCourseUnlockStatus() == 1) {
                                CourseBean courseBean = new CourseBean();
                                // termId must parse as a long, because Long.parseLong throws on
                                // null or non-numeric text.
                                courseBean.setCourseId(Long.parseLong(moduleInfo.getTermId()));
                                // The content id is the radio id as text. Title and cover are set
                                // only when a radio exists, and the cover uses getImage() without
                                // the poster fallback.
                                courseBean.setContentId(""+contentTypeList.getRadio_id());
                                if(radio !=null){
                                    courseBean.setTitle(moduleInfo.getListName());
                                    courseBean.setCoverImage(radio.getImage());
                                }
                                // Player type 1 is passed along with the module's list type and
                                // list name.
                                courseBean.setPlayerType(1);
                                VideoPlayerActivity.startWithType(context,courseBean,moduleInfo.getListType(),moduleInfo.getListName());
                            } else {
                                ToastUtils.showCommonToast("课程还未解锁");
                            }
                        }else{
                            // Modules without sale send every tap to the H5 page built from the
                            // module's image, link and list type.
                            UrlRedirectActivity.startWithImg(context,moduleInfo.getH5Img(),moduleInfo.getH5Link(),moduleInfo.getListType());
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
