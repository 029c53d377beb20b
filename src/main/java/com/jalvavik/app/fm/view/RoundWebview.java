/*
 * Web view, built on FoundWebView, whose visible area is clipped to a rounded rectangle. init
 * gives the top corners 4 dp, converted by DensityUtil, and keeps the bottom corners square.
 * Either setRoundRadius overload rewrites the radius array and invalidates. onDraw rebuilds the
 * path from the current scroll position on every frame, so the corners stay fixed on the visible
 * window instead of moving with the page.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jalvavik.app.fm.utils.DensityUtil;

public class RoundWebview extends FoundWebView {

    private Path mPath;
    private RectF mRectF;
    private float[] mRadiusArray;

    public RoundWebview(Context context) {
        super(context);
        init(context,null);
    }

    public RoundWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RoundWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        mPath = new Path();
        mRectF = new RectF();
        mRadiusArray = new float[]{0f,0f,0f,0f,0f,0f,0f,0f};
        // radius is always 0 here, so the branch that rounds all four corners does not run, and
        // attrs is not read.
        float radius = 0f;
        // 只有上面两个角为圆角
        float topLeftRadius = DensityUtil.dip2px(4);
        float topRightRadius = DensityUtil.dip2px(4);
        float bottomRightRadius = 0f;
        float bottomLeftRadius = 0f;
        if(radius > 0){
            topLeftRadius = radius;
            topRightRadius = radius;
            bottomRightRadius = radius;
            bottomLeftRadius = radius;
        }

        setRoundRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * A zero or negative radius makes all four corners square.
     */
    public void setRoundRadius(float radius){
        float result = 0f;
        if(radius > 0) {
            result = radius;
        }
        setRoundRadius(result, result, result, result);
    }

    public void setRoundRadius(float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius){
        // Each corner uses the same value for its x and y radius, and non-positive inputs become
        // 0.
        mRadiusArray[0] = topLeftRadius > 0 ? topLeftRadius : 0f;
        mRadiusArray[1] = topLeftRadius > 0 ? topLeftRadius : 0f;
        mRadiusArray[2] = topRightRadius > 0 ? topRightRadius : 0f;
        mRadiusArray[3] = topRightRadius > 0 ? topRightRadius : 0f;
        mRadiusArray[4] = bottomRightRadius > 0 ? bottomRightRadius : 0f;
        mRadiusArray[5] = bottomRightRadius > 0 ? bottomRightRadius : 0f;
        mRadiusArray[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0f;
        mRadiusArray[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        mPath.reset();
        // The canvas is in scrolled content coordinates, so the rect moves with scrollY; for
        // example, scrollY 500 and height 800 give a top of 500 and a bottom of 1300.
        mRectF.set(0,scrollY,scrollX + getWidth(),scrollY + getHeight());
        mPath.addRoundRect(mRectF,mRadiusArray, Path.Direction.CW);
        // The clip must come before super.onDraw so the page content is cut at the corners.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
