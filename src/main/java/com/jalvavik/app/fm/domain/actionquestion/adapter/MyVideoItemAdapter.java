/*
 * Binds one video "my question" row: the title, the question text, a question-time line, the
 * lecturer's name and avatar, and a preview still shown in a rounded image view. A guarded tap on
 * the root layout opens the detail page for the item's id. The flow matches the image row binder;
 * it differs only in the layout and in loading the resource preview instead of the resource URL. A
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

//视频的问答
public class MyVideoItemAdapter extends BaseAdapterItem implements IBaseAdapterItem<ActionQuestionListBean> {

    /**
     * Set to true while taps are accepted. Because it is one field on the binder, a tap on any row
     * blocks taps on all of its rows for two seconds.
     */
    private boolean first = true;

    public MyVideoItemAdapter(Context context) {
        super(context);
    }

    public int itemLayoutId() {
        // Layout for video rows. It must hold the video_view, iv_header and item_root_layout ids
        // read below.
        return R.layout.item_question_myaction2;
    }

    @Override
    public void itemData(BaseViewHolder helper, final ActionQuestionListBean item) {
        if (item != null) {
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ivHeader = helper.getView(R.id.iv_header);
            ImageView ivPlay = helper.getView(R.id.iv_play);

            TextView tv_time = helper.getView(R.id.time);
            TextView desc = helper.getView(R.id.question_desc);

            LinearLayout llHeader = helper.getView(R.id.item_root_layout);

            tv_title.setText(item.getTitle());

            long time;
            long create_time = item.getCreate_time();
            int update_time = item.getUpdate_time();
            // The update time wins when nonzero. For example, create 700 with update 0 shows 700.
            if (update_time == 0) {
                time = create_time;
            } else {
                time = update_time;
            }

            tv_time.setText(String.format("提问时间：%s", DateUtil.getStrTime2(time, null)));

            desc.setText(item.getQuestion());

            TextView tvName = helper.getView(R.id.tv_name);
            // Despite the id, this is a RoundedImageView that receives the preview image as a
            // still picture.
            RoundedImageView vodPlayerView = helper.getView(R.id.video_view);

            ActionQuestionListBean.LecturerBean lecturerBean = item.getLecturer();
            // A missing lecturer clears the name and shows the default avatar.
            if (lecturerBean != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead)
                        .error(R.mipmap.icon_defaulthead);
                String header = lecturerBean.getPoster();
                tvName.setText(lecturerBean.getName());
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(header).apply(options).into(ivHeader);
            } else {
                tvName.setText("");
                // Cancels any pending avatar load on this reused view, so the default head set
                // next is not overwritten later.
                Glide.with(XDJYApplication.context()).clear(ivHeader);
                ivHeader.setImageResource(R.mipmap.icon_defaulthead);
            }


            // A load starts only for a non-null preview. The placeholder and the error image are
            // the same default picture.
            if (item.getResource_preview() != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(item.getResource_preview()).apply(options).into(vodPlayerView);
            }


            llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps for two seconds after opening the detail page
                    if (first) {
                        first = false;
                        DetailActivity.start(context, item.getId());
                        // The reset runs on the main thread after 2000 ms. A tap at 0 s opens the
                        // page, a tap at 1.5 s is ignored, and a tap after 2 s is accepted.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first = true;
                            }
                        }, 2000);
                    }

                }
            });

            // Shown through the base class helper; the null branch below passes GONE instead.
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

}
