/*
 * Binds one video row of the question listing: the lecturer's name with a fixed fallback text, the
 * avatar, the preview cover, a single-line title, and a line that joins the view count with the
 * creation time. A guarded tap on the root layout opens the detail page for the item's id. Unlike
 * the "my" binders, it shows no question text and always dates the row by its creation time. A
 * null item hides the row.
 */
package com.jalvavik.app.fm.domain.actionquestion.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.utils.DateUtil;

public class VideoItem extends BaseAdapterItem implements IBaseAdapterItem<ActionQuestionListBean> {

    /**
     * Set to true while taps are accepted. It is shared by all rows of this binder and is restored
     * two seconds after each accepted tap.
     */
    private boolean first = true;

    public VideoItem(Context context) {
        super(context);
    }


    public int itemLayoutId() {
        return R.layout.item_question_action2;
    }


    /**
     * Holds at most one listener at a time.
     */
    private setRefreshItemChangedListeners listener;

    /**
     * Replaces any listener registered earlier rather than adding to it.
     */
    public void addItemChangeListener(setRefreshItemChangedListeners listener) {
        this.listener = listener;
    }


    /**
     * Callback with no arguments, for a caller that wants to be told to refresh an item.
     */
    public interface setRefreshItemChangedListeners {
        void refreshItem();
    }

    @Override
    public void itemData(BaseViewHolder helper, final ActionQuestionListBean item) {
        if (item != null) {
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ivHeader = helper.getView(R.id.iv_header);
            ImageView ivPlay = helper.getView(R.id.iv_play);
            LinearLayout llRootLayout = helper.getView(R.id.item_root_layout);
            TextView tv_read_count = helper.getView(R.id.tv_read_count);
            TextView tvName = helper.getView(R.id.tv_name);
            RoundedImageView ivCover = helper.getView(R.id.video_view);


            ActionQuestionListBean.LecturerBean lecturerBean = item.getLecturer();
            // Stays null unless a lecturer exists, so the poster load further down runs only for a
            // lecturer whose poster is non-null.
            String header = null;
            if (lecturerBean != null) {
                header = lecturerBean.getPoster();
                // A null name and an empty name both fall back to the same fixed text.
                if (lecturerBean.getName() != null && !lecturerBean.getName().isEmpty()) {
                    tvName.setText(lecturerBean.getName());
                } else {
                    tvName.setText("示范学堂导师团");
                }

            } else {
                tvName.setText("示范学堂导师团");
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead)
                        .error(R.mipmap.icon_defaulthead);
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load("").apply(options).into(ivHeader);
            }

            // Default head while loading and on failure, as in the no-lecturer branch.
            if (header != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead)
                        .error(R.mipmap.icon_defaulthead);
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(header).apply(options).into(ivHeader);
            }

            if (ivCover != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                // Loads the preview whether or not it is null, with the default picture as
                // placeholder and error image.
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(item.getResource_preview()).apply(options).into(ivCover);
            }


            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps for two seconds after opening the detail page
                    if (first) {
                        first = false;
                        DetailActivity.start(context, item.getId());
                        // Posting to the main looper keeps both the read and the reset of the flag
                        // on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first = true;
                            }
                        }, 2000);
                    }

                }
            });

            // Strips every carriage return and line feed so the title stays on one line. A null
            // title shows as empty text.
            tv_title.setText(item.getTitle() == null ? "" : item.getTitle().replaceAll("\r|\n", ""));

            // For example, a view_num of 12 gives "12人看过", then two spaces, a dot, a space and the
            // formatted creation time.
            int readCount = item.getView_num();
            tv_read_count.setText(String.format("%s人看过", readCount) + "  · " + DateUtil.getStrTime2(item.getCreate_time(), null));


            // Shown through the base class helper; a null item takes the GONE branch.
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

}
