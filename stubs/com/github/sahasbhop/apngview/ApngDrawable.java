/* Stand-in for apng-view (com.github.sahasbhop.apngview, not served): a small working replacement written
 * from the app's callers. Plays decoded APNG frames, each for its own delay, for a number of loops. */
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ApngDrawable extends Drawable implements Animatable {

    private final List<Bitmap> mFrames;
    private final List<Integer> mDelaysMs;
    /** Loops to play; 0 plays for ever. */
    private final int mNumPlays;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final int mWidth;
    private final int mHeight;
    private int mCurrentFrame;
    private int mPlayedLoops;
    private boolean mRunning;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mFrames.isEmpty()) {
                return;
            }
            mCurrentFrame++;
            if (mCurrentFrame >= mFrames.size()) {
                mPlayedLoops++;
                if (mNumPlays > 0 && mPlayedLoops >= mNumPlays) {
                    // The animation rests on its last frame once all loops are played.
                    mCurrentFrame = mFrames.size() - 1;
                    mRunning = false;
                    invalidateSelf();
                    return;
                }
                mCurrentFrame = 0;
            }
            invalidateSelf();
            scheduleNext();
        }
    };

    ApngDrawable(List<Bitmap> frames, List<Integer> delaysMs, int numPlays) {
        mFrames = new ArrayList<>(frames);
        mDelaysMs = new ArrayList<>(delaysMs);
        mNumPlays = numPlays;
        mWidth = frames.isEmpty() ? -1 : frames.get(0).getWidth();
        mHeight = frames.isEmpty() ? -1 : frames.get(0).getHeight();
    }

    /** The ApngDrawable an ImageView shows, or null when it shows something else. */
    public static ApngDrawable getFromView(View view) {
        if (!(view instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable instanceof ApngDrawable ? (ApngDrawable) drawable : null;
    }

    @Override
    public void start() {
        if (mRunning || mFrames.size() <= 1) {
            return;
        }
        mRunning = true;
        mPlayedLoops = 0;
        mCurrentFrame = 0;
        invalidateSelf();
        scheduleNext();
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mNextFrame);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /** Stops and frees every frame; the drawable draws nothing afterwards. */
    public void recycleBitmaps() {
        stop();
        for (Bitmap frame : mFrames) {
            if (!frame.isRecycled()) {
                frame.recycle();
            }
        }
        mFrames.clear();
        mDelaysMs.clear();
        invalidateSelf();
    }

    private void scheduleNext() {
        int delay = mDelaysMs.isEmpty() ? 100 : mDelaysMs.get(Math.min(mCurrentFrame, mDelaysMs.size() - 1));
        scheduleSelf(mNextFrame, SystemClock.uptimeMillis() + delay);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrames.isEmpty() || mCurrentFrame >= mFrames.size()) {
            return;
        }
        Bitmap frame = mFrames.get(mCurrentFrame);
        if (frame.isRecycled()) {
            return;
        }
        canvas.drawBitmap(frame, null, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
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
