/*
 * Abstract receiver for one request's outcome. Subclasses supply parsing into T and the success
 * and error handlers. They may also override the no-op lifecycle hooks, the progress hook and the
 * test that decides whether a response counts as successful.
 */
package com.jalvavik.app.fm.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调的基类。
 * <p>
 * parseNetworkResponse 在 OkHttp 的后台线程里执行；其余方法都由 OkHttpUtils 投递到主线程。
 * 每个请求依次收到：onBefore → (inProgress ...) → onResponse 或 onError → onAfter。
 */
public abstract class Callback<T> {

    /**
     * 请求发出之前，主线程。
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束之后（成功或失败都会走到），主线程。
     */
    public void onAfter(int id) {
    }

    /**
     * 下载进度，主线程。
     *
     * @param progress 0..1
     * @param total    总字节数，未知时为 -1
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * 判断 http 响应是否算成功；不成功时响应体被读入内存，随 onError 交给调用者。
     */
    public boolean validateReponse(Response response, int id) {
        // By default only status codes 200 to 299 count as success, so a 304 or 404 goes the error
        // way.
        return response.isSuccessful();
    }

    /**
     * 把响应解析成结果，后台线程。
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * 失败：网络错误时 response 为 null；http 错误或业务错误时 response 带着可重复读取的响应体。
     */
    public abstract void onError(Call call, Response response, Exception e, int id);

    /**
     * 成功。
     *
     * @param isCache 结果是否来自缓存（网络失败时用上一次的缓存结果）
     */
    public abstract void onResponse(T response, boolean isCache, int id);
}
