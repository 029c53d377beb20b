/*
 * Renders one image-style question row: lecturer avatar and name, cover image, title, answer text,
 * and a line with the view count and date. Tapping the row opens the question's DetailActivity.
 * Images load through Glide with default placeholder and error drawables, and a null item hides
 * the row through setItemVisible. One instance serves every row of its type, so the click guard
 * field is shared by all of those rows.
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
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;

public class ImageItem extends BaseAdapterItem implements IBaseAdapterItem<ActionQuestionListBean> {

    public ImageItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_question_action1;
    }

    /**
     * Click guard: true means a tap may open the details. A tap clears it and it is restored two
     * seconds later on the main thread, so any further tap within that window, on any row using
     * this instance, is ignored.
     */
    private boolean  first = true;
    @Override
    public void itemData(BaseViewHolder helper, final ActionQuestionListBean item) {
        if (item != null) {
            LinearLayout llRootLayout = helper.getView(R.id.item_root_layout);
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ivHeader = helper.getView(R.id.iv_header);
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tv_read_count = helper.getView(R.id.tv_read_count);
            TextView tvSuntitle = helper.getView(R.id.sub_title);
            TextView tvName = helper.getView(R.id.tv_name);
            String img = item.getResource_url();
            ActionQuestionListBean.LecturerBean LecturerBean = item.getLecturer();
            if (LecturerBean != null) {
                String header = LecturerBean.getPoster();
                // A null poster URL leaves ivHeader untouched; otherwise both the placeholder and
                // the error image use the default head.
                if (header != null) {
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead).error(R.mipmap.icon_defaulthead);
                    Glide.with(XDJYApplication.context()).load(header).apply(options).into(ivHeader);
                }
                // Null or empty names fall back to the team label.
                if (LecturerBean.getName()!=null&&!LecturerBean.getName().isEmpty()){
                    tvName.setText(LecturerBean.getName());
                }else {
                    tvName.setText("启明学堂导师团");
                }
            } else {
                tvName.setText("启明学堂导师团");
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead).error(R.mipmap.icon_defaulthead);
                Glide.with(XDJYApplication.context()).load("").apply(options).into(ivHeader);
            }
            // A null resource URL leaves ivImg as it was, with no load call.
            if (img != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
                Glide.with(XDJYApplication.context()).load(img).apply(options).into(ivImg);
            }
            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (first){
                        first=false;

                        // Records the click event with the title and id before navigating.
                        BuryingPointUtils.Questions_click(item.getTitle(),"" + item.getId());
                        DetailActivity.start(context, item.getId());
                        // Posting to the main looper re-enables the guard after 2000 ms, whether
                        // or not the detail screen opened.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first=true;
                            }
                        },2000);
                    }
                }
            });
            // Line breaks are removed from the title so it shows on a single line. A null title
            // shows as empty text.
            tv_title.setText(item.getTitle() == null ? "" : item.getTitle().replaceAll("\r|\n",""));
            // For example, 15 views give "15人看过  · " followed by create_time formatted by
            // DateUtil.getStrTime2.
            tv_read_count.setText(String.format("%s人看过", item.getView_num()) + "  · " + DateUtil.getStrTime2(item.getCreate_time(), null));
            tvSuntitle.setText(item.getAnswer());
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }
}
