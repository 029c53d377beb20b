/*
 * POSTs one string as the request body under a chosen media type, JSON in UTF-8 by default; the
 * result is never cached.
 */
package com.jalvavik.app.fm.okhttp.builder;

import com.jalvavik.app.fm.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 一段文本（默认 json）。
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String content = "";
    private MediaType mediaType = MEDIA_TYPE_JSON;

    public PostStringBuilder content(String content) {
        // Null is turned into the empty string, so build() always has text to send.
        this.content = content == null ? "" : content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // With a null media type the body has no Content-Type; the text is encoded as UTF-8 unless
        // the media type names another charset.
        return new RequestCall(newRequestBuilder(url).post(RequestBody.create(mediaType, content)).build(), nextId(), false);
    }
}
