/*
 * Builds a request for any method name, carrying no payload of its own and never caching the
 * result.
 */
package com.jalvavik.app.fm.okhttp.builder;

import com.jalvavik.app.fm.okhttp.request.RequestCall;

import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * 其它方法的请求（DELETE 等）；必须带请求体的方法发一个空请求体。
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        // Request.Builder.method rejects a null body for methods OkHttp says need one, such as PUT
        // or PATCH, so those get a zero-length body; DELETE gets none.
        RequestBody body = HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null;
        return new RequestCall(newRequestBuilder(url).method(method, body).build(), nextId(), false);
    }
}
