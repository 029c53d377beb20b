/*
 * Builds a POST whose body is the collected parameters encoded as a URL-encoded form; the result
 * is never cached.
 */
package com.jalvavik.app.fm.okhttp.builder;

import com.jalvavik.app.fm.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * POST 表单（application/x-www-form-urlencoded）。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Fields are encoded in insertion order, and a repeated key keeps its last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null keys or values are dropped, so {"a":"1","b":null} posts just a=1; an empty map
            // still posts an empty form.
            if (param.getKey() != null && param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(newRequestBuilder(url).post(form.build()).build(), nextId(), false);
    }
}
