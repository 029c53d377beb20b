/*
 * Builds a GET request by appending the collected parameters to the URL's query string. It also
 * carries a cache flag into the RequestCall, while headers, tag and id come from the base builder.
 */
package com.jalvavik.app.fm.okhttp.builder;

import com.jalvavik.app.fm.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET 请求：参数拼在地址的查询串里；可以打开缓存，网络失败时回调上一次成功的结果。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * Keeps insertion order, so query parameters appear in the order they were added; putting a
     * key again replaces its earlier value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean cache;

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public GetBuilder cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    @Override
    public RequestCall build() {
        // HttpUrl.parse returns null for a string it cannot parse, so a null or malformed url
        // fails here, before any parameter is added.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(newRequestBuilder(urlBuilder.build().toString()).get().build(), nextId(), cache);
    }
}
