/*
 * Records what a network request hands to the app's dialog callback, so a Robolectric test can
 * assert on it afterwards. The request delivers onResponse or onError, and then onAfter sets the
 * done flag. await pumps the main looper until that flag is set or ten seconds pass. The public
 * fields are plain state written by the callbacks and read by the test once await returns; only
 * done is volatile, because await polls it. The order is always: start the request, call await,
 * then read the fields.
 */
package com.jalvavik.app.fm.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's DialogNetCallBack, recording what reaches it; subclass it anonymously with the answer's type,
 * e.g. new RecordingCallback&lt;List&lt;BannerBean&gt;&gt;(context) { }.
 */
public abstract class RecordingCallback<T> extends DialogNetCallBack<T> {
    public T data;
    public boolean fromCache;
    public Thread thread;
    public Exception error;
    public Response errorResponse;
    public int businessStatus;
    private volatile boolean done;

    public RecordingCallback(Context context) {
        super(new JsonGenericsSerializator(), context, false);
    }

    @Override
    public void handleBusinessLogic(int status, String msg) {
        // super runs first so the app's own business handling still happens; the status is
        // recorded afterwards.
        super.handleBusinessLogic(status, msg);
        businessStatus = status;
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        // The app's error handling runs before the exception and any raw response are kept for
        // asserts.
        super.onError(call, response, e, id);
        error = e;
        errorResponse = response;
    }

    @Override
    public void onResponse(T response, boolean isCache, int id) {
        // No super call here, so only the recorded fields change; the thread lets a test check
        // which thread delivered the answer.
        data = response;
        fromCache = isCache;
        thread = Thread.currentThread();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // done is set last, after every other callback has written its field, so a test that
        // leaves await sees the complete record.
        done = true;
    }

    /** Runs the main looper until onAfter has run. */
    public RecordingCallback<T> await() {
        // Ten-second deadline: each pass runs the main looper's queued tasks, then sleeps 10 ms so
        // background work can post more; if the deadline passes, the assertTrue below fails with
        // "no answer".
        long end = System.currentTimeMillis() + 10_000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", done);
        return this;
    }
}
