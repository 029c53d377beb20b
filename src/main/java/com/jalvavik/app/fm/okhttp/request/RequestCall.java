/*
 * Immutable holder of one built Request with its id and cache flag, passing the work from the
 * builders onward. OkHttpUtils runs it with a Callback, or a caller takes a raw Call from it
 * instead.
 */
package com.jalvavik.app.fm.okhttp.request;

import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 构造好的一个请求：execute(callback) 异步执行，结果投递到主线程；
 * buildCall() 给要自己掌控执行和取消的调用者（例如下载任务）一个 OkHttp 的 Call。
 */
public class RequestCall {

    private final Request request;
    private final int id;
    private final boolean cache;

    /**
     * The id comes from the builder's nextId; cache is true only when set through
     * GetBuilder.cache(true).
     */
    public RequestCall(Request request, int id, boolean cache) {
        this.request = request;
        this.id = id;
        this.cache = cache;
    }

    /**
     * 用 OkHttpUtils 的 client 生成 Call（每次调用生成新的 Call）
     */
    public Call buildCall() {
        // OkHttp lets a Call run only once, so each call creates a new one; the same Request
        // object is shared by all of them.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }

    public void execute(Callback callback) {
        // Execution is handed entirely to the OkHttpUtils singleton; this object keeps no record
        // of the run.
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }

    /**
     * 是否缓存成功的结果，网络失败时用它回调
     */
    public boolean isCache() {
        return cache;
    }
}
