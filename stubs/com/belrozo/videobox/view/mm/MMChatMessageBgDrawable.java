/* Stand-in for the Zoom meeting SDK's internals (com.belrozo.videobox, the app's renamed copy of the SDK's videobox
 * package; the SDK is not served): a meeting SDK is not rebuilt here; the stand-in lets the app's code run.
 * The bubble behind a chat message: a rounded rectangle (style 0: a received message, light grey; otherwise a sent
 * one, blue) inset by the four paddings, with a small tail at the top corner when asked for and the message is
 * not shown alone. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MMChatMessageBgDrawable extends Drawable {

    private static final int STYLE_FROM = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mTailSize;
    private final boolean mFrom;
    private final boolean mShowTail;
    private final int mPaddingLeft;
    private final int mPaddingTop;
    private final int mPaddingRight;
    private final int mPaddingBottom;

    public MMChatMessageBgDrawable(Context context, int style, boolean onlyMessageShow, boolean showTail,
                                   int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 8 * density;
        mTailSize = 6 * density;
        mFrom = style == STYLE_FROM;
        mShowTail = showTail && !onlyMessageShow;
        mPaddingLeft = paddingLeft;
        mPaddingTop = paddingTop;
        mPaddingRight = paddingRight;
        mPaddingBottom = paddingBottom;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFrom ? Color.rgb(0xF1, 0xF1, 0xF1) : Color.rgb(0x2D, 0x8C, 0xFF));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds.left + mPaddingLeft, bounds.top + mPaddingTop,
                bounds.right - mPaddingRight, bounds.bottom - mPaddingBottom);
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);
        if (mShowTail) {
            Path tail = new Path();
            float top = rect.top + mRadius;
            if (mFrom) {
                tail.moveTo(rect.left, top);
                tail.lineTo(rect.left - mTailSize, top + mTailSize);
                tail.lineTo(rect.left, top + mTailSize * 2);
            } else {
                tail.moveTo(rect.right, top);
                tail.lineTo(rect.right + mTailSize, top + mTailSize);
                tail.lineTo(rect.right, top + mTailSize * 2);
            }
            tail.close();
            canvas.drawPath(tail, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
