/* Stand-in for the Zoom meeting SDK (us.zoom.sdk, not served): a meeting SDK is not rebuilt here; the stand-in lets
 * the app's code run (initialize answers its callback, join/start report meeting states to the registered listeners,
 * no audio or video).
 * The SDK entry point. initialize accepts any non-empty key, secret and domain (nothing is verified with a Zoom
 * server) and answers on the main thread; the stand-in has no Zoom account login, so isLoggedIn is false. */
package us.zoom.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sdk.SDKMainHandler;

public class ZoomSDK {

    private static final int ZOOM_ERROR_SUCCESS = 0;
    private static final int ZOOM_ERROR_INVALID_ARGUMENTS = 1;

    private static ZoomSDK sInstance;

    private boolean mInitialized;
    private String mDomain;
    private MeetingService mMeetingService;
    private MeetingSettingsHelper mMeetingSettingsHelper;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomSDK();
        }
        return sInstance;
    }

    /**
     * Answers the listener later on the main thread: 0 on success, 1 when the context, key, secret or domain is
     * missing. Calling it again once initialized answers success again.
     */
    public void initialize(Context context, String appKey, String appSecret, String domain,
                           final ZoomSDKInitializeListener listener) {
        final int errorCode;
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(domain)) {
            errorCode = ZOOM_ERROR_INVALID_ARGUMENTS;
        } else {
            VideoBoxApplication.initialize(context);
            synchronized (this) {
                mDomain = domain;
                mInitialized = true;
            }
            errorCode = ZOOM_ERROR_SUCCESS;
        }
        if (listener != null) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The internal error code is always 0 in this stub, while the real SDK can
                    // pass a nonzero internal code when initialization fails.
                    listener.onZoomSDKInitializeResult(errorCode, 0);
                }
            });
        }
    }

    public synchronized boolean isInitialized() {
        return mInitialized;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public synchronized String getDomain() {
        return mDomain;
    }

    /**
     * Available before initialize too, so listeners can be registered early; its status stays IDLE until the SDK
     * is initialized.
     */
    public synchronized MeetingService getMeetingService() {
        // The real ZoomSDK returns null here until it is initialized. This stub always builds and
        // caches the service.
        if (mMeetingService == null) {
            mMeetingService = new MeetingServiceImpl(this);
        }
        return mMeetingService;
    }

    public synchronized MeetingSettingsHelper getMeetingSettingsHelper() {
        if (mMeetingSettingsHelper == null) {
            mMeetingSettingsHelper = new MeetingSettingsHelper();
        }
        return mMeetingSettingsHelper;
    }
}
