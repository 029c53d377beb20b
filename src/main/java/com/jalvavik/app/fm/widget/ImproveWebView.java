/*
 * Wraps an HTML or plain-text fragment into a full page on a shared background thread, then posts
 * the load back to the view. A single slot, mFinishCallback, is consumed by the first
 * onPageFinished after it is set. The mDestroyed flag, set by destroy, stops both the posted load
 * and the callback. Image clicks reach Java only when an object is exposed to the page under the
 * name the script checks.
 */
package com.jalvavik.app.fm.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 显示一段 HTML 正文（协议、详情等）的 WebView。
 * loadDetailDataAsync 在后台线程把正文包成完整页面：适配屏幕宽度、图片不超过屏幕宽、
 * 并给每张图片加点击脚本——点击时调用页面里名为 mWebViewImageListener 的 Java 对象的
 * showImagePreview，参数是 {"imageUrl":"所有图片地址用逗号连接","imageIndex":被点的序号}。
 * 页面加载完成后在主线程执行传入的回调（只执行一次）。
 */
public class ImproveWebView extends WebView {

    /**
     * 整理正文用的后台线程（守护线程，不阻止进程退出）
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // One thread is shared by all instances, so pages are built one at a time in the order
            // they were requested.
            Thread thread = new Thread(runnable, "ImproveWebView");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Collects every image src after the page loads. The inner function captures each index, so
     * clicking the second of images a and b sends {"imageUrl":"a,b","imageIndex":1}.
     */
    private static final String IMAGE_CLICK_SCRIPT =
            "<script type=\"text/javascript\">"
                    + "window.addEventListener('load',function(){"
                    + "var imgs=document.getElementsByTagName('img');"
                    + "var srcs=[];"
                    + "for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);}"
                    + "for(var j=0;j<imgs.length;j++){(function(index){"
                    + "imgs[index].onclick=function(){"
                    + "if(window.mWebViewImageListener){"
                    + "window.mWebViewImageListener.showImagePreview(JSON.stringify({imageUrl:srcs.join(','),imageIndex:index}));"
                    + "}};})(j);}"
                    + "});"
                    + "</script>";

    /**
     * !important lets the size limits win over a width or height set inline on an img.
     */
    private static final String STYLE =
            "<style type=\"text/css\">"
                    + "body{margin:0;padding:16px;color:#333333;font-size:15px;line-height:1.6;word-wrap:break-word;}"
                    + "img{max-width:100% !important;height:auto !important;}"
                    + "table{max-width:100%;}"
                    + "</style>";

    /**
     * Holds only the latest callback; a second loadDetailDataAsync before the first page finishes
     * replaces it.
     */
    private Runnable mFinishCallback;
    private boolean mDestroyed;

    public ImproveWebView(Context context) {
        super(context);
        init();
    }

    public ImproveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImproveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        WebSettings settings = getSettings();
        // 图片点击脚本需要 JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared before running so that any later onPageFinished does not run it again.
                Runnable callback = mFinishCallback;
                mFinishCallback = null;
                if (callback != null && !mDestroyed) {
                    callback.run();
                }
            }
        });
    }

    /**
     * 在后台线程整理正文，再回到主线程加载；加载完成后执行 finishCallback（可以为 null）。
     */
    public void loadDetailDataAsync(final String content, Runnable finishCallback) {
        mFinishCallback = finishCallback;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String html = buildPage(content);
                // post runs the load on the view's UI thread, which WebView calls require.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed) {
                            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        }
                    }
                });
            }
        });
    }

    private static String buildPage(String content) {
        // Null becomes empty, giving a page with only the style and the click script.
        String body = content == null ? "" : content;
        StringBuilder builder = new StringBuilder(body.length() + 1024);
        builder.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">")
                .append(STYLE)
                .append("</head><body>");
        // Content with no '<' is treated as plain text, e.g. "1 & 2\r\nnext" becomes "1 &amp;
        // 2<br/>next"; anything containing '<' is passed on as HTML.
        if (!TextUtils.isEmpty(body) && body.indexOf('<') < 0) {
            // 纯文本：转义后把换行变成 <br/>
            builder.append(TextUtils.htmlEncode(body).replace("\r\n", "\n").replace("\n", "<br/>"));
        } else if (!TextUtils.isEmpty(body)) {
            // 服务器给的可能是完整页面，这时只取 body 里的内容
            String lower = body.toLowerCase();
            // Searches the lower-cased copy so that <BODY> also matches, and cuts the same indices
            // from the original text; e.g. "<html><body class=a>Hi</body></html>" yields "Hi".
            int bodyStart = lower.indexOf("<body");
            int bodyEnd = lower.lastIndexOf("</body>");
            if (bodyStart >= 0 && bodyEnd > bodyStart) {
                int contentStart = lower.indexOf('>', bodyStart);
                // Without a closing '>' before </body>, or without both tags, the content is kept
                // whole.
                if (contentStart >= 0 && contentStart < bodyEnd) {
                    body = body.substring(contentStart + 1, bodyEnd);
                }
            }
            builder.append(body);
        }
        // The script goes after the content, inside body, for every page including empty ones.
        builder.append(IMAGE_CLICK_SCRIPT).append("</body></html>");
        return builder.toString();
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy so that posted loads and pending callbacks see it
        // and do nothing.
        mDestroyed = true;
        mFinishCallback = null;
        super.destroy();
    }
}
