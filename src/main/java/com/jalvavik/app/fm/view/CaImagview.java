/*
 * Image view that skips drawing when its bitmap has been recycled and logs, rather than throws,
 * runtime exceptions from the normal draw. It also sets CENTER_CROP when the layout tag gives no
 * scaleType.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 直播封面图。封面在播放器和封面之间来回切换时，Glide 可能已经回收了上一张位图，
 * 这里在绘制前检查位图是否已回收，已回收时跳过本次绘制而不是抛出 "trying to use a recycled bitmap"。
 * 未在布局里指定 scaleType 时按 CENTER_CROP 铺满 16:9 的封面区域。
 */
public class CaImagview extends AppCompatImageView {

    private static final String TAG = "CaImagview";

    public CaImagview(Context context) {
        this(context, null);
    }

    public CaImagview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaImagview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the android-namespace attribute on the tag is checked. A scaleType that comes from
        // a style still counts as unset, so CENTER_CROP is applied over it.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Drawing a recycled bitmap throws, so the frame is skipped and only what draw()
            // paints before onDraw, such as the background, appears.
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
        }
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // 位图在绘制过程中被回收时只记录，不让整个界面崩溃
            Log.w(TAG, "onDraw: " + e.getMessage());
        }
    }
}
