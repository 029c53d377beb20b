package com.jalvavik.app.fm.domain.schoolmaster;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.SchoolMasterUserBean;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.player.SendMsgDialogFragment;
import com.jalvavik.app.fm.domain.player.UIShowListener;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.SharedPreferencesHelper;
import com.jalvavik.app.fm.utils.URLUtils;
import com.jalvavik.app.fm.utils.UIUtils;
import com.jalvavik.app.fm.view.FoundWebView;
import com.jalvavik.app.fm.widget.ImageGalleryActivity;
import com.jalvavik.app.fm.widget.OnInviteFriendShow;
import com.jalvavik.app.fm.widget.OnPlayerBtnClickListener;
import com.jalvavik.app.fm.widget.OnWebViewDialogShowListener;
import com.jalvavik.app.fm.widget.OnWebViewImageListener;
import com.jalvavik.app.fm.widget.OnWebViewListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolMasterUrlRedirectFragment extends BaseFragment
        implements UIShowListener {

    /**
     * Placeholder value for mCurrentUrl until initBundle replaces it with the "url" argument.
     */
    public static final String DEFAULT = "http://";
    /**
     * Written by initBundle, shouldOverrideUrlLoading and onUrlFinished; read by the reloads in
     * onActivityResult and the message dialog callback.
     */
    private String mCurrentUrl = DEFAULT;
    private int urlCount = 0;
    /**
     * When true, onKeyDownChild and goBackS finish the activity instead of stepping back through
     * WebView history.
     */
    private boolean isBack = false;
    /**
     * courseId and contentId come from the arguments; they choose the playlist type and tag the
     * audio control calls sent to the page.
     */
    private long courseId;
    private String contentId;
    private String mTitle;

    /**
     * Set to null in onDestroy, which is why every posted runnable and public entry point checks
     * it first.
     */
    @BindView(R.id.webview)
    FoundWebView webView;
    /**
     * Parent layout that receives the full-screen custom view while a video is shown.
     */
    @BindView(R.id.rl_root_content)
    RelativeLayout rlRootContent;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hook runs before mCurrentUrl is updated, so an override still sees the previous URL
            // in the field.
            onUrlLoading(view, url);
            super.shouldOverrideUrlLoading(view, url);
            mCurrentUrl = url;
            //如果是拨号
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A device with no app for the intent only logs a warning; the link is still
                // consumed.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("error", "Activity was not found for intent, " + intent.toString());
                }
                return true;
            } else if (url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("error", "Activity was not found for intent, " + intent.toString());
                }
                return true;
            } else if (url.contains("xdjy://")) {
                if (url.contains("xdjy://action.ok")) {
                    getActivity().finish();
                } else if (url.contains("xdjy://action.preview")) {
                    String[] pdfUrl = url.split("pdfUrl=");
                    if (pdfUrl.length > 1) {
                        Log.d("pdfUrl", pdfUrl[1]);
                        try {
                            String relUrl = URLDecoder.decode(pdfUrl[1], "UTF-8");
                            openPDFInBrowser(getActivity(), relUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("onPageFinished", "onPageFinished: 方法被调用");
            // Passes the finished URL on so that mCurrentUrl and the host activity's bottom
            // comment bar follow the page.
            onUrlFinished(view, url);
        }
    }

    /**
     * Handles full-screen video. The page's custom view replaces the WebView, and the screen
     * orientation is forced to landscape while it shows and back to portrait when it hides.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            onWebIcon(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time: a second request while one is showing is refused at
            // once through its own callback.
            if (this.mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            // The view is added to the root layout and the WebView is hidden. The landscape
            // request that follows leads to onConfigurationChanged, which sets the full-screen
            // flags.
            rlRootContent.addView(this.mCustomView);
            this.mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);

            //设置横屏的方向
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible before the null check, so even a hide call with nothing
            // showing restores it.
            webView.setVisibility(View.VISIBLE);
            if (this.mCustomView == null) {
                return;
            }
            this.mCustomView.setVisibility(View.GONE);
            rlRootContent.removeView(this.mCustomView);
            // Tells the page its full-screen view is gone. Clearing mCustomView afterwards lets
            // the next onShowCustomView go ahead.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomView = null;

            //设置竖屏的方向
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    public SchoolMasterUrlRedirectFragment() {

    }

    /**
     * create a fragment
     *
     * @return SchoolMasterUrlRedirectFragment
     */
    public static SchoolMasterUrlRedirectFragment newInstance(String url) {
        // Sets only "url", so initBundle reads courseId as 0 and contentId as null, and
        // showMsgDialog then does nothing.
        SchoolMasterUrlRedirectFragment fragment = new SchoolMasterUrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for audio content pages: courseId picks the playlist type in clickPlayOrPause and
     * contentId is sent in the play-state calls.
     */
    public static SchoolMasterUrlRedirectFragment newInstance(String url, long courseId, String contentId) {
        SchoolMasterUrlRedirectFragment fragment = new SchoolMasterUrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putLong("courseId", courseId);
        bundle.putString("contentId", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs only once; after webView is nulled, later calls skip this block.
        if (webView != null) {
            if (AudioServiceManager.get().getService() != null) {
                // Undoes the addUIShowListener in initWebView so the audio service stops calling
                // back into this fragment.
                AudioServiceManager.get().getService().removeShowListener(this);
            }
            webView.clearHistory();
            // Detaches the WebView from its parent before destroy so it no longer sits in the
            // layout.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            // These names must match the ones passed to addJavascriptInterface in initWebView.
            webView.removeJavascriptInterface("mWebViewListener");
            webView.removeJavascriptInterface("mWebViewDialogShowListener");
            webView.removeJavascriptInterface("mShowInviteFriendListener");
            webView.removeJavascriptInterface("mPlayerBtnClickListener");
            webView.removeJavascriptInterface("mWebViewImageListener");
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Receives the comment count the page reports through setCommentCount.
     */
    public interface OnCommentCountUpdateListener {
        void onUpateCommentCount(int count);
    }

    /**
     * Optional; when null, only a SchoolMasterUrlRedirectActivity host gets the count.
     */
    private OnCommentCountUpdateListener onCommentCountUpdateListener;

    public void setOnCommentCountUpdateListener(OnCommentCountUpdateListener onCommentCountUpdateListener) {
        this.onCommentCountUpdateListener = onCommentCountUpdateListener;
    }

    /**
     * Called from initWidget, before initData loads the first URL, so the bridge objects, settings
     * and clients are in place for the first page.
     */
    private void initWebView() {
        // Below API 17 no bridge objects are added. From API 17 only methods marked
        // @JavascriptInterface can be called from the page, so overrides without it, such as
        // payOpen or appJS, are not reachable from JavaScript.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(new OnWebViewListener() {
                @Override
                @JavascriptInterface
                public void clickLearnNote(String successCallback) {

                }

                @Override
                public void payOpen(String payData) {
                    XDJYApplication.showToast(String.valueOf(payData));
                }

                @Override
                public void router_PersonalHomePageVC(String data) {

                }

                @Override
                @JavascriptInterface
                public void jumpRootVC() {
                    // Closes the host activity at the page's request.
                    getActivity().finish();
                }

                @Override
                public void appJS(String data) {

                }

                @Override
                public void router_TopCommentViewVC(String successCallback) {

                }

                @Override
                public void replyComment(String successCallback) {

                }

                @Override
                public void shareComment(String successCallback) {

                }

                @Override
                @JavascriptInterface
                public void setCommentCount(String data) {
                    try {
                        // optInt gives 0 when the key is missing, for example {"commentCount":12}
                        // gives 12 and {} gives 0. JSON that is not valid is caught and only
                        // printed.
                        int commentCount = new JSONObject(data).optInt("commentCount");
                        if (onCommentCountUpdateListener != null) {
                            onCommentCountUpdateListener.onUpateCommentCount(commentCount);
                        }
                        // The count goes to both the listener and a
                        // SchoolMasterUrlRedirectActivity host, if present.
                        if (getActivity() instanceof SchoolMasterUrlRedirectActivity) {
                            ((SchoolMasterUrlRedirectActivity) getActivity()).setCommentCount(commentCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void commentAlterview(String successCallback) {

                }

                @Override
                @JavascriptInterface
                public void goToDedirectUrl(String data) {

                }

                @Override
                @JavascriptInterface
                public void setXZHHash(String data) {
                    // Bridge calls arrive on a WebView background thread; posting moves the work
                    // to the main thread, where isStartOrigin reads the WebView's URL.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStartOrigin()) return;
                            try {
                                // The "xzhhash" value is itself a JSON string; it is parsed into
                                // SchoolMasterUserBean and saved, replacing what
                                // SharedPreferencesHelper held.
                                String xzjUser = new JSONObject(data).optString("xzhhash");
                                SchoolMasterUserBean schoolMasterUserBean = new Gson().fromJson(xzjUser, SchoolMasterUserBean.class);
                                SharedPreferencesHelper.save(getActivity(), schoolMasterUserBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                @JavascriptInterface
                public void goToMeiqiaCustomer(String data) {
                    Log.d("AddJavascriptInterface", data);
                    try {
                        // Builds a client-info map from the signed-in account, with sourceType as
                        // className and the title as content; an empty mTitle is replaced by a
                        // fixed placeholder.
                        String source = new JSONObject(data).optString("sourceType");
                        HashMap<String, String> clientInfo = new HashMap<>();
                        clientInfo.put("name", AccountHelper.getUser().getName());
                        clientInfo.put("source", "android");
                        clientInfo.put("gender", AccountHelper.getUser().getSex());
                        clientInfo.put("tel", AccountHelper.getUser().getPhone());
                        clientInfo.put("className", source);
                        clientInfo.put("content", TextUtils.isEmpty(mTitle) ? "标题错误" : mTitle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                @JavascriptInterface
                public void goBack() {
                    // Posted so that the history check and goBack run on the main thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            goBackS();
                        }
                    });
                }

                @Override
                @JavascriptInterface
                public void beginShareImage(String data) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optLong returns 0 for any missing flag. "all" equal to 1 takes
                                // priority and shares with a fixed link. Otherwise any of wx, pyq
                                // or ex equal to 1 shares with the page's title, des and url. For
                                // example {"wx":1,"url":"u"} takes the second branch; if no flag
                                // is 1, nothing is shown.
                                long all = jsonObject.optLong("all");
                                long wx = jsonObject.optLong("wx");
                                long pyq = jsonObject.optLong("pyq");
                                long ex = jsonObject.optLong("ex");
                                String url = jsonObject.optString("url");
                                String title = jsonObject.optString("title");
                                String des = jsonObject.optString("des");

                                if (1 == all) {
                                    // Screenshot steps: render the whole WebView, re-encode it to
                                    // about 100 KB, write it as PNG, then pass the file path and
                                    // the raw JSON to the share dialog.
                                    Bitmap bitmap = compressImage(getBitmapByView(webView));
                                    String picUrl = savePic(bitmap);
                                    SchoolMasterPicShareDialog dialog = new SchoolMasterPicShareDialog(getActivity(), data)
                                            .shareType("img")
                                            .imageUrl(picUrl)
                                            .url("http://cdn.example/log/123.xlsx")
                                            .with();
                                    dialog.show();
                                } else if (wx == 1 || pyq == 1 || ex == 1) {
                                    Bitmap bitmap = compressImage(getBitmapByView(webView));
                                    String picUrl = savePic(bitmap);
                                    SchoolMasterPicShareDialog dialog = new SchoolMasterPicShareDialog(getActivity(), data)
                                            .shareType("img")
                                            .imageUrl(picUrl)
                                            .title(title)
                                            .description(des)
                                            .url(url)
                                            .with();
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                @JavascriptInterface
                public void getXZHHash() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The stored hash is only handed to a page on the same origin as the
                            // launch URL. Nothing is sent if nothing is stored or the hash is
                            // empty.
                            if (!isStartOrigin()) return;
                            SchoolMasterUserBean schoolMasterUserBean = SharedPreferencesHelper.load(getActivity(), SchoolMasterUserBean.class);
                            if (schoolMasterUserBean == null) return;
                            if (TextUtils.isEmpty(schoolMasterUserBean.getHash())) return;
                            String json = new Gson().toJson(schoolMasterUserBean);
                            // From KitKat evaluateJavascript runs the call and logs its result;
                            // older versions run the same script through a javascript: URL with no
                            // result.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript("javascript:setH5LocalToken('" + json + "')",
                                        new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                Log.d("onReceiveValue", value);
                                            }
                                        });
                            } else {
                                webView.loadUrl("javascript:setH5LocalToken('" + json + "')");
                            }
                        }
                    });
                }

                @Override
                @JavascriptInterface
                public void beginShareUrl(String data) {

                }
            }, "mWebViewListener");
            webView.addJavascriptInterface(new OnWebViewImageListener() {
                @Override
                @JavascriptInterface
                public void showImagePreview(String data) {
                    Log.d("AddJavascriptInterface", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String imageUrl = jsonObject.optString("imageUrl");
                        long imageIndex = jsonObject.optLong("imageIndex");
                        // imageUrl is a comma-separated list. For example "a.jpg,b.jpg" with
                        // imageIndex 1 opens the gallery on b.jpg. A missing imageIndex reads as
                        // 0.
                        String[] paths = imageUrl.split(",");
                        ImageGalleryActivity.show(getActivity(), paths, (int) imageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "mWebViewImageListener");
            webView.addJavascriptInterface(new OnInviteFriendShow() {
                @Override
                @JavascriptInterface
                public void showInviteFriend() {
                    // Started with the fragment, so any result comes back to onActivityResult,
                    // which reloads the current page.
                    InviteFriendActivity.start(SchoolMasterUrlRedirectFragment.this);
                }
            }, "mShowInviteFriendListener");
            webView.addJavascriptInterface(new OnPlayerBtnClickListener() {
                @Override
                @JavascriptInterface
                public void clickPlayOrPause(String data) {
                    Log.d("clickPlayOrPause", data);
                    try {
                        // The JSON is parsed only to check it; its values are not used, and data
                        // that is not valid throws before any CourseBean is built.
                        new JSONObject(data);
                        final CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(courseId);
                        courseBean.setContentId(contentId);
                        courseBean.setPlayerType(2);
                        // courseId 99 selects playlist type 23 with a fixed title, 3 selects type
                        // 19 with another fixed title, and any other id, including 0 from the
                        // one-argument factory, gets type 19 and no title.
                        if (99 == courseId) {
                            courseBean.setPlayListType(23);
                            courseBean.setTitle("在线EMBA音频");
                        } else if (3 == courseId) {
                            courseBean.setPlayListType(19);
                            courseBean.setTitle("每日商道");
                        } else {
                            courseBean.setPlayListType(19);
                        }
                        // Moved to the main thread because this bridge call comes in on a
                        // background thread; nothing plays if the audio service is not running.
                        UIUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioServiceManager.get().getService() != null) {
                                    AudioServiceManager.get().getService().initDataStatus(courseBean);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "mPlayerBtnClickListener");
            webView.addJavascriptInterface(new OnWebViewDialogShowListener() {
                @Override
                @JavascriptInterface
                public void showMsgDialog() {
                    // Only pages opened with a content id can open the message dialog; otherwise
                    // the call is ignored.
                    if (!TextUtils.isEmpty(contentId)) {
                        SendMsgDialogFragment.newBuilder()
                                .setContentId(contentId)
                                .setSize(-1, -2)
                                .setGravity(Gravity.BOTTOM)
                                .build().setDialogResultListener(new DialogResultListener() {
                            @Override
                            public void result(Object o) {
                                XDJYApplication.showToast("留言成功,请等待审核～");
                                // After a successful post, mCurrentUrl is reloaded so the page
                                // shows the new message state.
                                webView.loadUrl(mCurrentUrl);
                            }
                        })
                                .show(getActivity().getSupportFragmentManager(), "SendMsgDialogFragment");
                    }
                }
            }, "mWebViewDialogShowListener");
        }
        // 设置webview的配置参数
        WebSettings webSettings = webView.getSettings();

        // 设置js交互
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        //设置 webview UA
        String ua = webSettings.getUserAgentString();
        // Adds a fixed suffix to the default user agent; every request from this WebView carries
        // it.
        webSettings.setUserAgentString(ua + " xdsxy6.8.9");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the WebView draw the whole document rather than just the visible part, which
            // the full-page drawing in getBitmapByView relies on.
            WebView.enableSlowWholeDocumentDraw();
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // HTTPS pages will not load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // If the audio service is not running yet, this fragment is never registered and gets no
        // play-state callbacks.
        AudioService audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            audioService.addUIShowListener(this);
        }
    }

    /**
     * Of the UIShowListener callbacks, only setPlayStatePlay and setPlayStatePause do anything
     * here.
     */
    @Override
    public void onPrepared(ContentBean contentBean) {
    }


    @Override
    public void prepare(ContentBean contentBean, boolean needShowPlayButton) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void updateProgress(long position, int remainTime, long duration) {

    }

    @Override
    public void onPlayBtnClick(int state) {

    }

    @Override
    public void setPlayStatePlay() {
        if (webView == null) return;
        // webView is checked again inside the runnable because onDestroy can null it between
        // posting and running.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String playState = "play";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The page gets one string made of contentId and the state joined by a
                        // comma. For example contentId "42" gives
                        // nativeHandleAudioControl('42,play'); a null contentId gives 'null,play'.
                        webView.evaluateJavascript("javascript:nativeHandleAudioControl('" + contentId + "," + playState
                                + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:nativeHandleAudioControl('" + contentId + "," + playState + "')");
                    }
                }
            }
        });
    }

    @Override
    public void setPlayStatePause() {
        if (webView == null) return;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Same call as setPlayStatePlay with the state "pause".
                    String playState = "pause";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:nativeHandleAudioControl('" + contentId + "," + playState
                                + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:nativeHandleAudioControl('" + contentId + "," + playState + "')");
                    }
                }
            }
        });
    }

    @Override
    public void onAutoPlayStarted() {

    }

    @Override
    public void onAutoCompletion() {

    }

    /**
     * 设置全屏和非全屏
     *
     * @param isFullScreen
     */
    public void setScreenStatusBar(boolean isFullScreen) {
        // Portrait mode gets a dark, opaque status bar; full screen gets a transparent bar tinted
        // with translucent black. The last argument of setBackIconMargin switches with the mode.
        if (!isFullScreen) {
            NewStatusUtil.setLightStatusBar(getActivity(), false);
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_000000);
            setBackIconMargin(getActivity(), webView, 1);
        } else {
            NewStatusUtil.transparencyBar(getActivity());
            NewStatusUtil.setStatusBarColor(getActivity(), R.color.color_10_black);
            setBackIconMargin(getActivity(), webView, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached when the orientation changes, for example after the requests made by
        // onShowCustomView and onHideCustomView. Portrait swaps FLAG_FULLSCREEN for
        // FLAG_FORCE_NOT_FULLSCREEN, landscape does the reverse, and any other orientation value
        // is ignored.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setScreenStatusBar(false);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                setScreenStatusBar(true);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Empty hook called on every intercepted navigation; subclasses can override it.
     */
    protected void onUrlLoading(WebView view, String url) {

    }

    protected void onUrlFinished(WebView webView, String url) {
        try {
            // Keeps mCurrentUrl on the page actually shown, which can differ from the requested
            // URL after a redirect. Any exception from the host activity is caught and only
            // printed.
            mCurrentUrl = url;
            if (this.getActivity() instanceof SchoolMasterUrlRedirectActivity) {
                ((SchoolMasterUrlRedirectActivity) getActivity()).setBottomCommentVisible(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onWebIcon(WebView view, Bitmap icon) {
        //TODO 重写获取webview logo事件.
    }

    /**
     * EXTRA_APPLICATION_ID set to this package lets a browser reuse one window for links from this
     * app. When no app can open the URI, the failure is only logged.
     */
    public static void openPDFInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url); //url 为要打开的网址
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No applications can handle it. Ignore.
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_master_url_redirect;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // getLong and getString fall back to 0 and null when the one-argument factory was used.
        mCurrentUrl = bundle.getString("url");
        Log.d("initBundle", mCurrentUrl);
        courseId = bundle.getLong("courseId");
        contentId = bundle.getString("contentId");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // WebView setup must come before initData, which loads the first URL.
        initWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        loadUrl(mCurrentUrl);
    }

    /**
     * 当前页面是否还在打开时那个地址的来源上：校长汇的登录信息只交给它、只从它存。在主线程调用。
     */
    private boolean isStartOrigin() {
        // Both the WebView and the arguments must still exist; otherwise the answer is false and
        // the hash is neither saved nor sent.
        return webView != null && getArguments() != null && URLUtils.isSameOrigin(webView.getUrl(), getArguments().getString("url"));
    }

    /**
     * Does nothing once onDestroy has nulled the WebView.
     */
    public void loadUrl(String url) {
        Log.d("loadUrl", url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only on the first back press (repeat count 0). It returns true when it handled the
     * press, either by going back in history or by finishing, and false when the WebView is gone
     * so the caller can handle the key.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isBack) {
                getActivity().finish();
                return true;
            }
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Page-started version of the back logic in onKeyDownChild, without a return value.
     */
    public void goBackS() {
        if (isBack) {
            getActivity().finish();
        }
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current page after any result. A null or empty mCurrentUrl becomes an empty
        // string.
        loadUrl(TextUtils.isEmpty(mCurrentUrl) ? "" : mCurrentUrl);
    }

    /**
     * Records the full content as a Picture and draws it into an RGB_565 bitmap (2 bytes per
     * pixel, no alpha). Returns null when either size is 0.
     */
    private Bitmap captureWebViewKitKat(WebView webView) {
        Picture picture = webView.capturePicture();
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Height is the content height scaled and rounded: content height 2000 at scale 1.5 gives
     * 3000.5, which becomes 3000. Width stays the view's current width.
     */
    private Bitmap captureWebViewLollipop(WebView webView) {
        final float scale = webView.getScale();
        final int width = webView.getWidth();
        final int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        webView.draw(canvas);
        return bmp;
    }


    /**
     * Measuring with UNSPECIFIED lets the WebView report its full content size. It is then laid
     * out at that size and drawn into an ARGB_8888 bitmap of the same size, at 4 bytes per pixel,
     * so 1080×5000 takes about 21.6 MB.
     */
    public Bitmap getBitmapByView(WebView webView) {
        webView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap longImage = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(longImage);
        Paint paint = new Paint();
        canvas.drawBitmap(longImage, 0, webView.getMeasuredHeight(), paint);
        webView.draw(canvas);
        return longImage;
    }

    /**
     * Re-encodes as JPEG until the integer kilobyte count is at most 100, that is, under 103424
     * bytes. The first loop pass repeats quality 100, then quality drops by 10 each pass (90, 80
     * and so on). The result is decoded back into a new Bitmap.
     */
    public Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Writes the bitmap to <external
     * storage>/Pictures/yyyy-MM-dd_HH-mm-ss__school_master_share.png, so two saves in the same
     * second share one name and the second overwrites the first.
     */
    public String savePic(Bitmap b) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = Environment.getExternalStorageDirectory();
        if (!file.isDirectory()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fname = file.getAbsolutePath() + "/Pictures/" + sdf.format(new Date()) + "__school_master_share.png";
        File outFile = new File(fname);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            // PNG is lossless, so the quality argument has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; write errors only print a stack
        // trace.
        return fname;
    }
}
