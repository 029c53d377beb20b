/*
 * Gathers app and device facts: a permission-free device ID built from Build fields, the installed
 * version name, and an MD5 hex digest. The three methods are independent static helpers with no
 * shared state.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 应用与设备信息。
 */
public class AppUtils {

    /**
     * 不需要任何权限的设备标识：由设备的硬件与系统信息组合出的 UUID，同一设备上保持不变，
     * 刷机或升级系统后可能变化。
     */
    public static String getUniquePsudoID() {
        // Each Build field adds only its length mod 10 as one digit, so "35" plus twelve digits
        // makes a 14-character string. Its hashCode becomes the UUID's high bits, and devices
        // whose field lengths end in the same digits give the same value here.
        String devIDShort = "35"
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        // 硬件信息相同的设备再用指纹区分
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Both halves are int hash codes widened to long, so the same Build values give the same
        // string on every call.
        return new UUID(devIDShort.hashCode(), fingerprint.hashCode()).toString();
    }

    /**
     * 应用的版本名；读取失败时为空串。
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 字符串 UTF-8 编码后的 MD5，32 位小写十六进制；null 按空串计算。
     */
    public static String md5(String string) {
        if (string == null) {
            string = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Integer.toHexString drops leading zeros, so a byte 0x0A would give "a". The
                // padding keeps each byte at two characters and the whole result at 32.
                if ((b & 0xFF) < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is not expected to
            // run. It is rethrown unchecked to keep the signature free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
