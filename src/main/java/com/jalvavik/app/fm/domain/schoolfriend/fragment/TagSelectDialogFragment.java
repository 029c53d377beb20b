/*
 * Shows a dialog listing tags in a three-column grid and reports the tapped position to a
 * listener. The Builder collects the tag list and current tag id, and newInstance stores them in
 * the argument bundle with the base dialog settings, so setView reads them back from the arguments
 * rather than from fields. The list is cast to ArrayList for the bundle, so the list given to
 * setModel has to be an ArrayList. The item listener is set after building and is held only in a
 * field, not in the arguments.
 */
package com.jalvavik.app.fm.domain.schoolfriend.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.TagBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.schoolfriend.adpter.TageBeanAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagSelectDialogFragment extends NewBaseDialogFragment {
    /**
     * Receives the grid position of a tapped tag; while it is null, taps do nothing.
     */
    private OnItemClick onShareClick;


    public static Builder newBuilder() {
        Builder builder = new Builder();
        return builder;
    }

    public static TagSelectDialogFragment newInstance(Builder builder) {
        TagSelectDialogFragment fragment = new TagSelectDialogFragment();
        Bundle args = NewBaseDialogFragment.getArgumentBundle(builder);
        args.putString("tagId",builder.getTagId());
        // A non-ArrayList model fails this cast with ClassCastException; a null model is stored as
        // null.
        args.putParcelableArrayList("tagList", (ArrayList<? extends Parcelable>) builder.getModel());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MyDialog style is applied only on API 23 and above; older versions keep the base
        // dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStyle(STYLE_NORMAL, R.style.MyDialog);
        }
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.school_friend_dialog, container, false);
        List<TagBean> tagBeans = getArguments().getParcelableArrayList("tagList");
        // The current tag id goes to the adapter together with the list.
        String tagId=getArguments().getString("tagId");
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        TageBeanAdapter tageBeanAdapter = new TageBeanAdapter(R.layout.item_tage, tagBeans,tagId);
        recyclerView.setAdapter(tageBeanAdapter);
        // Only clicks on child views inside an item are reported, not clicks on the item itself;
        // the position is the adapter position, which lines up with the list order from setModel.
        tageBeanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onShareClick != null) {
                    onShareClick.onClick(position);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allowing state loss lets the close button still dismiss after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    public void setOnItemSelectClick(OnItemClick shareClick) {
        this.onShareClick = shareClick;
    }

    /**
     * Adds the tag list and current tag id to the base builder's settings such as size and
     * gravity, which getArgumentBundle turns into arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, TagSelectDialogFragment> {
        private List<TagBean> tagBeanList;
        private String tagId;

        public Builder() {
        }


        public Builder setTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder setModel(List<TagBean> model) {
            this.tagBeanList = model;
            return this;
        }

        public List<TagBean> getModel() {
            return this.tagBeanList;
        }

        public String getTagId() {
            return tagId;
        }

        @Override
        public TagSelectDialogFragment build() {
            return TagSelectDialogFragment.newInstance(this);
        }
    }

    /**
     * Called with the position of the chosen tag in the list given to setModel.
     */
    public interface OnItemClick {
        void onClick(int position);
    }
}
