/*
 * Routes touch events to a scale detector and maps its callbacks onto a ZegoScaleHelper: begin
 * calls zoomAtUnbounded, each scale step calls zoomAt, and end calls finishScale, all with the
 * detector's focus point and factor. On devices whose brand is exactly "samsung" with SDK 29 the
 * custom ScaleDetector is used, otherwise the platform ScaleGestureDetector; the choice is fixed
 * at construction.
 */
package im.zego.zegowhiteboard.core;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZoomGestureHandler {
    private ScaleGestureDetector scaleDetector;
    private ScaleDetector customDetector;
    /**
     * Only the detector matching this flag is created, so onTouchEvent must read the flag instead
     * of checking either field.
     */
    private boolean useCustomDetector = false;

    public ZoomGestureHandler(Context context, ZegoScaleHelper scaleHelper) {
        // 三星 Android 10 设备使用自定义缩放检测器
        if (Build.BRAND.equals("samsung") && Build.VERSION.SDK_INT == 29) {
            useCustomDetector = true;
            customDetector=new ScaleDetector(context,new ScaleDetector.ScaleListener(){
                @Override
                public void onScaleEnd(ScaleDetector detector) {
                    scaleHelper.finishScale();
                }

                @Override
                public boolean onScale(ScaleDetector detector) {
                    // The returned boolean goes back to the detector; with ScaleDetector, true
                    // makes the next factor relative to this event, while false lets the change
                    // accumulate.
                    return scaleHelper.zoomAt(
                            detector.getFocusX(),
                            detector.getFocusY(),
                            detector.getScaleFactor()
                    );
                }

                @Override
                public boolean onScaleBegin(ScaleDetector detector) {
                    // Its return decides whether scaling starts; false keeps ScaleDetector trying
                    // to begin on later events.
                    return scaleHelper.zoomAtUnbounded(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
                }
            });
        } else {
            scaleDetector = new ScaleGestureDetector(
                    context,
                    new ScaleGestureDetector.OnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                            return scaleHelper.zoomAt(
                                    scaleGestureDetector.getFocusX(),
                                    scaleGestureDetector.getFocusY(),
                                    scaleGestureDetector.getScaleFactor()
                            );
                        }

                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                            return scaleHelper.zoomAtUnbounded(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), scaleGestureDetector.getScaleFactor());
                        }

                        @Override
                        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                            scaleHelper.finishScale();
                        }
                    }
            );
        }
    }

    /**
     * Returns whatever the chosen detector returns; ScaleDetector always returns true.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(useCustomDetector){
            return customDetector.onTouchEvent(motionEvent);
        }
        else{
            return scaleDetector.onTouchEvent(motionEvent);
        }

    }
}
