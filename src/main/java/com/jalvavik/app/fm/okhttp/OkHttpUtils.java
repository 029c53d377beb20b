/*
 * Wraps one shared OkHttpClient. Requests are enqueued on OkHttp's threads and each result is
 * posted to the main thread in the order onBefore, onResponse or onError, then onAfter. Requests
 * marked for caching keep their last successfully parsed body in a small LRU map keyed by method
 * and URL, and that body is served when the network fails. cancleAllTag cancels tagged calls,
 * which then end in onError.
 */
package com.jalvavik.app.fm.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jalvavik.app.fm.okhttp.builder.GetBuilder;
import com.jalvavik.app.fm.okhttp.builder.OtherRequestBuilder;
import com.jalvavik.app.fm.okhttp.builder.PostFormBuilder;
import com.jalvavik.app.fm.okhttp.builder.PostStringBuilder;
import com.jalvavik.app.fm.okhttp.callback.Callback;
import com.jalvavik.app.fm.okhttp.callback.GenericsCallback;
import com.jalvavik.app.fm.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求的入口：一个共享的 OkHttpClient，请求在 OkHttp 的线程里执行，结果通过主线程的 Handler 回调。
 */
public class OkHttpUtils {

    /**
     * Connect timeout 10 s; read and write timeouts are three times that, 30 s.
     */
    private static final long DEFAULT_MILLISECONDS = 10_000L;
    /**
     * 缓存的最多条数（只缓存打开了缓存的 GET 请求的响应体）
     */
    private static final int MAX_CACHE_ENTRIES = 64;

    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    /**
     * 请求地址 → 上一次成功的响应体，按最近使用排序
     */
    private final Map<String, CachedBody> mResponseCache = new LinkedHashMap<String, CachedBody>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedBody> eldest) {
            return size() > MAX_CACHE_ENTRIES;
        }
    };

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation with the volatile field, so every caller gets the same client and
     * main-thread Handler.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .readTimeout(3 * DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .writeTimeout(3 * DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .build();
                    mInstance = new OkHttpUtils(client);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 主线程的 Handler，回调都从这里投递
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    /**
     * 异步执行请求。回调顺序：onBefore → onResponse/onError → onAfter，全部在主线程。
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        final Request request = requestCall.getRequest();
        // Null when caching is off; otherwise the method, a space and the full URL, so GET and
        // POST to one URL are separate entries.
        final String cacheKey = requestCall.isCache() ? request.method() + " " + request.url() : null;

        // Posted before enqueue on the same main-thread Handler, so onBefore always runs before
        // any result posted later.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });

        requestCall.buildCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call never falls back to the cache; other network failures are
                // answered from the last good body with isCache true.
                if (!call.isCanceled() && cacheKey != null) {
                    CachedBody cached = getCached(cacheKey);
                    if (cached != null) {
                        // 网络失败，用上一次成功的结果
                        deliverCached(call, request, cached, callback, id);
                        return;
                    }
                }
                sendFailResultCallback(call, null, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, null, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        // The body is copied into memory so onError can still read it after the
                        // finally block closes the original.
                        sendFailResultCallback(call, bufferBody(response), new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    if (cacheKey == null) {
                        // Without caching, the callback parses straight from the network stream.
                        Object o = callback.parseNetworkResponse(response, id);
                        sendSuccessResultCallback(o, false, callback, id);
                        return;
                    }
                    // 要缓存：先把响应体读成文本，解析成功后才记下
                    ResponseBody body = response.body();
                    // The body is read into a string once; the callback parses a copy, and the
                    // cache is updated only when parsing does not throw.
                    CachedBody fresh = new CachedBody(body == null ? null : body.contentType(), body == null ? "" : body.string());
                    Object o = callback.parseNetworkResponse(bufferedCopy(response, fresh), id);
                    putCached(cacheKey, fresh);
                    sendSuccessResultCallback(o, false, callback, id);
                } catch (Exception e) {
                    Response errorResponse = e instanceof GenericsCallback.BusinessLogicException
                            ? ((GenericsCallback.BusinessLogicException) e).getResponse() : null;
                    sendFailResultCallback(call, errorResponse, e, callback, id);
                } finally {
                    // Closes the original body on every path, including after it has been
                    // buffered.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverCached(Call call, Request request, CachedBody cached, Callback callback, int id) {
        // A synthetic 200 response with the cached body, so callbacks parse cached and fresh data
        // the same way.
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("cache")
                .body(ResponseBody.create(cached.contentType, cached.body))
                .build();
        try {
            Object o = callback.parseNetworkResponse(response, id);
            sendSuccessResultCallback(o, true, callback, id);
        } catch (Exception e) {
            Response errorResponse = e instanceof GenericsCallback.BusinessLogicException
                    ? ((GenericsCallback.BusinessLogicException) e).getResponse() : null;
            sendFailResultCallback(call, errorResponse, e, callback, id);
        }
    }

    /**
     * 把响应体整个读进内存，返回可以重复读取的 Response
     */
    private static Response bufferBody(Response response) throws IOException {
        ResponseBody body = response.body();
        MediaType contentType = body == null ? null : body.contentType();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
    }

    private static Response bufferedCopy(Response response, CachedBody cached) {
        return response.newBuilder().body(ResponseBody.create(cached.contentType, cached.body)).build();
    }

    private CachedBody getCached(String key) {
        synchronized (mResponseCache) {
            return mResponseCache.get(key);
        }
    }

    private void putCached(String key, CachedBody body) {
        synchronized (mResponseCache) {
            mResponseCache.put(key, body);
        }
    }

    /**
     * 在主线程回调失败；业务错误先回调 handleBusinessLogic。
     */
    public void sendFailResultCallback(final Call call, final Response response, final Exception e, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Business errors on a GenericsCallback reach handleBusinessLogic first, then the
                // usual onError and onAfter.
                if (e instanceof GenericsCallback.BusinessLogicException && callback instanceof GenericsCallback) {
                    GenericsCallback.BusinessLogicException businessError = (GenericsCallback.BusinessLogicException) e;
                    ((GenericsCallback) callback).handleBusinessLogic(businessError.getStatus(), businessError.getMessage());
                }
                callback.onError(call, response, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final boolean isCache, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, isCache, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 取消所有带 tag 的请求（排队中的和执行中的）；被取消的请求回调 onError。
     */
    public void cancleAllTag() {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        // Both the waiting and the running calls are checked; calls without a tag are left alone.
        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag() != null) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag() != null) {
                call.cancel();
            }
        }
    }

    /**
     * The media type is kept with the text so a rebuilt body reports the same Content-Type.
     */
    private static class CachedBody {
        final MediaType contentType;
        final String body;

        CachedBody(MediaType contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }
}
