/*
 * Turns NetworkConnectUtil's network type into an availability flag and a short text label, and
 * reads the SIM's operator. The missing cases come back as "none", "unknown" or the empty string,
 * never null.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络状态，学习记录上报时用于填写连接方式与运营商。
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Any connected type, unknown included, counts as available; only NETWORK_NONE or a null
        // context gives false.
        return context != null && NetworkConnectUtil.getDataNetworkType(context) != NetworkConnectUtil.NETWORK_NONE;
    }

    /**
     * 连接方式："wifi"、"2G"、"3G"、"4G"、"5G"、"unknown"，没有网络时为 "none"。
     */
    public static String getNetwork(Context context) {
        // Unlike isNetworkAvailable this does not check context, so context must be non-null here.
        switch (NetworkConnectUtil.getDataNetworkType(context)) {
            case NetworkConnectUtil.NETWORK_WIFI:
                return "wifi";
            case NetworkConnectUtil.NETWORK_2G:
                return "2G";
            case NetworkConnectUtil.NETWORK_3G:
                return "3G";
            case NetworkConnectUtil.NETWORK_4G:
                return "4G";
            case NetworkConnectUtil.NETWORK_5G:
                return "5G";
            case NetworkConnectUtil.NETWORK_NONE:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * SIM 卡运营商名称（中国移动、中国联通、中国电信），其它运营商为系统给出的名称，没有 SIM 卡时为空串。
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        // getSimOperator gives a digit code, empty when no SIM is ready. Listed codes map to a
        // fixed Chinese name whatever name the SIM reports. Any other code, or none, falls through
        // to getSimOperatorName.
        String operator = manager.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                default:
                    break;
            }
        }
        String name = manager.getSimOperatorName();
        // A null name becomes the empty string, so callers can concatenate without a check.
        return name == null ? "" : name;
    }
}
