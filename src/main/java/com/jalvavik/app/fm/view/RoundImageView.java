/*
 * Clips an image view's drawing to a rounded rectangle. init converts a fixed 4 dp radius to
 * pixels and fills a radius pair for every corner, and onDraw clips the canvas to that shape
 * before the normal image drawing. Every constructor passes null for attrs, so no XML attributes
 * are read.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.app.fm.utils.DensityUtil;

/**
 * 四个角按默认半径裁剪为圆角的 ImageView
 */
public class RoundImageView extends AppCompatImageView {
    private final int  RADIUS_DEFAULT_VALUE  = 4 ;
    private float mRadius = 0 ;
    private float rids [] = null ;

    public RoundImageView(Context context) {
        super(context);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,null);
    }

    private void init(Context context, AttributeSet attrs){
        if(null != context)
        {
            //获取默认值
            mRadius = DensityUtil.dip2px(context,RADIUS_DEFAULT_VALUE);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, in the order Path.addRoundRect expects.
            rids = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try{
            // rids stays null only when the context was null; then the image draws without
            // clipping.
            if(rids != null) {
                Path path = new Path();
                int w = this.getWidth();
                int h = this.getHeight();
                path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
                canvas.clipPath(path);
            }
        }catch(Exception ex){
        }
        // Drawing after the clip cuts the image at the corners, and a failure while clipping still
        // lets the image draw.
        super.onDraw(canvas);
    }

}
