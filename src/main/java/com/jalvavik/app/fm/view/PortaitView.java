/*
 * Shows a round avatar. setup loads the user's face image through Glide, or clears the view and
 * stores the first letter of the name. onSizeChanged rebuilds the circular clip path and the
 * letter's size. onDraw either clips the loaded image to that circle, or paints a colored disc
 * with the letter whenever there is no drawable.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.bean.User;

/**
 * 圆形用户头像。setup(user) 加载用户头像图片；没有头像或图片还没加载出来时，
 * 在主题色圆底上显示用户名的第一个字。其他地方也可以直接用 Glide 加载到它上面，同样裁成圆形。
 */
public class PortaitView extends AppCompatImageView {

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#D8B16A");

    private final Path mClipPath = new Path();
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mInitial = "";

    public PortaitView(Context context) {
        this(context, null);
    }

    public PortaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A scaleType given in XML is kept; otherwise the image fills the circle using
        // CENTER_CROP.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        mBackgroundPaint.setColor(PLACEHOLDER_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示这个用户的头像；user 为 null 时清空。
     */
    public void setup(User user) {
        String face = user == null ? null : user.getFace();
        String name = user == null ? null : user.getName();
        // The initial is the first character of the trimmed name. A null, empty or blank name
        // gives an empty string, and only the disc is drawn.
        mInitial = TextUtils.isEmpty(name) ? "" : name.trim().isEmpty() ? "" : name.trim().substring(0, 1);
        // 用应用的 Context 加载，页面销毁后回调也不会因为 Activity 已销毁而抛异常
        Context appContext = getContext().getApplicationContext();
        if (TextUtils.isEmpty(face)) {
            // clear drops any pending request for this view, so an older load cannot fill the view
            // later. The null drawable then switches onDraw to the placeholder branch.
            Glide.with(appContext).clear(this);
            setImageDrawable(null);
        } else {
            Glide.with(appContext).load(face).into(this);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // Rebuilt on every size change, so the clip and text size always match the current bounds.
        // The text is 45% of the smaller side, for example 36 px for an 80 px view.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        mTextPaint.setTextSize(Math.min(w, h) * 0.45f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Also taken while a Glide load is still in progress, since no drawable has been set yet.
        if (getDrawable() == null) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mBackgroundPaint);
            if (!mInitial.isEmpty()) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Centers the glyphs vertically by offsetting the baseline by half of ascent +
                // descent.
                canvas.drawText(mInitial, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
            return;
        }
        // Save and restore keep the circular clip limited to the image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
