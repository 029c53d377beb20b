/* Stand-in for apng-view (com.github.sahasbhop.apngview, not served): a small working replacement written
 * from the app's callers. Fetches an image (http(s), file:// or a plain path, assets://) off the main
 * thread and shows it in an ImageView: an animated PNG as a playing ApngDrawable, anything else still. */
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApngImageLoader {

    private static final String TAG = "ApngImageLoader";

    /** How a loaded animation plays: numPlays loops (0 for the file's own count), and whether at once. */
    public static class ApngConfig {
        final int numPlays;
        final boolean autoPlay;

        public ApngConfig(int numPlays, boolean autoPlay) {
            this.numPlays = numPlays;
            this.autoPlay = autoPlay;
        }
    }

    private static ApngImageLoader sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The last uri asked for each view, so a slower earlier load does not overwrite it. */
    private final Map<ImageView, String> mRequests = new WeakHashMap<>();

    private ApngImageLoader() {
    }

    public static synchronized ApngImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ApngImageLoader();
        }
        return sInstance;
    }

    /**
     * Loads with no init call and keeps no memory or disk cache. apng-view's loader is built on
     * Universal Image Loader and has to be initialised with a context before use.
     */
    public void displayApng(final String uri, final ImageView imageView, final ApngConfig config) {
        if (uri == null || imageView == null) {
            return;
        }
        final Context appContext = imageView.getContext().getApplicationContext();
        synchronized (mRequests) {
            mRequests.put(imageView, uri);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApngDecoder.Result animation = null;
                Bitmap still = null;
                try {
                    byte[] bytes = read(appContext, uri);
                    animation = ApngDecoder.decode(bytes);
                    if (animation == null && bytes != null) {
                        still = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "load " + uri + " failed", e);
                }
                final ApngDecoder.Result loadedAnimation = animation;
                final Bitmap loadedStill = still;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(uri, imageView, config, loadedAnimation, loadedStill);
                    }
                });
            }
        });
    }

    private void show(String uri, ImageView imageView, ApngConfig config,
                      ApngDecoder.Result animation, Bitmap still) {
        synchronized (mRequests) {
            if (!uri.equals(mRequests.get(imageView))) {
                return;
            }
            mRequests.remove(imageView);
        }
        if (animation != null) {
            int numPlays = config != null && config.numPlays > 0 ? config.numPlays : animation.numPlays;
            ApngDrawable drawable = new ApngDrawable(animation.frames, animation.delaysMs, numPlays);
            imageView.setImageDrawable(drawable);
            if (config == null || config.autoPlay) {
                drawable.start();
            }
        } else if (still != null) {
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), still));
        }
    }

    private static byte[] read(Context context, String uri) throws IOException {
        InputStream input;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            input = connection.getInputStream();
        } else if (uri.startsWith("assets://")) {
            input = context.getAssets().open(uri.substring("assets://".length()));
        } else if (uri.startsWith("file://")) {
            input = new FileInputStream(uri.substring("file://".length()));
        } else {
            input = new FileInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            input.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
