/*
 * Helpers that read query parameters from links and compare two links' origins, used to judge web
 * page addresses; a regex pattern recognizes text that is only an address.
 */
package com.jalvavik.app.fm.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 链接工具。
 */
public class URLUtils {

    /**
     * 匹配文字中的网址（带 http/https 前缀，或形如 m.example.com/path 的域名）。
     * 网页没有标题时 WebView 以网址作标题，用它识别这种情况。
     */
    public static final Pattern PATTERN_URL = Pattern.compile(
            "(https?://\\S+)|(([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/\\S*)?)");

    /**
     * 取链接中查询参数 name 的值（已解码）；没有该参数时为 null。
     * 单页应用的链接中参数可能写在 # 之后（如 .../#/detail?id=1），也能取到。
     */
    public static String getUrlParame(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int queryStart = url.indexOf('?');
        // With no '?' there is no query, and a '?' as the last character leaves an empty one, so
        // both give null.
        if (queryStart < 0 || queryStart == url.length() - 1) {
            return null;
        }
        String query = url.substring(queryStart + 1);
        // Splitting on '&', on '#' plus the route up to the next '?', or on a bare '#', puts
        // parameters after a hash route in the same list; for "a?x=1#/d?id=2" the pairs are "x=1"
        // and "id=2", so name "id" gives "2".
        for (String pair : query.split("&|#[^?&]*\\?|#")) {
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            if (name.equals(key)) {
                // Only the value is URL-decoded, while the key must match exactly; a bare key with
                // no '=' yields "" rather than null.
                return equals >= 0 ? Uri.decode(pair.substring(equals + 1)) : "";
            }
        }
        return null;
    }

    /**
     * url 与 trustedUrl 是否同一来源（协议、主机、端口都相同）。网页的 JS 桥只把账号数据交给 App 自己打开的那个来源，
     * 页面跳到别的网站后就拿不到。
     */
    public static boolean isSameOrigin(String url, String trustedUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(trustedUrl)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri trusted = Uri.parse(trustedUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(trusted.getHost())
                && TextUtils.equals(page.getScheme(), trusted.getScheme()) && page.getPort() == trusted.getPort();
    }
}
