package com.jalvavik.app.fm.okhttp.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个对象类型的字段：经 GsonUtils 解析时，
 * 接口给的占位值（空数组 []、空字符串、数字、布尔）不会让整个解析失败，
 * 字段缺失、为 null 或是占位值时，都填一个用无参构造函数新建的空对象。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NonNullField {
}
