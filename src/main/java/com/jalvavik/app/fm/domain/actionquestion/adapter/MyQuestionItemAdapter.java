/*
 * Binds one text-only "my question" row: the title, the question text and a question-time line.
 * The time comes from the update time when it is nonzero and from the creation time otherwise. A
 * null item hides the row, and no click handling is attached here.
 */
package com.jalvavik.app.fm.domain.actionquestion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.utils.DateUtil;

//文字的问答
public class MyQuestionItemAdapter extends BaseAdapterItem implements IBaseAdapterItem<ActionQuestionListBean> {

    public MyQuestionItemAdapter(Context context) {
        super(context);
    }

    /**
     * Layout for text-only rows. It must contain the tv_title, time and question_desc ids.
     */
    public int itemLayoutId() {
        return R.layout.item_question_myaction;
    }

    @Override
    public void itemData(BaseViewHolder helper, final ActionQuestionListBean item) {
        if (item != null) {
            TextView tv_title = helper.getView(R.id.tv_title);

            TextView tv_time = helper.getView(R.id.time);
            TextView desc = helper.getView(R.id.question_desc);

            long time;
            long create_time = item.getCreate_time();
            int update_time = item.getUpdate_time();
            // For example, create 500 with update 0 shows 500, while update 900 shows 900.
            if (update_time == 0) {
                time = create_time;
            } else {
                time = update_time;
            }

            tv_time.setText(String.format("提问时间：%s", DateUtil.getStrTime2(time, null)));

            desc.setText(item.getQuestion());

            tv_title.setText(item.getTitle());
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }

}
