/*
 * Stores one object per class as Gson JSON in a private preferences file, keyed by the class's
 * fully qualified name. save keys by the object's runtime class, while load and remove look up the
 * class given. A saved subclass instance therefore cannot be read back through its superclass.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 按类型保存对象：每种类型在 SharedPreferences 中保存一个实例（JSON），键为类的全名。
 */
public class SharedPreferencesHelper {

    private static final String PREF_NAME = "xdjy.objects";
    private static final Gson GSON = new Gson();

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象，替换同类型已保存的对象。
     *
     * @return 写入成功为 true；object 为 null 时为 false
     */
    public static boolean save(Context context, Object object) {
        if (context == null || object == null) {
            return false;
        }
        // commit writes synchronously and returns whether it succeeded, which becomes the result.
        // remove uses apply and reports nothing.
        return getPreferences(context).edit()
                .putString(object.getClass().getName(), GSON.toJson(object))
                .commit();
    }

    /**
     * 读取保存的对象；没有保存过或数据无法解析时为 null。
     */
    public static <T> T load(Context context, Class<T> clazz) {
        if (context == null || clazz == null) {
            return null;
        }
        String json = getPreferences(context).getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            // Stored text that Gson cannot parse into clazz gives null rather than an exception.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void remove(Context context, Class<?> clazz) {
        if (context == null || clazz == null) {
            return;
        }
        getPreferences(context).edit().remove(clazz.getName()).apply();
    }
}
