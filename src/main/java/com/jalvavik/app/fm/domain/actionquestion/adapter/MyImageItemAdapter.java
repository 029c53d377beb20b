/*
 * Binds one "my question" row that carries an image. itemData takes every value from the
 * ActionQuestionListBean and writes it into views looked up by id in the holder: the title, the
 * question text, a question-time line, the lecturer's name and avatar, the attached image and the
 * answer text. A tap on the root layout opens the detail page for the item's id, behind a
 * two-second guard. A null item is not bound; the row is hidden instead.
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
import com.jalvavik.app.fm.utils.DateUtil;

public class MyImageItemAdapter extends BaseAdapterItem implements IBaseAdapterItem<ActionQuestionListBean> {

    /**
     * Set to true while taps are accepted. A tap clears it, and it is set back to true two seconds
     * later on the main thread. The flag lives on this binder rather than on a row, so one tap
     * blocks taps on every row this binder fills until the reset runs.
     */
    private boolean first = true;

    public MyImageItemAdapter(Context context) {
        super(context);
    }

    /**
     * Layout inflated for these rows. Every id that itemData reads must exist in it.
     */
    public int itemLayoutId() {
        return R.layout.item_question_myaction1;
    }

    @Override
    public void itemData(BaseViewHolder helper, final ActionQuestionListBean item) {
        if (item != null) {
            TextView tv_title = helper.getView(R.id.tv_title);
            ImageView ivHeader = helper.getView(R.id.iv_header);
            ImageView ivImg = helper.getView(R.id.iv_img);
            LinearLayout llHeader = helper.getView(R.id.item_root_layout);
            TextView tvSuntitle = helper.getView(R.id.sub_title);
            TextView tvName = helper.getView(R.id.tv_name);

            TextView tv_time = helper.getView(R.id.time);
            TextView desc = helper.getView(R.id.question_desc);

            tv_title.setText(item.getTitle());

            long time;
            long create_time = item.getCreate_time();
            int update_time = item.getUpdate_time();
            // A nonzero update time is preferred; the int is widened to long. For example, create
            // 1000 with update 0 shows 1000, while create 1000 with update 2000 shows 2000.
            if (update_time == 0) {
                time = create_time;
            } else {
                time = update_time;
            }

            tv_time.setText(String.format("提问时间：%s", DateUtil.getStrTime2(time, null)));

            desc.setText(item.getQuestion());


            String img = item.getResource_url();

            ActionQuestionListBean.LecturerBean lecturerBean = item.getLecturer();
            // A missing lecturer clears the name and shows the default avatar.
            if (lecturerBean != null) {
                String header = lecturerBean.getPoster();
                tvName.setText(lecturerBean.getName());
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_defaulthead)
                        .error(R.mipmap.icon_defaulthead);
                // The placeholder shows while the avatar loads, and the same default head is used
                // on failure. The request is tied to the application context, not to the row's
                // activity.
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(header).apply(options).into(ivHeader);
            } else {
                tvName.setText("");
                // Clearing cancels any load still pending for this reused view. Without it, an
                // earlier row's avatar could arrive after the default head has been set.
                Glide.with(XDJYApplication.context()).clear(ivHeader);
                ivHeader.setImageResource(R.mipmap.icon_defaulthead);
            }


            if (img != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                com.bumptech.glide.Glide.with(XDJYApplication.context()).load(img).apply(options).into(ivImg);
            }


            llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps for two seconds after opening the detail page
                    if (first) {
                        first = false;
                        // Uses the context passed to the constructor and kept by the base class.
                        DetailActivity.start(context, item.getId());
                        // Posting to the main looper runs the reset on the UI thread, the same
                        // thread on which onClick reads the flag.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first = true;
                            }
                        }, 2000);
                    }

                }
            });

            tv_title.setText(item.getTitle());
            tvSuntitle.setText(item.getAnswer());

            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

}
