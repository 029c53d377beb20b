/*
 * Finds the density the device shipped with and returns 0 when it cannot. getDefaultDisplayDensity
 * first reads DisplayMetrics.DENSITY_DEVICE_STABLE, then falls back to system properties read by
 * getInt, which calls the hidden SystemProperties.getInt through reflection.
 */
package com.jalvavik.app.fm.utils.display;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class DisplayUtils {

    public static final int DEFAULT_VALUES = 0 ;

    /**获取缺省的系统缩放值*/
    public static int getDefaultDisplayDensity(Context context){
        // A null context, or API level M and below, short-circuits to 0.
        if(null == context || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            return DEFAULT_VALUES ;
        }
        int density = DEFAULT_VALUES;
        try {
            // DENSITY_DEVICE_STABLE is the device density unaffected by the user's display size
            // setting.
            density = DisplayMetrics.DENSITY_DEVICE_STABLE;
        } catch (Exception e) {
        }
        if(density <=0){
            try {
                density = getInt(context, "ro.sf.lcd_density", DEFAULT_VALUES);
                // A non-positive result falls through to the emulator property.
                if(density<=0)
                {
                    density = getInt(context,"qemu.sf.lcd_density",DEFAULT_VALUES);//为Android模拟器提供支持
                }
            }
            catch(Exception e){
                density = DEFAULT_VALUES;
            }
        }
        return density ;
    }
    /**获取 缺省显示模式中系统属性
     * @param key 系统属性的key
     * @param def 默认值
     * */
    public static int getInt(Context context, String key, int def) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The class is loaded by name, and its static getInt(String, int) is invoked; for a
            // static method the receiver argument to invoke is ignored.
            Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Integer(def);
            Integer iRet = (Integer) getInt.invoke(SystemProperties, valueArgs);
            // A null result yields def, and any reflection failure also lands on def in the catch.
            return iRet != null ? iRet : def;
        } catch (Exception e) {
            return new Integer(def);
        }
    }
}
