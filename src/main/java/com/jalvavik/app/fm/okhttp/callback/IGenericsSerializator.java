package com.jalvavik.app.fm.okhttp.callback;

import java.lang.reflect.Type;

/**
 * 把一段 json 文本转换成指定类型的对象。
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Type type);
}
