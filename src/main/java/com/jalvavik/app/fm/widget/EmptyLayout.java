/*
 * Builds its own progress bar, image and text in code and switches them on one state number,
 * mErrorState. setErrorType records the state and also changes this view's own visibility. The
 * content setters only refresh the children, so a state's text or image can change while it is
 * showing without making the layout appear. Tapping while in the network-error state moves to
 * loading before calling the caller's listener.
 */
package com.jalvavik.app.fm.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavik.app.fm.R;

/**
 * 列表和详情页的占位层，盖在内容上显示 加载中 / 没有数据 / 网络错误，数据到了以后隐藏。
 * 状态用 setErrorType 切换：
 * 1 网络错误（点击后显示加载中并回调 setOnLayoutClickListener 设置的监听，由调用方重新请求）；
 * 2 加载中（刚创建时就是这个状态）；
 * 3 没有数据，显示 setErrorImag 的图和 setNoDataContent 的文字；
 * 4 隐藏（GONE）；
 * 5 没有数据，显示 setErrorMessage 的文字（例如“暂无下载”）。
 * 除 4 以外的状态都会让本控件可见。里面的图片、转圈和文字都在代码里创建。
 */
public class EmptyLayout extends LinearLayout {

    /**
     * These are private, so callers outside pass the raw numbers to setErrorType.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private static final int HIDE_LAYOUT = 4;
    private static final int NODATA_MESSAGE = 5;

    private static final String DEFAULT_NO_DATA = "暂无数据";
    private static final String DEFAULT_NETWORK_ERROR = "网络不给力，点击屏幕重新加载";
    private static final String DEFAULT_LOADING = "加载中…";

    private final ProgressBar mProgressBar;
    private final ImageView mImageView;
    private final TextView mTextView;

    /**
     * Only setErrorType changes it, and every setter re-renders the children from it.
     */
    private int mErrorState = NETWORK_LOADING;
    /**
     * A value of 0 hides the image entirely; see showImage.
     */
    private int mNoDataImageRes = R.mipmap.ic_no_default;
    private String mNoDataContent = DEFAULT_NO_DATA;
    private String mErrorMessage;
    private OnClickListener mOnLayoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background set in XML is kept; the white default applies only when the
        // android:background attribute is absent or the view is created in code.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(Color.WHITE);
        }

        mProgressBar = new ProgressBar(context);
        // 36dp rounded to whole pixels, e.g. density 2.75 gives 36 × 2.75 + 0.5 = 99.5, cast to
        // 99.
        int progressSize = (int) (36 * density + 0.5f);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize));

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        // Caps the image at 160dp each way; adjustViewBounds keeps its aspect ratio inside that
        // cap.
        int imageMax = (int) (160 * density + 0.5f);
        mImageView.setMaxWidth(imageMax);
        mImageView.setMaxHeight(imageMax);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density + 0.5f);
        int side = (int) (24 * density + 0.5f);
        textParams.leftMargin = side;
        textParams.rightMargin = side;
        addView(mTextView, textParams);

        // 盖在内容上时吞掉点击，不让点击落到下面的列表；网络错误时点击重新加载
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to loading before the callback means the listener already sees the
                // loading state, and further taps do nothing until the caller sets the error state
                // again.
                if (mErrorState == NETWORK_ERROR && mOnLayoutClickListener != null) {
                    setErrorType(NETWORK_LOADING);
                    mOnLayoutClickListener.onClick(v);
                }
            }
        });
        // 刚创建时只把内容摆成“加载中”，可见性保持布局里写的
        applyChildren();
    }

    /**
     * 网络错误状态下点击本控件时回调。
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.mOnLayoutClickListener = listener;
    }

    /**
     * 没有数据（状态 3、5）时显示的图片。
     */
    public void setErrorImag(int imageRes) {
        this.mNoDataImageRes = imageRes;
        applyChildren();
    }

    /**
     * 没有数据（状态 3）时显示的文字，空字符串或 null 时用“暂无数据”。
     */
    public void setNoDataContent(String noDataContent) {
        this.mNoDataContent = TextUtils.isEmpty(noDataContent) ? DEFAULT_NO_DATA : noDataContent;
        applyChildren();
    }

    /**
     * 状态 5 显示的文字。
     */
    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
        applyChildren();
    }

    /**
     * Example: setErrorType(0) shows the no-data image and mNoDataContent and makes the layout
     * visible.
     */
    public void setErrorType(int type) {
        switch (type) {
            case NETWORK_ERROR:
            case NETWORK_LOADING:
            case NODATA:
            case HIDE_LAYOUT:
            case NODATA_MESSAGE:
                mErrorState = type;
                break;
            default:
                // 未知的类型按没有数据处理
                mErrorState = NODATA;
                break;
        }
        applyState();
    }

    private void applyState() {
        // Only HIDE_LAYOUT hides the layout; every other state makes it visible again, even if it
        // was hidden in XML.
        setVisibility(mErrorState == HIDE_LAYOUT ? GONE : VISIBLE);
        applyChildren();
    }

    private void applyChildren() {
        // HIDE_LAYOUT leaves the children as they were; they are re-rendered when a visible state
        // is set next.
        switch (mErrorState) {
            case NETWORK_ERROR:
                mProgressBar.setVisibility(GONE);
                // The network-error state reuses the no-data image.
                showImage(mNoDataImageRes);
                mTextView.setVisibility(VISIBLE);
                mTextView.setText(DEFAULT_NETWORK_ERROR);
                break;
            case NETWORK_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mImageView.setVisibility(GONE);
                mTextView.setVisibility(VISIBLE);
                mTextView.setText(DEFAULT_LOADING);
                break;
            case NODATA:
                mProgressBar.setVisibility(GONE);
                showImage(mNoDataImageRes);
                mTextView.setVisibility(VISIBLE);
                mTextView.setText(mNoDataContent);
                break;
            case NODATA_MESSAGE:
                mProgressBar.setVisibility(GONE);
                showImage(mNoDataImageRes);
                mTextView.setVisibility(VISIBLE);
                // An empty or null mErrorMessage falls back to mNoDataContent, which is never
                // empty because its setter replaces empty input with the default.
                mTextView.setText(TextUtils.isEmpty(mErrorMessage) ? mNoDataContent : mErrorMessage);
                break;
            case HIDE_LAYOUT:
            default:
                break;
        }
    }

    private void showImage(int imageRes) {
        // A resource id of 0 clears the drawable and hides the view instead of calling
        // setImageResource.
        if (imageRes != 0) {
            mImageView.setImageResource(imageRes);
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setImageDrawable(null);
            mImageView.setVisibility(GONE);
        }
    }
}
