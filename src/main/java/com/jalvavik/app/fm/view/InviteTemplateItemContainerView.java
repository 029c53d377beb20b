/*
 * FrameLayout that clips everything its children draw to a rectangle with 4dp corners. The path is
 * rebuilt only when the size changes and is applied in dispatchDraw around the children's drawing.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 邀请海报单页的根布局（invite_container_layout 的根）。把整张卡片（海报图、用户名、二维码）
 * 按 4dp 圆角裁剪，与海报图的圆角一致，缩放翻页时卡片边缘保持圆角。
 */
public class InviteTemplateItemContainerView extends FrameLayout {

    private static final float CORNER_DP = 4f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public InviteTemplateItemContainerView(Context context) {
        this(context, null);
    }

    public InviteTemplateItemContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteTemplateItemContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = CORNER_DP * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged also runs on the first layout, from size 0 to the real size, so the path
        // is ready before the first draw.
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the children are clipped. The container's own background is drawn before
        // dispatchDraw and is not rounded.
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
