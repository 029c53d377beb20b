/*
 * RecyclerView adapter that lists answered questions from OthersQuestionBean items, one
 * item_other_answer row each, showing title, answerer and view count. setData replaces the backing
 * list and setDatalist appends a page to it; both then refresh the whole list. Row taps pass the
 * item's faq id to the registered OnItemClickListener.
 */
package com.jalvavik.app.fm.domain.actionquestion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.OthersQuestionBean;

import java.util.List;

public class ActionAnswerAdapter extends RecyclerView.Adapter<ActionAnswerAdapter.ViewHord> {
    private List<OthersQuestionBean> list;
    private final Context context;

    public void setData(List<OthersQuestionBean> list) {
        // Keeps the caller's list by reference, so later setDatalist calls add into that same list
        // object.
        this.list = list;
        ActionAnswerAdapter.this.notifyDataSetChanged();
    }

    public void setDatalist(List<OthersQuestionBean> list) {
        // Requires an earlier setData with a non-null list that supports addAll; while list is
        // still null this throws NullPointerException.
        this.list.addAll(list);
        ActionAnswerAdapter.this.notifyDataSetChanged();
    }

    public ActionAnswerAdapter(Context context) {
        this.context = context;
    }

    //自定义的监听器接口
    public interface OnItemClickListener {
        void OnItemClick(int id);
    }

    //自定义的监听器
    private OnItemClickListener listenerself;

    public void setItemOnclickListenerself(OnItemClickListener listenerself) {
        this.listenerself = listenerself;
    }

    @Override
    public ViewHord onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHord(LayoutInflater.from(context).inflate(R.layout.item_other_answer, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHord viewHord, int i) {
        final OthersQuestionBean othersQuestionBean = list.get(i);
        // A new click listener is attached on every bind. The tap is ignored when the bean or the
        // registered listener is null.
        viewHord.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (othersQuestionBean != null) {
                    if (listenerself != null) {
                        listenerself.OnItemClick(othersQuestionBean.getFaq_id());
                    }
                }
            }
        });
        OthersQuestionBean.FaqBean faqBean = othersQuestionBean.getFaq();
        if (faqBean != null) {
            viewHord.tvQdesc.setText(faqBean.getTitle());
            OthersQuestionBean.FaqBean.LecturerBean lecturerBean = faqBean.getLecturer();
            if (lecturerBean != null)
                viewHord.tvName.setText(TextUtils.isEmpty(lecturerBean.getName()) ? "启明学堂导师团" : lecturerBean.getName() + "回答");
            // For example, a view count of 12 shows "12人看过". These fields are set only when the
            // item has a FaqBean.
            viewHord.tvCount.setText(faqBean.getView_num() + "人看过");
        }

    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData, counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHord extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName, tvCount, tvQdesc;

        public ViewHord(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvQdesc = (TextView) itemView.findViewById(R.id.tv_q_desc);
        }
    }
}
