/*
 * Contract for a video rendering surface. Callers push the video size, rotation, sample aspect
 * ratio and an AspectRatio mode, take the View to add to a layout, and call release when finished.
 */
package com.jalvavik.app.fm.widget.floatvideo.render;

import android.view.View;

public interface IRender {

    int RENDER_TYPE_TEXTURE_VIEW  = 0;
    //视图是一个用于直接在工作者线程中绘制内容的surface。 虽然可以给SurfaceView设置一个Android View的动画，但是该view会被渲染在一个单独的纹理上。
    int RENDER_TYPE_SURFACE_VIEW  = 1;

    /**
     * 更新可视VideoSize
     */
    void updateVideoSize(int width, int height);

    /**
     * 设置视频旋转角度
     */
    void setVideoRotation(int degree);

    /**
     * 设置视频sar
     */
    void setVideoSampleAspectRatio(int sarNum, int sarDen);
    /**
     * 更新画面比例
     */
    void updateAspectRatio(AspectRatio aspectRatio);
    /**
     * 获得渲染view
     */
    View getRenderView();

    /**
     * 释放
     */
    void release();

}
