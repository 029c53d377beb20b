/*
 * Shows a camera preview on a SurfaceView through the camera2 API, driven by the surface's
 * lifecycle. The constructor registers the helper as a SurfaceHolder callback, and surfaceCreated
 * runs initCamera, which creates the handler, resizes the view and builds an ImageReader.
 * openCamera then asks CameraManager to open mCameraId. The state callback chains onOpened to
 * createPreview and CCSStateCallback, which starts a repeating preview request on the view's
 * surface. closeCamera and stopThread tear this down, and the surface callback is then re-added so
 * the next surfaceCreated sets things up again; switchCamera runs the same teardown while toggling
 * the id between 0 and 1.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Arrays;

public class Camera2Helper implements SurfaceHolder.Callback {
    /**
     * ID of the current {@link CameraDevice}.
     */
    private int mCameraId;

    /**
     * A {@link Handler} bound to the main looper for camera callbacks.
     */
    private Handler mainHandler;

    /**
     * An additional thread started alongside the camera.
     */
    private HandlerThread handlerThread ;

    private final SurfaceView  mSurfaceView;
    /**
     * A reference to the opened {@link CameraDevice}.
     */
    private volatile CameraDevice mCameraDevice;

    /**
     * A {@link CameraCaptureSession } for camera preview.
     */
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * An {@link ImageReader} sized to the preview.
     */
    private ImageReader mImageReader;
    /**
     * Preview size in pixels; set both to positive values through setWidth and setHeight before
     * the surface is created, since initCamera sizes the view and the ImageReader from them.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public Camera2Helper(int cameraId, SurfaceView textureView) {
        mCameraId = cameraId;
        mSurfaceView = textureView;

        mSurfaceView.setKeepScreenOn(true);
        // Registering here makes surfaceCreated, and so initCamera, run once the surface exists.
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setWidth(int width) {
        mWidth = width;
    }


    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }
    /**
     * {@link CameraDevice.StateCallback} is called when {@link CameraDevice} changes its state.
     */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            createPreview();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            if (null != mCameraDevice) {
                mCameraDevice.close();

                // Clearing the field makes later createPreview, onConfigured and switchCamera
                // calls return early.
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
        }

    };

    public void openCamera() {
        CameraManager mCameraManager = (CameraManager) mSurfaceView.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Opening completes asynchronously through mStateCallback on mainHandler, so call this
            // after the surface has been created and initCamera has set the handler.
            mCameraManager.openCamera(String.valueOf(mCameraId), mStateCallback, mainHandler);
        } catch (CameraAccessException e) {
            //打开摄像头失败
            e.printStackTrace();
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        if (mCameraDevice == null) {
            return;
        }
        // closeCamera also removes this helper as a surface callback, which the addCallback below
        // restores.
        closeCamera();
        if (1 == mCameraId) {
            mCameraId = 0;
        } else {
            mCameraId = 1;
        }
        // Requires the thread started by an earlier initCamera.
        stopThread();
        mSurfaceView.getHolder().addCallback(this);
        // Rebuilds the handler and ImageReader for the new id; the device itself is opened only
        // when openCamera is called again.
        initCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //在这里初始化相机
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released before the surface goes away, and the callback is re-added so a
        // later surfaceCreated runs initCamera again.
        closeCamera();
        stopThread();
        mSurfaceView.getHolder().addCallback(this);
    }

    public void closeCamera() {
        // The session is closed before the device it was created on.
        if (null != mCameraCaptureSession) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mSurfaceView.getHolder() != null) {
            mSurfaceView.getHolder().removeCallback(this);
        }
    }

    public void stopThread() {
        // quitSafely lets messages already due be handled, and join waits for the thread to end
        // before the fields are cleared; if the wait is interrupted, both fields keep their
        // values.
        handlerThread.quitSafely();
        try {
            handlerThread.join();
            handlerThread = null;
            mainHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initCamera() {
        handlerThread = new HandlerThread("Camera2");
        handlerThread.start();
        // Bound to the main looper, not to handlerThread, so the camera callbacks run on the UI
        // thread.
        mainHandler = new Handler(mSurfaceView.getContext().getMainLooper());
        setAspectRatioTextureView(mWidth, mHeight);

        // Holds at most one YUV_420_888 image at a time; its listener does nothing with the
        // frames.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, ImageFormat.YUV_420_888, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {

            }
        }, mainHandler);
    }

    // 宽高计算。textureview宽度一定的情况下，计算并动态改变TextureView的宽高，来保持和相机分辨率的等比
    private void setAspectRatioTextureView(int ResolutionWidth, int ResolutionHeight) {
        // Width is kept and height becomes mWidth times the larger side over the smaller: for 1080
        // by 1920 the else branch gives 1080*1920/1080 = 1920, and for 1920 by 1080 the first
        // branch gives 1920*1920/1080 = 3413 after integer division.
        if (ResolutionWidth > ResolutionHeight) {
            int newWidth = mWidth;
            int newHeight = ((mWidth * ResolutionWidth) / ResolutionHeight);
            updateTextureViewSize(newWidth, newHeight);

        } else {
            int newWidth = mWidth;
            int newHeight = ((mWidth * ResolutionHeight) / ResolutionWidth);
            updateTextureViewSize(newWidth, newHeight);
        }

    }

    private void updateTextureViewSize(int viewWidth, int viewHeight) {
        // New FrameLayout params replace the view's old ones, so any margins or gravity set
        // earlier are dropped.
        mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview.
     */
    private void createPreview() {
        if (mCameraDevice == null) {
            return;
        }
        try {
            // We set up a CaptureRequest.Builder with the output Surface.
            CaptureRequest.Builder previewRequestBuilder =
                    mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // The same surface is both the request target and the session's only output, since a
            // request may only target surfaces the session was created with.
            previewRequestBuilder.addTarget(mSurfaceView.getHolder().getSurface());
           mCameraDevice.createCaptureSession(Arrays.asList(mSurfaceView.getHolder().getSurface()),
                    new CCSStateCallback(previewRequestBuilder), mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }




    /**
     * A {@link CameraCaptureSession.StateCallback} is called when {@link CameraCaptureSession} changes its state.
     */
    class CCSStateCallback extends CameraCaptureSession.StateCallback {
        private CaptureRequest.Builder previewRequestBuilder;
        CCSStateCallback(CaptureRequest.Builder requestBuilder){
            previewRequestBuilder = requestBuilder;
        }
        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            // The camera is already closed
            if (null == mCameraDevice) {
                return;
            }
            // Stored so closeCamera can close it.
            mCameraCaptureSession = cameraCaptureSession;
            try {
                // Finally, we start displaying the camera preview.
                CaptureRequest previewRequest = previewRequestBuilder.build();
                // Repeats the preview request with no capture listener until the session is
                // closed; the IllegalStateException catch covers a session closed in the meantime.
                mCameraCaptureSession.setRepeatingRequest(previewRequest,
                        null, mainHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onConfigureFailed(
                CameraCaptureSession cameraCaptureSession) {
        }
    };
}
