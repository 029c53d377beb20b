/*
 * Keeps one process-wide handle to the audio service, which it starts and binds through the
 * application context. The connection callback stores the handle only after the service has been
 * set up, and a disconnect clears it so the next start call binds again. The mBinding flag stops
 * repeated start calls from sending overlapping bind requests while one is still pending.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 持有全局唯一的播放服务 AudioService。
 * <p>
 * startAudioServiceIfNessary starts and binds the service once; when the binding arrives the service
 * is set up (AudioService.setUp) and getService() returns it from then on. Until then getService()
 * is null, which every caller checks.
 */
public class AudioServiceManager {
    private static final String TAG = "AudioServiceManager";

    private AudioService mService;
    /**
     * True from a successful bindService call until the connection reports back; while it is set,
     * start calls return at once.
     */
    private boolean mBinding;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mBinding = false;
            // With a binder of another type mService stays null and mBinding is already false, so
            // the next start call tries the bind again.
            if (!(binder instanceof AudioService.PlayBinder)) {
                Log.w(TAG, "onServiceConnected without the service's binder: " + name);
                return;
            }
            AudioService service = ((AudioService.PlayBinder) binder).getService();
            // setUp creates the player manager, which every playback call needs.
            service.setUp();
            // Stored only after setUp returns, so getService never returns a service that has not
            // been set up.
            mService = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service process died; the next start call binds again.
            mService = null;
            mBinding = false;
        }
    };

    public static AudioServiceManager get() {
        return SingletonHolder.instance;
    }

    private AudioServiceManager() {
    }

    public AudioService getService() {
        return mService;
    }

    /**
     * Starts and binds the audio service unless it is already bound or a binding is on its way.
     * The application context is used, so the binding outlives the calling screen.
     */
    public void startAudioServiceIfNessary(Context context) {
        if (mService != null || mBinding || context == null) {
            return;
        }
        // The given context is used only when no application context is available.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(appContext, AudioService.class);
        try {
            // Started as well as bound, so the notification's commands reach the same instance.
            appContext.startService(intent);
        } catch (Exception e) {
            // Background start is refused from Android 8 on; the binding below still creates it.
            Log.w(TAG, "startService refused: " + e.getMessage());
        }
        try {
            // bindService returns false when the bind cannot be made; mBinding then stays false,
            // so a later call can retry.
            mBinding = appContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            mBinding = false;
            Log.w(TAG, "bindService failed: " + e.getMessage());
        }
    }

    private static class SingletonHolder {
        private static AudioServiceManager instance = new AudioServiceManager();
    }
}
