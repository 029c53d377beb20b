/*
 * Shared base of the request builders. Its chained setters collect url, headers and tag, and each
 * returns the concrete subclass type so calls can continue on that subclass. A subclass's build()
 * calls newRequestBuilder to get a Request.Builder with these values already filled in, and nextId
 * for a process-wide request number.
 */
package com.jalvavik.app.fm.okhttp.builder;

import com.jalvavik.app.fm.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

/**
 * 各种请求构造器的公共部分：地址、请求头、tag 和请求编号。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    /**
     * 每个请求一个编号，随回调的 id 参数交给调用者
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected String url;
    protected Object tag;
    /**
     * Keyed by header name, so adding the same name twice keeps only the last value; insertion
     * order is kept when the headers are copied into the request.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * The unchecked cast holds only when each subclass passes itself as T, as GetBuilder does with
     * OkHttpRequestBuilder<GetBuilder>.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * 带 tag 的请求可以被 OkHttpUtils.cancleAllTag() 取消
     */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    /**
     * 地址、请求头、tag 都已填好的 Request.Builder；地址不合法时抛 IllegalArgumentException。
     */
    protected Request.Builder newRequestBuilder(String finalUrl) {
        if (finalUrl == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().url(finalUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    protected static int nextId() {
        // getAndIncrement keeps ids unique across threads and across every builder type: the first
        // call returns 1, the next returns 2, and past Integer.MAX_VALUE the counter wraps to
        // negative values.
        return NEXT_ID.getAndIncrement();
    }
}
