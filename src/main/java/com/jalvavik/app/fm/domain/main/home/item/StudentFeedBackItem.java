/*
 * Binds a module's student feedback list into a horizontal RecyclerView nested inside a home row.
 * itemData builds a new LinearLayoutManager and StudentFeedAdapter on each bind and hands the
 * module's list to that adapter. Both paths then call setItemVisible with View.GONE.
 * StudentFeedAdapter renders each entry by loading its resource id into an image through Glide.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.StudentFeedBackBean;

public class StudentFeedBackItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    public StudentFeedBackItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_student_feedback;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        if(item.getStudentFeedBackBeans()!=null){
            // The inner list is set up only when the module has a feedback list; otherwise the
            // nested RecyclerView is left as it was.
            RecyclerView recyclerView = helper.getView(R.id.book_tag_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
             // A fresh adapter and layout manager are made on every bind, so a recycled row never
             // carries over the previous row's inner adapter.
             StudentFeedAdapter studentFeedAdapter = new StudentFeedAdapter(R.layout.item_item_student_feedback, context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(studentFeedAdapter);
            // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes,
            // and disabling nested scrolling keeps this inner list from driving the outer list's
            // nested scroll.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            studentFeedAdapter.setNewData(item.getStudentFeedBackBeans());
            setItemVisible(helper,View.GONE);
        }else {
            setItemVisible(helper,View.GONE);
        }


    }
    /**
     * An inner class, so each instance holds a reference to the enclosing item as well as its own
     * context field.
     */
    public class StudentFeedAdapter extends BaseQuickAdapter<StudentFeedBackBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public StudentFeedAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, StudentFeedBackBean item) {
            ImageView ivImage = helper.getView(R.id.iv_img);
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            // The resource id is turned into an Integer so that Glide treats it as a drawable
            // resource id; the 1x1 default shows while loading and on failure.
            Glide.with(BaseApplication.context()).load(Integer.valueOf(item.getResId())).apply(options).into(ivImage);
        }


    }
}
