/*
 * Binds a playback row in the item_content_layout layout. It takes the ContentTypeListTerm from a
 * ModuleClassInfo and shows its title, description and cover. On click, after a login check, a
 * sold row opens HaveBuyVideoActivity with a CourseBean describing that term. An unsold row opens
 * the H5 redirect page instead.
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
import com.jalvavik.app.fm.bean.ContentTypeListTerm;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;

public class PlayBackClassItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {

    public PlayBackClassItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_content_layout;
    }

    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item1) {
        try {
            // When the term is null, no text, image or click listener is set for this row.
            ContentTypeListTerm item = item1.getListTerms();
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAuthor = helper.getView(R.id.tv_desc_playback);
            LinearLayout llItem = helper.getView(R.id.item_root_layout);
            ImageView ivRadio = helper.getView(R.id.iv_radio);
            if (null != item) {
                tvTitle.setText(item.getTitle());
                tvAuthor.setText(item.getDescribe());
                RequestOptions mRequestOptions = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                        .error(R.mipmap.pic_course16x9_default);
                // Loads the image, or the poster when the image is null; the default picture shows
                // while loading and on error.
                Glide.with(BaseApplication.context()).load(item.getImage() == null ? item.getPoster() : item.getImage())
                        .dontAnimate().apply(mRequestOptions).into(ivRadio);
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When goToLogin returns true, the click ends here.
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        if (item1.isHaveSale()) {
                            CourseBean courseBean = new CourseBean();
                            // The column id becomes the course id and the term's own id becomes
                            // the content id. Unlike NewClassItem, the term id here is passed on
                            // as a string, so nothing is parsed.
                            courseBean.setCourseId(item.getColumn_id());
                            courseBean.setContentId(item.getId() + "");
                            courseBean.setTitle(item.getTitle());
                            courseBean.setPlayerType(1);
                            // Player type 1 and play list type 21 are fixed for every playback
                            // row. The cover uses the image only, with no poster fallback.
                            courseBean.setPlayListType(21);
                            courseBean.setCoverImage(item.getImage());
                            courseBean.setTermUserid(item1.getTermId());
                            HaveBuyVideoActivity.start(context, courseBean);
                        } else {
                            UrlRedirectActivity.startWithImg(context, item1.getH5Img(),
                                    item1.getH5Link(), item1.getListType());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions from binding are printed; the click callback itself runs later, outside
            // this try.
            e.printStackTrace();
        }

    }
}
