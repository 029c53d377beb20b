/*
 * Central entry for HTTP calls: every public method funnels into get, postJson or postForm. Each
 * of these runs the same checks in order (optional network check, URL resolution and validation),
 * then calls execute, which adds the token header and hands the built request to OkHttpUtils with
 * the caller's tag. A failure before sending never reaches the network. It is reported through
 * OkHttpUtils.sendFailResultCallback, so callers handle it in onError just like a failed request.
 * The only shared state is the volatile base-URL override, read on every call, so changing it
 * affects only requests started afterwards.
 */
package com.jalvavik.app.fm.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.builder.OkHttpRequestBuilder;
import com.jalvavik.app.fm.okhttp.callback.GenericsCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 接口请求。
 * <p>
 * url 以 "/" 开头时拼在接口地址（{@link #getBaseUrl()}）后面，完整的 http(s) 地址原样使用。
 * 带 token 的请求在请求头 "hash" 里带上 AccountHelper.getToken()（没有 token 时不带）。
 * 第一个参数 isCheckNet 为 true 时，设备没有网络就不发请求：提示用户并直接回调 onError。
 * 结果按 GenericsCallback 说明的统一格式 {"status":200,"message":"...","data":...} 解析，在主线程回调；
 * 最后一个参数 tag 记在请求上，OkHttpUtils.cancleAllTag() 可以取消它。
 * <p>
 * 接口地址默认是 {@link #DEFAULT_BASE_URL}；运行时可以用系统属性 {@value #BASE_URL_PROPERTY}
 * 或 {@link #setBaseUrl(String)} 指向别的服务（例如本机的测试服务）。指向别的服务时，
 * CRM 上报（postNoTokenCrmAsync）也发到那里，只保留原地址的路径。
 */
public class ApiService {

    /**
     * 正式环境的接口地址
     */
    public static final String DEFAULT_BASE_URL = "https://api.host.example";
    /**
     * 覆盖接口地址的系统属性
     */
    public static final String BASE_URL_PROPERTY = "fm.api.baseUrl";
    /**
     * 带 token 的请求头
     */
    private static final String HEADER_TOKEN = "hash";

    /**
     * Stored already trimmed of trailing slashes; null means no override has been set in code.
     * Volatile, so a value set on one thread is seen by requests built on another.
     */
    private static volatile String sBaseUrl;

    /**
     * 设置接口地址，例如 "http://127.0.0.1:8080"；传 null 恢复为系统属性或默认地址。
     */
    public static void setBaseUrl(String baseUrl) {
        // Because of the trimming, a base ending in "/" and the same base without it behave alike,
        // and fullUrl never produces a double slash after the host.
        sBaseUrl = trimSlash(baseUrl);
    }

    /**
     * 当前的接口地址：setBaseUrl 设置的 &gt; 系统属性 {@value #BASE_URL_PROPERTY} &gt; 默认地址
     */
    public static String getBaseUrl() {
        String overridden = overriddenBaseUrl();
        return overridden != null ? overridden : DEFAULT_BASE_URL;
    }

    /**
     * Returns null when neither setBaseUrl nor the system property supplies an address; crmUrl
     * relies on that null to leave CRM addresses unchanged.
     */
    private static String overriddenBaseUrl() {
        if (sBaseUrl != null) {
            return sBaseUrl;
        }
        String property = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, so the default address applies.
        return TextUtils.isEmpty(property) ? null : trimSlash(property);
    }

    // ---------------------------------------------------------------- GET

    public static void getAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        getAsync(isCheckNet, false, url, params, callback, tag);
    }

    /**
     * @param isCache 为 true 时记下成功的结果，网络失败时用它回调（onResponse 的 isCache 为 true）
     */
    public static void getAsync(boolean isCheckNet, boolean isCache, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        get(isCheckNet, isCache, true, url, params, callback, tag);
    }

    public static void getNoTokenAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        getNoTokenAsync(isCheckNet, false, url, params, callback, tag);
    }

    public static void getNoTokenAsync(boolean isCheckNet, boolean isCache, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        get(isCheckNet, isCache, false, url, params, callback, tag);
    }

    private static void get(boolean isCheckNet, boolean isCache, boolean withToken, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        // The network check runs before URL validation, so an offline device gets the toast even
        // when the url is also malformed.
        if (isCheckNet && !checkNetwork(callback)) {
            return;
        }
        String fullUrl = fullUrl(url);
        if (!checkUrl(fullUrl, callback)) {
            return;
        }
        execute(OkHttpUtils.get().url(fullUrl).params(params).cache(isCache), withToken, callback, tag);
    }

    // ---------------------------------------------------------------- POST

    /**
     * 参数以 json 对象提交
     */
    public static void postAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        // The url is resolved here rather than inside postJson because postForm is shared with the
        // CRM path, which passes its own rewritten address.
        postJson(isCheckNet, true, fullUrl(url), params, callback, tag);
    }

    /**
     * 参数以 json 对象提交，不带 token（注册、登录）
     */
    public static void postNoTokenAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        postJson(isCheckNet, false, fullUrl(url), params, callback, tag);
    }

    /**
     * 参数以表单（application/x-www-form-urlencoded）提交
     */
    public static void postFormAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        postForm(isCheckNet, true, fullUrl(url), params, callback, tag);
    }

    /**
     * CRM 上报：完整地址，表单提交，不带 token
     */
    public static void postNoTokenCrmAsync(boolean isCheckNet, String url, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        postForm(isCheckNet, false, crmUrl(url), params, callback, tag);
    }

    private static void postJson(boolean isCheckNet, boolean withToken, String fullUrl, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        if (isCheckNet && !checkNetwork(callback)) {
            return;
        }
        if (!checkUrl(fullUrl, callback)) {
            return;
        }
        // A null map is sent as the empty JSON object "{}" rather than "null".
        Map<String, String> body = params == null ? new HashMap<String, String>() : params;
        execute(OkHttpUtils.postString().url(fullUrl).content(new Gson().toJson(body)), withToken, callback, tag);
    }

    private static void postForm(boolean isCheckNet, boolean withToken, String fullUrl, Map<String, String> params, GenericsCallback<?> callback, Object tag) {
        if (isCheckNet && !checkNetwork(callback)) {
            return;
        }
        if (!checkUrl(fullUrl, callback)) {
            return;
        }
        execute(OkHttpUtils.post().url(fullUrl).params(params), withToken, callback, tag);
    }

    // ---------------------------------------------------------------- 公共部分

    private static void execute(OkHttpRequestBuilder<?> builder, boolean withToken, GenericsCallback<?> callback, Object tag) {
        if (withToken) {
            // The token is read at send time, so a login that finishes between two calls is picked
            // up by the next request.
            String token = AccountHelper.getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader(HEADER_TOKEN, token);
            }
        }
        builder.tag(tag).build().execute(callback);
    }

    /**
     * Example: with the default base, "user/info" and "/user/info" both become DEFAULT_BASE_URL +
     * "/user/info". A null url stays null and is then rejected by checkUrl.
     */
    private static String fullUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getBaseUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * CRM 的完整地址；接口地址被改到别的服务时，换成那个服务的同一路径
     */
    private static String crmUrl(String url) {
        // Example: with an override base set, a CRM address whose path is /report/add and whose
        // query is a=1 becomes the override base followed by "/report/add?a=1". The CRM scheme,
        // host and port are dropped.
        String overridden = overriddenBaseUrl();
        HttpUrl crm = url == null ? null : HttpUrl.parse(url);
        // With no override, or when the address does not parse, it is returned as given. An
        // unparsable one is then rejected by checkUrl.
        if (overridden == null || crm == null) {
            return url;
        }
        String query = crm.encodedQuery();
        return overridden + crm.encodedPath() + (query == null ? "" : "?" + query);
    }

    private static boolean checkUrl(String fullUrl, GenericsCallback<?> callback) {
        // HttpUrl.parse yields null for anything that is not a well-formed http or https address,
        // so bad input is caught here before a builder is created.
        if (fullUrl != null && HttpUrl.parse(fullUrl) != null) {
            return true;
        }
        // Sent through the same failure path as a real request, so the callback gets onError and
        // nothing is sent.
        OkHttpUtils.getInstance().sendFailResultCallback(null, null,
                new IllegalArgumentException("bad url: " + fullUrl), callback, 0);
        return false;
    }

    /**
     * 没有网络时提示用户、回调 onError，返回 false
     */
    private static boolean checkNetwork(GenericsCallback<?> callback) {
        if (isNetworkAvailable()) {
            return true;
        }
        // BaseApplication throttles repeated toasts, so several requests failing together show the
        // message once.
        BaseApplication.showToast("网络连接不可用，请检查网络设置");
        OkHttpUtils.getInstance().sendFailResultCallback(null, null,
                new IOException("network unavailable"), callback, 0);
        return false;
    }

    private static boolean isNetworkAvailable() {
        Context context = BaseApplication.context();
        // Without a context the state cannot be checked, so the request is allowed instead of
        // being blocked.
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return true;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or a network that is not yet connected, counts as offline.
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // 没有 ACCESS_NETWORK_STATE 权限时无法判断，照常请求
            return true;
        }
    }

    /**
     * Trims surrounding whitespace and then strips every trailing slash, so a value ending in "//"
     * loses both.
     */
    private static String trimSlash(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
