/*
 * Turns a JSON string into the requested type through the shared GsonUtils converter.
 */
package com.jalvavik.app.fm.okhttp;

import com.jalvavik.app.fm.okhttp.callback.IGenericsSerializator;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;

import java.lang.reflect.Type;

/**
 * 用应用统一的 Gson（GsonUtils）把 json 文本解析成指定类型。
 */
public class JsonGenericsSerializator implements IGenericsSerializator {

    @Override
    public <T> T transform(String response, Type type) {
        return GsonUtils.fromJson(response, type);
    }
}
