/*
 * The dialog shown when a live session ends, built from an EndContentBean passed through its
 * arguments. After setView inflates the layout and finds its views, it calls setModel. setModel
 * reads a nextId from the bean's JSON content and switches between a next-session panel with a
 * cover image and a plain close panel. Taps go to OnShareClick as a type code: 1 with no id from
 * the close image or notify text, and 2 with nextId from the cover image.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.constant.EndContentBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloseDialogFragment extends NewBaseDialogFragment {
    private OnShareClick onShareClick;
    private TextView tvNotify;
    private LinearLayout llNext;
    private LinearLayout llClose;
    private ImageView ivClose;
    private ImageView ivCover;
    /**
     * Stays null when the content is null or cannot be parsed, and becomes empty text when the
     * JSON lacks the key. It is not reset between setModel calls, so a later bean without content
     * keeps the earlier id.
     */
    private String nextId = null;


    public static Builder newBuilder() {
        Builder builder = new Builder();
        return builder;
    }


    public static LiveCloseDialogFragment newInstance(Builder builder) {
        LiveCloseDialogFragment fragment = new LiveCloseDialogFragment();
        Bundle args = getArgumentBundle(builder);
        // Stored under the same "OpenClassLiveBean" key that setView reads back, even though the
        // value is an EndContentBean.
        args.putSerializable("OpenClassLiveBean", builder.getModel());
        fragment.setArguments(args);
        return fragment;
    }

    public static class Builder extends NewBaseDialogFragment.Builder<Builder, LiveCloseDialogFragment> {
        private EndContentBean orderCourseBean;

        public Builder setModel(EndContentBean model) {
            orderCourseBean = model;
            return this;
        }

        public EndContentBean getModel() {
            return orderCourseBean;
        }

        @Override
        public LiveCloseDialogFragment build() {
            return LiveCloseDialogFragment.newInstance(this);
        }


    }

    /**
     * Works directly on the view fields, so it must run after setView has found them. A null bean
     * leaves both panels as the layout defines them.
     */
    public void setModel(EndContentBean endClassLiveBean) {
        if (endClassLiveBean != null) {
            String content = endClassLiveBean.getContent();
            if (content != null) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    nextId = jsonObject.optString("nextId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The next panel appears only for a real id. For example, a null nextId, "0" or ""
            // shows the close panel, while "57" shows the next panel.
            if (nextId != null && !nextId.equals("0") && !nextId.isEmpty()) {
                llClose.setVisibility(View.GONE);
                llNext.setVisibility(View.VISIBLE);
                // Listeners are set only on the views of the panel being shown, so views in the
                // hidden panel keep whatever listeners they already had.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onShareClick != null) {
                            onShareClick.onClick(1, null);
                        }
                    }
                });

                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onShareClick != null) {
                            // nextId is read from the field at tap time, so the value current at
                            // the click is passed along.
                            onShareClick.onClick(2, nextId);
                        }
                    }
                });

                // 图片加载的设置
                RequestOptions placeholderOption = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                // Loading through the application context ties the Glide request to the app's
                // lifecycle rather than this dialog's.
                Glide.with(BaseApplication.context())
                        .load(endClassLiveBean.getImage())
                        .dontAnimate()
                        .apply(placeholderOption)
                        .dontAnimate()
                        .into(ivCover);


            } else {
                llClose.setVisibility(View.VISIBLE);
                llNext.setVisibility(View.GONE);
                // In the close panel the notify text reports the same type 1 as the close image
                // does in the next panel.
                tvNotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onShareClick != null) {
                            onShareClick.onClick(1, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_close, container, false);
        EndContentBean endClassLiveBean = (EndContentBean) getArguments().getSerializable("OpenClassLiveBean");

        tvNotify = view.findViewById(R.id.tv_notify);
        llClose = view.findViewById(R.id.ll_close);
        llNext = view.findViewById(R.id.ll_next);
        ivClose = view.findViewById(R.id.iv_close);
        ivCover = view.findViewById(R.id.iv_cover);

        // Called only after all views are found; with a non-null bean, calling it earlier would
        // hit null view fields.
        setModel(endClassLiveBean);


        return view;
    }

    public interface OnShareClick {
        void onClick(int type, String nextId);
    }

    /**
     * The listener is kept only in this field, so it is lost if the fragment is recreated from its
     * arguments.
     */
    public void setOnShareClick(OnShareClick onShareClick) {
        this.onShareClick = onShareClick;
    }

}
