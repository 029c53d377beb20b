/*
 * Shows a web page in a fragment and links it to native features through JavaScript bridge
 * objects, a custom WebViewClient and a WebChromeClient. Calls from the page arrive on the bridges
 * and open native screens, start payments, share content or drive the audio service. Native events
 * go back into the page by evaluating JavaScript, or by loading a javascript: URL below KitKat.
 * These events are payment results, audio play state, reaching the bottom of the page and picked
 * files. mCurrentUrl, payResult, cb/valueByKey and the two upload callbacks are the shared state
 * these paths read and write. initWidget reads mCurrentUrl, so initBundle must have run before it;
 * initData then registers the payment receiver and loads the page.
 */
package com.jalvavik.app.fm.domain;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.ResultBean;
import com.jalvavik.app.fm.bean.ShareActionB;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.audition.AuditionGiftActivity;
import com.jalvavik.app.fm.domain.editnotes.EditNotesActivity;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.SendMsgDialogFragment;
import com.jalvavik.app.fm.domain.player.UIShowListener;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.netcallback.BaseWebChromeClient;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.VideoImpl;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;
import com.jalvavik.app.fm.paylibrary.alipay.Alipay;
import com.jalvavik.app.fm.paylibrary.alipay.OnPayListener;
import com.jalvavik.app.fm.paylibrary.wechat.WeChatPay;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.ShareUtils;
import com.jalvavik.app.fm.utils.TDevice;
import com.jalvavik.app.fm.utils.UIUtils;
import com.jalvavik.app.fm.utils.URLUtils;
import com.jalvavik.app.fm.utils.Utils;
import com.jalvavik.app.fm.view.FoundWebView;
import com.jalvavik.app.fm.widget.ImageGalleryActivity;
import com.jalvavik.app.fm.widget.OnInviteFriendShow;
import com.jalvavik.app.fm.widget.OnPlayerBtnClickListener;
import com.jalvavik.app.fm.widget.OnWebViewDialogShowListener;
import com.jalvavik.app.fm.widget.OnWebViewImageListener;
import com.jalvavik.app.fm.widget.OnWebViewListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UIShowListener so the audio service can push play and pause state into the page, and
 * OnPayListener so the "alipay" payment path in createOderSuccess can report its outcome back
 * here.
 */
public class UrlRedirectFragment extends BaseFragment implements UIShowListener, OnPayListener {

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Placeholder URL held by mCurrentUrl until initBundle replaces it with the "url" argument.
     */
    public static final String DEFAULT = "http://";
    /**
     * Many checks test this URL with contains(), such as "/handouts", "article" and
     * "/personal/record". It is set from the arguments, then overwritten on every
     * shouldOverrideUrlLoading call and every finished page.
     */
    private String mCurrentUrl = DEFAULT;
    /**
     * Title passed in through newInstance(url, title, contentId); null for the other factory
     * methods. It is only sent with the share burying point.
     */
    private String title;
    /**
     * Last page title that did not match URLUtils.PATTERN_URL, set in onWebTitle and used as the
     * "content" entry in goToMeiqiaCustomer, with a fixed fallback when empty.
     */
    private String mTitle;
    /**
     * File URI the camera app is told to write into; onActivityResult hands it back to the page
     * when a REQUEST_CAMERA result is OK.
     */
    private Uri cameraUri;
    private Uri imageUri;
    /**
     * Pending callback from onShowFileChooser. It stays set until onActivityResultAboveL or
     * ReOnCancelListener answers it and resets it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending callback from the openFileChooser overloads. While it is non-null, further
     * openFileChooser calls are ignored, so it must be answered and cleared for the page's file
     * input to work again.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells camera and gallery
     * results apart only by these two values.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CHOOSE = 2;
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Course id from the arguments. 0 means none was supplied, in which case clickPlayOrPause
     * fills it from the page's columnId and keeps it.
     */
    private long courseId;
    /**
     * Content id from the arguments, or the first audioId the page sends if it was empty. It is
     * the first part of every play-state string sent to the page, and showMsgDialog does nothing
     * while it is empty.
     */
    private String contentId;
    /**
     * Receives the count whenever the page calls setCommentCount; may be null.
     */
    private OnCommentCountUpdateListener onCommentCountUpdateListener;
    /**
     * Read once at the start of initWebView, so setWrapContent only has an effect if it is called
     * before that.
     */
    private boolean isWrapContent;
    /**
     * Built in initWebView from the activity and the web view and handed to the chrome client.
     */
    private VideoImpl videoImpl;

    /**
     * Compared with the signed-in user's id in goToDedirectUrl; it stays 0 unless setUserId is
     * called.
     */
    private long userId;
    @BindView(R.id.webview)
    FoundWebView webView;
    @BindView(R.id.headTitleLayout2)
    RelativeLayout headTitleLayout2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivBack2)
    ImageView ivBack2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rl_root_content)
    RelativeLayout rlRootContent;
    private int urlCount = 0;

    /**
     * Only "url" is stored. initBundle then reads courseId 0, comment ids 0, and contentId and
     * title as null.
     */
    public static UrlRedirectFragment newInstance(String url) {
        UrlRedirectFragment fragment = new UrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the comment ids under "comment_id" and "commentUserId", the keys initBundle reads
     * into commentID and commentUserId.
     */
    public static UrlRedirectFragment newInstance(String url,long commentID,long commentUserid) {
        UrlRedirectFragment fragment = new UrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putLong("comment_id", commentID);
        bundle.putLong("commentUserId", commentUserid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Supplies courseId and contentId, which the audio bridges and the play-state strings sent to
     * the page depend on.
     */
    public static UrlRedirectFragment newInstance(String url, long courseId, String contentId) {
        UrlRedirectFragment fragment = new UrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putLong("courseId", courseId);
        bundle.putString("contentId", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Supplies the title used for the share burying point, together with the contentId.
     */
    public static UrlRedirectFragment newInstance(String url, String title, String contentId) {
        UrlRedirectFragment fragment = new UrlRedirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("contentId", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before the page can use goToDedirectUrl, because that bridge opens a link
     * only when this id equals the signed-in user's id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_url_redirect;
    }

    /**
     * Tears down in this order: payment receiver, audio-service listener, history, parent views,
     * JavaScript and bridges, then the view itself. The field is then set to null, which the null
     * checks in posted runnables rely on after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is set only when registWeChatPayListener actually registered one, so
        // unregistering is limited to that case.
        if (payResultReceiver != null) {
            getActivity().unregisterReceiver(payResultReceiver);
        }
        if (webView != null) {
            if (AudioServiceManager.get().getService() != null) {
                AudioServiceManager.get().getService().removeShowListener(this);
            }
            webView.clearHistory();
            // Empties the whole parent container, not just the web view, before the view is
            // destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            // JavaScript is switched off and every bridge name added in initWebView is removed
            // before destroy().
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeJavascriptInterface("mWebViewListener");
            webView.removeJavascriptInterface("mWebViewDialogShowListener");
            webView.removeJavascriptInterface("mShowInviteFriendListener");
            webView.removeJavascriptInterface("mPlayerBtnClickListener");
            webView.removeJavascriptInterface("mWebViewImageListener");
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView.setWebViewClient(null);
            // After this, setPlayStatePlay, setPlayStatePause, loadUrl and the posted runnables
            // find null and skip their work.
            webView = null;

        }
    }

    public void setOnCommentCountUpdateListener(OnCommentCountUpdateListener onCommentCountUpdateListener) {
        this.onCommentCountUpdateListener = onCommentCountUpdateListener;
    }

    /**
     * Last order parsed by payOpen. Its getAction() names the page function that paySuccess,
     * payFailed and PayResultReceiver call with the outcome; while it is null, none of them call
     * the page.
     */
    private WeChatPay.PayResult payResult;
    private PayResultReceiver payResultReceiver;

    /**
     * Dispatches on the payType string. "weipay" starts the first payment class, whose outcome
     * comes back as a WECHAT_PAY_RESULT broadcast. "alipay" registers this fragment as listener so
     * paySuccess or payFailed runs. Any other type starts nothing.
     */
    public void createOderSuccess(WeChatPay.PayResult payResult) {
        String payType = payResult.getPayType();
        if ("weipay".equals(payType)) {
            WeChatPay weChatPay = new WeChatPay(getActivity());
            weChatPay.pay(payResult);
        } else if ("alipay".equals(payType)) {
            Alipay alipay = new Alipay(getActivity());
            alipay.setOnPayListener(this);
            alipay.payV2(payResult.getAliPayResult());
        }
    }

    /**
     * Posting to the web view's queue moves the script call onto the UI thread, whatever thread
     * the pay listener reports on.
     */
    @Override
    public void paySuccess() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && payResult != null && payResult.getAction() != null) {
                    String msg = "支付成功";
                    // On KitKat and later the script result is logged through the callback; older
                    // versions load a javascript: URL, which returns nothing. For example, an
                    // action "onPay" yields the call onPay('支付成功').
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + payResult.getAction() + "('" + msg + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + payResult.getAction() + "('" + msg + "')");
                    }
                }
            }
        });
    }

    /**
     * Same path as paySuccess, except the failure message from the payment SDK is passed in as
     * given, inside single quotes.
     */
    @Override
    public void payFailed(String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && payResult != null && payResult.getAction() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + payResult.getAction() + "('" + msg + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + payResult.getAction() + "('" + msg + "')");
                    }
                }
            }
        });
    }

    /**
     * Registers a receiver for the "WECHAT_PAY_RESULT" action only when Utils.isRegister reports
     * none is registered and the fragment is still attached. Otherwise payResultReceiver stays
     * null.
     */
    private void registWeChatPayListener() {
        boolean wechat_pay_result = Utils.isRegister("WECHAT_PAY_RESULT");
        if (!wechat_pay_result) {
            if (getActivity() == null) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("WECHAT_PAY_RESULT");
            payResultReceiver = new PayResultReceiver();
            getActivity().registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * Of the extras read, only "result" reaches the page. JSONObject.quote turns it into a quoted
     * and escaped string literal, so a result abc becomes the call action("abc").
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            String errMessage = intent.getStringExtra("message");
            String s = intent.getStringExtra("prepayid");

            String result = intent.getStringExtra("result");
            if (webView != null && payResult != null && payResult.getAction() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:" + payResult.getAction() + "(" + JSONObject.quote(result) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("onReceiveValue", value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + payResult.getAction() + "(" + JSONObject.quote(result) + ")");
                }
            }

        }
    }


    /**
     * Configures the view in this order: optional wrap height, audio service start, bridges (API
     * 17 and up only), settings, the two clients, the audio listener and finally the scroll
     * listener.
     */
    private void initWebView() {
        if (isWrapContent) {
            setWebViewWrapParent();
        }
        // The service is started here, but the UI listener is added only if getService() already
        // returns an instance at the end of this method.
        AudioServiceManager.get().startAudioServiceIfNessary(getBaseActivity().getApplicationContext());
        if (Build.VERSION.SDK_INT >= 17) {
            // Methods of this bridge without @JavascriptInterface cannot be called by the page on
            // API 17 and later. Bridge calls run on a WebView background thread, which is why UI
            // and WebView work below is posted to the main thread.
            webView.addJavascriptInterface(new OnWebViewListener() {

                @Override
                public void setXZHHash(String data) {
                }

                @Override
                public void getXZHHash() {
                }

                @JavascriptInterface
                public void xd_h5public_back() {
                    // Closes the whole host activity rather than going back in the page history.
                    getBaseActivity().finish();
                }

                @JavascriptInterface
                public void xd_h5public_openShareView() {
                    //发现编辑器 分享
                    ((UrlRedirectActivity) getBaseActivity()).share();
                    // The cast above requires the host to be UrlRedirectActivity; the event
                    // records the fragment's title and contentId, not values from the page.
                    BuryingPointUtils.Rank_Share1(title,contentId);

                }

                @JavascriptInterface
                @Override
                public void payOpen(String payInfo) {
                    try {
                        // The order is stored before payment starts so that later result callbacks
                        // can find its action; a parse failure is logged and no payment starts.
                        payResult = GsonUtils.fromJson(payInfo, WeChatPay.PayResult.class);
                        createOderSuccess(payResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                @JavascriptInterface
                public void jumpRootVC() {
                    getActivity().finish();
                }

                @Override
                public void beginShareImage(String data) {

                }

                @Override
                public void beginShareUrl(String data) {

                }

                /**
                 * 评论列表
                 *
                 * @param data
                 */
                @Override
                @JavascriptInterface
                public void router_TopCommentViewVC(String data) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // opt* calls never throw for missing keys: an absent commentID or
                        // commentUserID becomes 0 and an absent url becomes an empty string.
                        long commentID = jsonObject.optLong("commentID");
                        String url = jsonObject.optString("url");
                        long commentUserID = jsonObject.optLong("commentUserID");

                        // Opens another instance of the host activity for the comment list, with
                        // an empty title.
                        UrlRedirectActivity.start(getActivity(), "", url, commentID, commentUserID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 个人主页
                 *
                 * @param data
                 */
                @Override
                @JavascriptInterface
                public void router_PersonalHomePageVC(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing "userid" key yields 0, which is passed on unchanged.
                        long userId = jsonObject.optLong("userid");
                        PersonHomePageActivtiy.start(getActivity(), userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * "formUserid": this.commentInfo.userId 被回复者id
                 * "formUserName": this.commentInfo.userName 被回复者昵称
                 * "commentid": this.commentInfo.id 评论id
                 *
                 * @param data
                 */
                @Override
                @JavascriptInterface
                public void replyComment(String data) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        long formUserid = jsonObject.optLong("formUserid");
                        String formUserName = jsonObject.optString("formUserName");
                        long commentid = jsonObject.optLong("commentid");
                        // Only the two ids are forwarded to the notes editor; the name read above
                        // goes nowhere.
                        EditNotesActivity.start(getActivity(), formUserid, commentid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                @JavascriptInterface
                public void shareComment(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        String title = jsonObject.optString("title");
                        String des = jsonObject.optString("des");
                        String userFace = jsonObject.optString("userFace");
                        // The share event records the page's title and the fragment's contentId
                        // before the dialog is built.
                        BuryingPointUtils.Audio_Share1(title,contentId,"");
                        // The dialog is built on the main thread because this bridge method runs
                        // on a background thread.
                        UIUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareDialog shareDialog = new ShareDialog(getActivity(), true).shareType("webpage").imageUrl(userFace).type("分享评论").title(title).description(des).url(url).with();
                                shareDialog.show();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                @JavascriptInterface
                public void commentAlterview(String data) {
                    // Shows a confirm dialog built from title and des. Confirming posts a call of
                    // the page function named by action with option as a single-quoted string; for
                    // example, action "del" and option "12" produce del('12'). Cancelling does
                    // nothing.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String title = jsonObject.optString("title");
                        String action = jsonObject.optString("action");
                        String des = jsonObject.optString("des");
                        String option = jsonObject.optString("option");
                        UIUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                        DialogHelper.getConfirmDialog(getActivity(), title, des, "确定", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                webView.evaluateJavascript("javascript:" + action + "('" + option + "')", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String value) {
                                                        Log.d("onReceiveValue", value);
                                                    }
                                                });
                                            } else {
                                                webView.loadUrl("javascript:" + action + "('" + option + "')");
                                            }
                                        }
                                    }
                                });
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * {"sourceType":'sourceSchool'}
                 *
                 * @param data
                 */
                @Override
                @JavascriptInterface
                public void goToMeiqiaCustomer(String data) {
                    Log.d("AddJavascriptInterface", data);
                    try {
                        // Builds client details from the signed-in account plus the page's
                        // sourceType; a malformed JSON string is logged and ends the call.
                        JSONObject jsonObject = new JSONObject(data);
                        String source = jsonObject.optString("sourceType");
                        HashMap<String, String> clientInfo = new HashMap<String, String>();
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
                public void setCommentCount(String data) {

                    // A missing "commentCount" gives 0. The count goes to the listener if one is
                    // set, and to the host activity if it is a UrlRedirectActivity; any exception
                    // is logged.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        int commentCount = jsonObject.optInt("commentCount");
                        if (onCommentCountUpdateListener != null) {
                            onCommentCountUpdateListener.onUpateCommentCount(commentCount);
                        }
                        if (getActivity() instanceof UrlRedirectActivity) {
                            ((UrlRedirectActivity) getActivity()).setCommentCount(commentCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                @JavascriptInterface
                public void appJS(String shareJson) {
                    // Single entry point that dispatches on the "action" field. Each branch reads
                    // its own keys from "params"; a return inside a branch only ends this call.
                    // Any exception, including JSON errors, is caught at the end.
                    Log.d("AddJavascriptInterface", "" + shareJson);
                    if (null != shareJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(shareJson);
                            ShareActionB actionB = new ShareActionB();
                            ShareActionB.ParamsBean paramsBean = new ShareActionB.ParamsBean();
                            String action = jsonObject.optString("action");
                            JSONObject params = jsonObject.optJSONObject("params");
                            // The image branch needs params; the dialog shows the single imgUrl
                            // and is built on the UI thread.
                            if (null != action && action.equals("ShareImage")) {
                                //分享图片
                                String imgUrl = params.optString("imgUrl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShareDialog shareDialog = new ShareDialog(getActivity(), false).shareType("img").imageUrl(imgUrl).with();
                                        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        shareDialog.show();
                                    }
                                });
                            } else if (null != action && action.equals("shareXCX")) {
                                //分享小程序
                                if (null != params) {
                                    String describe = params.optString("describe");
                                    String title = params.optString("title");
                                    String wxPathUrl = params.optString("wxPathUrl");
                                    String imgUrl = params.optString("imgUrl");
                                    // Hands the mini-program fields to ShareUtils with the
                                    // application context; nothing happens when params is missing.
                                    ShareUtils.shareToWX(XDJYApplication.context(), describe, imgUrl, title, wxPathUrl);
                                }
                            } else if (null != action && action.equals("shareUrl")) {
                                //分享链接
                                if (null != params) {
                                    String describe = params.optString("describe");
                                    String title = params.optString("title");
                                    // The link for this share is read from the capitalised key
                                    // "Url", not "url".
                                    String wxPathUrl = params.optString("Url");
                                    String imgUrl = params.optString("imgUrl");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShareDialog shareDialog = new ShareDialog(getActivity(), false).shareType("img").imageUrl(imgUrl).description(describe).title(title).url(wxPathUrl).with();
                                            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            shareDialog.show();
                                        }
                                    });
                                }
                            } else if (null != action && action.equals("openReceive")) {
                                //领取试听权益
                                AuditionGiftActivity.start(UrlRedirectFragment.this);
                            } else if (null != action && action.equals("openCourse")) {
                                if (null != params) {
                                    String cid = params.optString("cid");
                                    CourseBean courseBean = new CourseBean();
                                    //已购买
                                    courseBean.setCourseId(Long.parseLong(cid));
                                    courseBean.setPlayerType(1);
                                    courseBean.setPlayListType(21L);
                                    HaveBuyVideoActivity.start(getActivity(), courseBean);
                                }
                            } else if ("OpenNativeRoute".equals(action)) {
                                String bindType = params.optString("type");
                                String value = params.optString("value");
                                if (value == null || bindType == null) {
                                    return;
                                }
                                if (getActivity() == null) {
                                    return;
                                }
                                // Delegates routing to JumpUtils using the page's type and value;
                                // returns quietly once the fragment is detached.
                                JumpUtils.gotoActivityBanner(getActivity(), bindType, value);
                            } else if ("RquestData".equals(action)) {
                                if (null != params) {
                                    String key = params.optString("key");
                                    // The value and the callback name are kept in fields so that
                                    // receiveEvent can send them again on event code 4.
                                    valueByKey = AccountHelper.getValueByKey(getActivity(), key);
                                    cb = params.optString("cb");
                                    //直接调用回调，并携带值。
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 账号数据只交给打开时那个来源的页面
                                            if (!isStartOrigin()) {
                                                return;
                                            }
                                            // The origin check above reads webView.getUrl(), so it
                                            // runs inside this UI-thread runnable rather than on
                                            // the bridge thread.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                Log.d("setPlayStatePlay", contentId + "setPlayStatePlay");
                                                webView.evaluateJavascript("javascript:" + cb + "('" + valueByKey + "')", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String value) {
                                                        Log.d("onReceiveValue", value);
                                                    }
                                                });
                                            } else {
                                                webView.loadUrl("javascript:" + cb + "('" + valueByKey + "')");
                                            }
                                        }
                                    });
                                }
                            } else if ("Share".equals(action)) {
                                // Only stores the share data on the host activity when it is a
                                // UrlRedirectActivity; nothing is shown from here.
                                actionB.setAction(jsonObject.optString("action"));
                                if (null != params) {
                                    paramsBean.setDesc(params.optString("desc"));
                                    paramsBean.setTitle(params.optString("title"));
                                    paramsBean.setLink(params.optString("link"));
                                    paramsBean.setImgUrl(params.optString("imgUrl"));
                                    actionB.setParams(paramsBean);
                                    if (getActivity() instanceof UrlRedirectActivity) {
                                        ((UrlRedirectActivity) getActivity()).setShareActionB(actionB);
                                    }
                                }

                            } else if ("PageShareMsg".equals(action)) {
                                // Merges two optional blocks into one ParamsBean. A "miniapp"
                                // message supplies title, desc, link and imgUrl; a "poster"
                                // timeline supplies scene, and its link becomes page. A missing
                                // block leaves those fields unset.
                                actionB.setAction("PageShareMsg");
                                if (null != params) {
                                    JSONObject message = params.optJSONObject("message");
                                    if (message != null) {
                                        String action1 = message.optString("action");
                                        if ("miniapp".equals(action1)) {
                                            JSONObject object1 = message.optJSONObject("params");
                                            if (object1 != null) {
                                                paramsBean.setTitle(object1.optString("title"));
                                                paramsBean.setDesc(object1.optString("desc"));
                                                paramsBean.setLink(object1.optString("link"));
                                                paramsBean.setImgUrl(object1.optString("imgUrl"));
                                            }
                                        }
                                    }

                                    JSONObject timeline = params.optJSONObject("timeline");
                                    if (timeline != null) {
                                        String poster = timeline.optString("action");
                                        if ("poster".equals(poster)) {
                                            JSONObject object1 = timeline.optJSONObject("params");
                                            if (object1 != null) {
                                                paramsBean.setScene(object1.optString("scene"));
                                                paramsBean.setPage(object1.optString("link"));
                                            }
                                        }
                                    }

                                    actionB.setParams(paramsBean);
                                    if (getActivity() instanceof UrlRedirectActivity) {
                                        ((UrlRedirectActivity) getActivity()).setShareActionB(actionB);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


                @JavascriptInterface
                @Override
                public void goBack() {
                    // WebView navigation has to happen on the UI thread, so goBackS is posted
                    // instead of being called on the bridge thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            goBackS();
                        }
                    });

                }

                // Asks the server at /api/term/check2 whether the user may play the item, using
                // cid as columnId and rid as radioId. Result 1 routes by the returned type, result
                // 2 shows a no-permission toast, and any other result does nothing.
                public void termCheck(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String cname = jsonObject.optString("cname");
                        long cid = jsonObject.optLong("cid");
                        long rid = jsonObject.optLong("rid");
                        String type = jsonObject.optString("type");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("columnId", cid + "");
                        map.put("radioId", rid + "");
                        ApiService.getAsync(true, "/api/term/check2", map, new DialogNetCallBack<ResultBean>(new JsonGenericsSerializator(), getActivity(), false) {
                            @Override
                            public void onResponse(ResultBean response, boolean isCache, int id) {
                                if (null != response) {
                                    int result = response.getResult();
                                    if (1 == result) {
                                        String type1 = response.getType();
                                        if (null != type1 && type1.equals("column")) {

                                            // Column routing: cid 3 feeds the audio service
                                            // directly with list type 19. Another positive cid
                                            // opens the player with list type 21. cid 0, a
                                            // negative cid or 99 opens the audio player as course
                                            // 99 with list type 23. For example, cid 5 with type
                                            // "video" gives player type 1 and list type 21.
                                            if (cid == 3) {
                                                //每日商道
                                                AudioService service = AudioServiceManager.get().getService();
                                                if (service == null) {
                                                    return;
                                                }
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setCourseId(3);
                                                courseBean.setType(type1);
                                                courseBean.setPlayerType(2);
                                                courseBean.setPlayListType(19L);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setTitle("每日商道");
                                                service.initData(courseBean);
                                            } else if (cid > 0 && cid != 99 && cid != 3) {
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setCourseId(cid);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setTitle(cname);
                                                courseBean.setType(type1);
                                                // When the page's type is neither "video" nor
                                                // "audio", the player type is left unset.
                                                if ("video".equals(type)) {
                                                    courseBean.setPlayerType(1);
                                                } else if ("audio".equals(type)) {
                                                    courseBean.setPlayerType(2);
                                                }
                                                courseBean.setPlayListType(21L);
                                                PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                                            } else {
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setPlayerType(2);
                                                courseBean.setCourseId(99);
                                                courseBean.setType(type1);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setPlayListType(23L);
                                                courseBean.setTitle("在线EMBA音频");
                                                AudioPlayerActivity.start(getActivity(), courseBean);
                                            }

                                        } else if (null != type1 && type1.equals("emba")) {
                                            // "emba" always uses course id 0 and the video player,
                                            // whatever cid the page sent.
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setCourseId(0L);
                                            courseBean.setContentId(String.valueOf(rid));
                                            courseBean.setTitle("在线EMBA");
                                            courseBean.setPlayerType(1);
                                            VideoPlayerActivity.start(getActivity(), courseBean);
                                        } else if (null != type1 && type1.equals("jixiao")) {
                                            // "jixiao" keeps the page's cid and always opens the
                                            // video player.
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setCourseId(cid);
                                            courseBean.setContentId(String.valueOf(rid));
                                            courseBean.setType(type1);
                                            courseBean.setTitle("激活增长");
                                            courseBean.setPlayerType(1);
                                            VideoPlayerActivity.start(getActivity(), courseBean);
                                        } else {
                                            // Other types follow the column rules for cid 3 and
                                            // other positive ids, but cid 0, a negative cid or 99
                                            // opens nothing here.
                                            if (cid == 3) {
                                                //每日商道
                                                AudioService service = AudioServiceManager.get().getService();
                                                if (service == null) {
                                                    return;
                                                }
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setCourseId(3);
                                                courseBean.setPlayerType(2);
                                                courseBean.setPlayListType(19L);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setTitle("每日商道");
                                                service.initData(courseBean);

                                            } else if (cid > 0 && cid != 99 && cid != 3) {
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setCourseId(cid);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setType(type1);
                                                courseBean.setTitle(cname);
                                                if ("video".equals(type)) {
                                                    courseBean.setPlayerType(1);
                                                } else if ("audio".equals(type)) {
                                                    courseBean.setPlayerType(2);
                                                }
                                                courseBean.setPlayListType(21L);
                                                PlayerGoToUtils.goToPlayer(getActivity(), courseBean);
                                            }
                                        }
                                    } else if (2 == result) {
                                        //请购买课程
                                        BaseApplication.showToast("暂无权限观看该课程");
                                    }
                                }
                            }
                        }, getActivity());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                /**
                 * 笔记课程播放
                 *
                 * @param data
                 */
                @JavascriptInterface
                @Override
                public void clickLearnNote(String data) {
                    Log.d("clickLearnNote", data);
                    // Records a history-click event and then runs the same permission check and
                    // routing as termCheck.
                    BuryingPointUtils.My_Portal_History_Listclick();
                    termCheck(data);

                }

                @Override
                @JavascriptInterface
                public void goToDedirectUrl(String data) {
                    //跳转解析链接
                    try {
                        // The link opens only when the signed-in id equals userId. If setUserId
                        // was never called, userId is 0 and the link opens only when getUserId()
                        // also returns 0.
                        if (AccountHelper.getUserId() == userId) {
                            JSONObject object = new JSONObject(data);
                            String url = object.optString("url");
                            UrlRedirectActivity.start(getActivity(), "", url);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

            }, "mWebViewListener");//覆盖自定义的js,让js具有跟android交互的能力

            // imageUrl is one comma-separated string. For example, "a.jpg,b.jpg" with imageIndex 1
            // opens the gallery on the second image; a missing imageUrl splits into a single empty
            // entry.
            webView.addJavascriptInterface(new OnWebViewImageListener() {
                @JavascriptInterface
                @Override
                public void showImagePreview(String data) {
                    Log.d("AddJavascriptInterface", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String imageUrl = jsonObject.optString("imageUrl");
                        long imageIndex = jsonObject.optLong("imageIndex");
                        String[] split = imageUrl.split(",");
                        ImageGalleryActivity.show(getActivity(), split, (int) imageIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, "mWebViewImageListener");//覆盖自定义的js,让js具有跟android交互的能力
            webView.addJavascriptInterface(new OnInviteFriendShow() {
                @JavascriptInterface
                @Override
                public void showInviteFriend() {
                    // Started with the fragment, so its result arrives in this fragment's
                    // onActivityResult.
                    InviteFriendActivity.start(UrlRedirectFragment.this);
                }
            }, "mShowInviteFriendListener");//覆盖自定义的js,让js具有跟android交互的能力

            // Turns a play or pause tap in the page into a course description for the audio
            // service. courseId and contentId are only filled when still unset, so the first
            // values the page sends are kept for the rest of the fragment's life.
            webView.addJavascriptInterface(new OnPlayerBtnClickListener() {

                @JavascriptInterface
                @Override
                public void clickPlayOrPause(String data) {
                    Log.d("clickPlayOrPause", data);
                    AppGoToUtils.goToUnKnow(getBaseActivity());
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String contentId = jsonObject.optString("audioId");
                        String columnId = jsonObject.optString("columnId");
                        if (courseId == 0) {
                            // Throws on a non-numeric columnId; the catch below logs it and the
                            // audio service is not told anything.
                            courseId = Long.parseLong(columnId);
                        }
                        if (UrlRedirectFragment.this.contentId == null || UrlRedirectFragment.this.contentId.isEmpty()) {
                            UrlRedirectFragment.this.contentId = contentId;
                        }
                        final CourseBean courseBean = new CourseBean();

                        courseBean.setCourseId(courseId);
                        courseBean.setContentId(UrlRedirectFragment.this.contentId);
                        //原声课程
                        courseBean.setPlayerType(2);
                        // Course 99 uses list type 23 and course 3 uses list type 19, each with a
                        // fixed title. Every other course uses list type 19 and no title; for
                        // example, columnId "7" gives course 7 and list type 19.
                        if (99 == courseId) {
                            //emba音频
                            courseBean.setPlayListType(23L);
                            courseBean.setTitle("在线EMBA音频");
                        } else if (3 == courseId) {
                            //每日商道
                            courseBean.setPlayListType(19L);
                            courseBean.setTitle("每日商道");
                        } else {
                            //课程播放
                            courseBean.setPlayListType(19L);
                        }

                        // The service call is moved to the main thread and skipped when the
                        // service is not running.
                        UIUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioServiceManager.get().getService() != null) {
                                    AudioServiceManager.get().getService().initDataStatus(courseBean);
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "mPlayerBtnClickListener");//覆盖自定义的js,让js具有跟android交互的能力

            webView.addJavascriptInterface(new OnWebViewDialogShowListener() {
                @JavascriptInterface
                @Override
                public void showMsgDialog() {
                    // Messages are typed "article" when the current URL contains "article",
                    // otherwise "radio". On success the current URL is loaded again so the page
                    // can show the new message.
                    if (!TextUtils.isEmpty(contentId)) {
                        String type = "radio";
                        if (mCurrentUrl.contains("article")) {
                            type = "article";
                        }
                        SendMsgDialogFragment.newBuilder()
                                .setContentId(contentId)
                                .setType(type)
                                .setSize(-1, -2)
                                .setGravity(Gravity.BOTTOM)
                                .build()
                                .setDialogResultListener(new DialogResultListener() {
                                    @Override
                                    public void result(Object o) {
                                        XDJYApplication.showToast("留言成功,请等待审核～");
                                        webView.loadUrl(mCurrentUrl);
                                    }
                                })
                                .show(getActivity().getSupportFragmentManager(), "SendMsgDialogFragment");
                    }
                }
            }, "mWebViewDialogShowListener");
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are needed by the bridges and the page scripts; file access
        // is switched on here as well.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);


        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Keeps the default user-agent and appends a fixed marker after a space.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " xdsxy6.8.9");//add user-agent标记
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JS自己开启窗口

        // Built-in zoom stays on from the setting above, while the on-screen zoom buttons are
        // hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false); //隐藏缩放工具栏
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With MIXED_CONTENT_NEVER_ALLOW, an HTTPS page cannot load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //通过反射关闭 file URL 跨域访问

        try {
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = webSettings.getClass();
                // getMethod throws NoSuchMethodException instead of returning null when the method
                // is absent; the catch below logs that case.
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webSettings, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Routes link handling and page-finished events to the fragment's own hooks.
        webView.setWebViewClient(new MyWebViewClient());
        videoImpl = new VideoImpl(getActivity(), webView);
        webView.setWebChromeClient(new BaseWebChromeClient(videoImpl) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onWebTitle(view, title);
            }

            public void onProgressChanged(WebView webView, int newProgress) {
                if (progressBar != null) {
                    // Progress 100 hides the bar; any other value, for example 40, shows it at
                    // that value.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        progressBar.setProgress(newProgress);//设置进度值
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                onWebIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // These overloads carry no @Override and all end in the two-argument form, which keeps
            // only the first pending callback and then asks for storage permission.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.i("clicku", "openFileChooser");
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;

                requestExternalStorage();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }


            // Swaps the web view out of its parent for the full-screen view and remembers that
            // view in mCustomView. updatePlayerViewMode then rotates to landscape, because the
            // orientation is still portrait and mCustomView is set.
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                view.setBackgroundColor(getActivity().getResources().getColor(R.color.red_FF0D19));
                parent.addView(view);
                mCustomView = view;
                updatePlayerViewMode();
            }


            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Restores the web view after the page or the player leaves full screen.
                HideCustomView();
            }


            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("clicku", "onShowFileChooser");
                // Any earlier callback still waiting is answered with null first, so that request
                // is not left open. Returning true means the fragment will answer filePathCallback
                // itself.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                requestExternalStorage();
                return true;
            }
        });

        AudioService audioService = AudioServiceManager.get().getService();
        if (audioService != null) {
            // Lets the audio service push play and pause state into the page through
            // setPlayStatePlay and setPlayStatePause.
            audioService.addUIShowListener(this);
        }

        if (webView != null) {
            webView.setOnScrollChangeListener(new FoundWebView.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Distance between the scaled content height and the bottom edge of the
                    // visible area. For example, content height 1000 at scale 2.0 is 2000; view
                    // height 1200 plus scrollY 799 is 1999; the distance is 1, which is within
                    // 2.25, so scrollToBottom runs.
                    float des = Math.abs(webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()));
                    Log.d("onScrollChanged", String.valueOf(des));
                    if (des <= 2.25f) {
                        Log.d("onScrollChanged", "已经处于底端");
                        scrollToBottom();
                    }
                }
            });
        }


    }

    @Override
    public void onPrepared(ContentBean contentBean) {

    }

    @Override
    public void prepare(ContentBean contentBean, boolean isCurrentAudio) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void updateProgress(long position, int bufferProgress, long duration) {

    }

    @Override
    public void onPlayBtnClick(int status) {

    }

    /**
     * Sends contentId and "play" joined by a comma as one string argument; contentId "88" gives
     * nativeHandleAudioControl('88,play'), and a null contentId gives 'null,play'.
     */
    @Override
    public void setPlayStatePlay() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String str = "play";

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Log.d("setPlayStatePlay", contentId + "setPlayStatePlay");
                        webView.evaluateJavascript("javascript:nativeHandleAudioControl('" + contentId + "," + str + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        Log.d("setPlayStatePlay", contentId + "setPlayStatePlay");
                        webView.loadUrl("javascript:nativeHandleAudioControl('" + contentId + "," + str + "')");
                    }
                }
            }
        });

    }

    /**
     * True when the URL contains any of the three "/personal/" paths; only these pages are asked
     * to load more learning records.
     */
    public boolean checkFetchLean(String mCurrentUrl) {
        if (mCurrentUrl.contains("/personal/record")) {
            return true;
        }
        if (mCurrentUrl.contains("/personal/home")) {
            return true;
        }
        if (mCurrentUrl.contains("/personal/index")) {
            return true;
        }
        return false;
    }

    /**
     * 滑动到底部的回调
     */
    public void scrollToBottom() {
        // Fires on every scroll event that lands within the bottom threshold, so the page may be
        // asked several times while the user stays near the bottom.
        if (!checkFetchLean(mCurrentUrl)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:onNativeFetchLearnRecordList()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("onReceiveValue", value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:onNativeFetchLearnRecordList()");
                }
            }
        });

    }

    /**
     * Mirror of setPlayStatePlay that sends "pause"; it also returns early once the view has been
     * destroyed.
     */
    @Override
    public void setPlayStatePause() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String str = "pause";

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Log.d("setPlayStatePause", contentId + "setPlayStatePause");
                        webView.evaluateJavascript("javascript:nativeHandleAudioControl('" + contentId + "," + str + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("onReceiveValue", value);
                            }
                        });
                    } else {
                        Log.d("setPlayStatePause", contentId + "setPlayStatePause");
                        webView.loadUrl("javascript:nativeHandleAudioControl('" + contentId + "," + str + "')");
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


    public void setScreenStatusBar(boolean isFullScreen) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public boolean isWrapContent() {
        return isWrapContent;
    }

    public void setWrapContent(boolean wrapContent) {
        isWrapContent = wrapContent;
    }

    /**
     * Requires the bound web view to already have layout params; only the height changes to
     * WRAP_CONTENT.
     */
    public void setWebViewWrapParent() {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(layoutParams);
    }


    /**
     * Called both when full screen opens and when it closes. Portrait with a custom view hides the
     * host title, sizes the custom view, requests landscape and shows this fragment's header.
     * Landscape requests portrait, restores the title and full-size web view, and hides the
     * header. Portrait without a custom view changes nothing.
     */
    public void updatePlayerViewMode() {
        int configuration = this.getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_PORTRAIT && mCustomView != null) {
            //设置横屏
            if (getActivity() != null) {
                ((UrlRedirectActivity) getActivity()).showOrHideTitle(false);
            }
            setBackIconMargin(getActivity(), headTitleLayout2, 1);
            ViewGroup.LayoutParams layoutParams = mCustomView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) TDevice.getScreenWidth();
            mCustomView.setLayoutParams(layoutParams);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            headTitleLayout2.setVisibility(View.VISIBLE);
        } else if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            //设置竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (getActivity() != null) {
                ((UrlRedirectActivity) getActivity()).showOrHideTitle(true);
            }
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);
            headTitleLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * URL 即将加载时回调
     *
     * @param url
     */
    protected void onUrlLoading(WebView view, String url) {

    }

    /**
     * 页面加载完成时回调
     *
     * @param webView
     * @param url
     */
    protected void onUrlFinished(WebView webView, final String url) {
        try {
            mCurrentUrl = url;
            if (getActivity() instanceof UrlRedirectActivity) {
                ((UrlRedirectActivity) getActivity()).setBottomCommentVisible(url);
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = "pause";
                        if (AudioServiceManager.get().getService().isStared()) {
                            str = "play";
                        } else if (AudioServiceManager.get().getService().isPaused()) {
                            str = "pause";
                        }
                        if (!checkAudioUrl(url)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:firstAudioState('" + contentId + "," + str + "')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.d("onReceiveValue", value);
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:firstAudioState('" + contentId + "," + str + "')");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only URLs containing "/handouts" receive the firstAudioState call.
     */
    public boolean checkAudioUrl(String url) {
        if (url.contains("/handouts")) {
            return true;
        }
        return false;
    }

    /**
     * Runs only while the host is a UrlRedirectActivity with a header and the web view is alive.
     * Titles that match the URL pattern are ignored, so the header keeps its previous text.
     */
    protected void onWebTitle(WebView view, String title) {
        if (getActivity() instanceof UrlRedirectActivity && ((UrlRedirectActivity) getActivity()).headTitleLayout != null && webView != null) {
            Matcher m = URLUtils.PATTERN_URL.matcher(view.getTitle());

            if (!m.find()) {
                mTitle = view.getTitle();
                tvTitle2.setText(mTitle);
                // Handout and article pages clear the host title, except for one fixed article URL
                // that keeps the page title; every other page copies the page title.
                if (mCurrentUrl.contains("handouts") || mCurrentUrl.contains("article")) {
                    //原声课程 增加了口令 banner title设空。
                    if ("https://m.edu-app.example/#/article?id=677&showtitle=0&clean=1".equals(mCurrentUrl)) {
                        ((UrlRedirectActivity) getActivity()).tvTitle.setText(view.getTitle());
                    } else {
                        ((UrlRedirectActivity) getActivity()).tvTitle.setText("");
                    }

                } else {
                    ((UrlRedirectActivity) getActivity()).tvTitle.setText(view.getTitle());
                }
            }
        }
    }

    protected void onWebIcon(WebView view, Bitmap icon) {

    }

    /**
     * Opens the URL with ACTION_VIEW and tags the intent with this app's package name under the
     * browser's application-id extra; if no app can handle it, only a warning is logged.
     */
    public static void openPDFInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // getLong returns 0 and getString returns null for keys that the chosen newInstance
        // overload did not store.
        mCurrentUrl = bundle.getString("url");
        Log.d("initBundle", mCurrentUrl);
        courseId = bundle.getLong("courseId");
        contentId = bundle.getString("contentId");
        commentID = bundle.getLong("comment_id");
        commentUserId = bundle.getLong("commentUserId");
        title = bundle.getString("title");
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // For exam URLs the clients and JavaScript are removed and the cache is cleared before
        // initWebView configures the view.
        if (mCurrentUrl.contains("#/exam")) {
            if (webView != null) {
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
            }
        }
        initWebView();
    }

    /**
     * Comment ids read from the arguments by initBundle; 0 when the fragment was not created for a
     * comment list.
     */
    private long commentID;
    private long commentUserId;


    /**
     * The payment receiver is registered before the page loads, so a result broadcast sent during
     * or after loading can reach the page.
     */
    @Override
    protected void initData() {
        super.initData();
        registWeChatPayListener();
        loadUrl(mCurrentUrl);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 当前页面是否还在打开时那个地址的来源上。在主线程调用。
     */
    private boolean isStartOrigin() {
        // False once the view is destroyed or when there are no arguments; otherwise
        // URLUtils.isSameOrigin compares the current page URL with the "url" argument.
        return webView != null && getArguments() != null && URLUtils.isSameOrigin(webView.getUrl(), getArguments().getString("url"));
    }

    public void loadUrl(String mCurrentUrl) {
        Log.d("loadUrl", mCurrentUrl);
        // Does nothing after onDestroy has set the view to null.
        if (webView != null) {
            webView.loadUrl(mCurrentUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the view stops its timers and scripts while the fragment is not visible.
        webView.onPause();//暂停webview，主要是js线程
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from resuming, including a view already set to null, is swallowed.
        try {
            webView.onResume();
        } catch (Exception e) {

        }
    }

    private boolean isBack = false;

    /**
     * Only handles the first back press (repeat count 0). It hides the keyboard and steps back in
     * the page history when possible, otherwise it finishes the activity. Returns true when
     * handled and false when the view is gone or for other keys.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isBack) {
                getActivity().finish();
                return true;
            } else {
                if (webView != null) {
                    if (webView.canGoBack()) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        webView.goBack(); //          goBack()表示返回WebView的上一页面

                    } else {
                        getActivity().finish();
                    }
                    return true;
                } else {
                    return false;
                }
            }

        }
        return false;
    }

    /**
     * Steps back in the page history, or finishes the activity when there is no history left.
     */
    public void goBack() {
        if (isBack) {
            getActivity().finish();
        }
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack(); //          goBack()表示返回WebView的上一页面
            } else {
                getActivity().finish();
            }
        }
    }

    //---------------onShowFileChooser 结果处理---------------
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Results are built as follows: camera OK gives {cameraUri}; gallery OK gives every
        // ClipData item for a multiple selection, or the single getData() otherwise; any other
        // case stays null, which the page treats as no file chosen. For example, picking three
        // images sends an array of three URIs.
        Uri[] results = null;
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            results = new Uri[]{cameraUri};
        }
        if (requestCode == REQUEST_CHOOSE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ClipData imageNames = data.getClipData();
                    if (imageNames != null) {
                        results = new Uri[imageNames.getItemCount()];
                        for (int i = 0; i < imageNames.getItemCount(); i++) {
                            ClipData.Item item = imageNames.getItemAt(i);
                            Uri imageUri = item.getUri();
                            results[i] = imageUri;
                        }
                    } else {
                        Uri data1 = data.getData();
                        results = new Uri[]{data1};
                    }

                }

            }

        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so that the next onShowFileChooser call starts with no pending callback.
        mUploadCallbackAboveL = null;
    }

    //---------------点击选中传入------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The newer callback is answered first. The early return below means super and the page
        // reload only run on the older openFileChooser path.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        }
        if (mUploadMessage == null) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            uri = cameraUri;
            Log.e("onActivityResult: ", uri.toString());
        }
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The gallery result is filtered by afterChosePic, so an unsupported file is answered
            // as null.
            uri = afterChosePic(data);
        }
        mUploadMessage.onReceiveValue(uri);
        mUploadMessage = null;


        super.onActivityResult(requestCode, resultCode, data);
        // After answering the older callback, the current page is loaded again.
        loadUrl(TextUtils.isEmpty(mCurrentUrl) ? "" : mCurrentUrl);

    }

    //---------------上传图片方式弹框 图库和拍照-----------
    private void selectImage() {
        // Offers the camera (index 0) and the gallery (index 1). Dismissing the list runs
        // ReOnCancelListener, which answers any pending callback with null.
        String[] selectPicTypeStr = {"拍照", "图库"};
        new AlertDialog.Builder(getActivity())
                .setOnCancelListener(new ReOnCancelListener())
                .setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // The camera needs CAMERA permission through PermissionX. If it is
                                // granted the capture starts; if it is denied a toast is shown and
                                // the older callback is dropped.
                                PermissionX.init(getActivity())
                                        .permissions(Manifest.permission.CAMERA)
                                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                                            @Override
                                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                                scope.showRequestReasonDialog(deniedList, getString(R.string.camera_perrmission), "允许", "取消");
                                            }
                                        })
                                        .onForwardToSettings(new ForwardToSettingsCallback() {
                                            @Override
                                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                                scope.showForwardToSettingsDialog(deniedList, "Please allow following permissions in settings", "Allow", "取消");
                                            }
                                        })
                                        .request(new RequestCallback() {
                                            @Override
                                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                                if (allGranted) {
                                                    openCarcme();
                                                } else {
                                                    Toast.makeText(getActivity(), "未给予相机权限，该功能不能正常使用", Toast.LENGTH_SHORT).show();
                                                    mUploadMessage = null;
                                                }
                                            }
                                        });

                                break;
                            case 1:
                                chosePicture();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    //---------------打开照相机并保存源-------------------
    private void openCarcme() {
        // Saves the photo under an external "yicaitong/Images" folder as <current millis>.jpg.
        // Missing parent folders are created, and an existing file with the same name is deleted
        // first.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imagePaths = Environment.getExternalStorageDirectory().getPath() + "/yicaitong/Images/" + (System.currentTimeMillis()) + ".jpg";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // From Android N on, the file is shared through FileProvider with the app's provider
        // authority; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(getBaseActivity().getApplicationContext(), "com.jalvavik.app.fm.provider", vFile);
        } else {
            cameraUri = Uri.fromFile(vFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    //-------------选中图库图片并获取Uri传递--------------
    private void chosePicture() {
        // Picks from the external image collection with multiple selection allowed, wrapped in a
        // chooser. Results arrive as ClipData or as a single data URI.
        Intent picture = new Intent(Intent.ACTION_PICK);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        picture.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooserIntent = Intent.createChooser(picture, "Select Picture");
        startActivityForResult(chooserIntent, REQUEST_CHOOSE);
    }

    /**
     * Accepts only paths ending in .png, .PNG, .jpg or .JPG. For example, "photo.Jpg" is rejected
     * with a toast, and a null intent also gives null.
     */
    private Uri afterChosePic(Intent data) {
        if (data != null) {
            String path = data.getData().getPath();
            if (null != path && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                return data.getData();
            } else {
                Toast.makeText(getBaseActivity(), "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Answers both pending callbacks with null and clears them, so the page's file input can be
     * used again.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    public void requestExternalStorage() {
        // Asks for WRITE_EXTERNAL_STORAGE on behalf of this fragment. No rationale is shown before
        // asking; if permanently denied, the user is sent toward settings. Granted leads to
        // selectImage, denied shows a toast and drops the older callback.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            selectImage();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_LONG).show();
                            mUploadMessage = null;

                        }
                    }
                });
    }

    /**
     * Same steps as goBack; the page bridge calls it after posting to the UI thread.
     */
    public void goBackS() {
        if (isBack) {
            getActivity().finish();
        }
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack(); //          goBack()表示返回WebView的上一页面
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent messageEvent) {

        super.receiveEvent(messageEvent);
        // Event code 5 reloads the current page. Code 4 sends the stored RquestData answer to the
        // page again; other codes do nothing here.
        if (messageEvent.getCode() == 5) {
            Log.e("webviewreload", "reload");
            webView.reload();
        }
        if (messageEvent.getCode() == 4) {
            Log.e("webviewreload", "reload");
            // Before the first RquestData call both fields are null, so code 4 has nothing to
            // send.
            if (valueByKey != null && cb != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Log.d("setPlayStatePlay", contentId + "setPlayStatePlay");
                            webView.evaluateJavascript("javascript:" + cb + "('" + valueByKey + "')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.d("onReceiveValue", value);
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:" + cb + "('" + valueByKey + "')");
                        }
                    }
                });

            }
        }
    }

    /**
     * Callback name and account value from the last RquestData call, kept so that event code 4 can
     * send the answer again.
     */
    private String cb;
    private String valueByKey;


    /**
     * Full-screen view while a page video is full screen; non-null means the web view is currently
     * out of its parent.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;


    //H5 全屏视频回调隐藏
    private void HideCustomView() {
        if (mCustomView != null) {
            ViewGroup parent = (ViewGroup) mCustomView.getParent();
            parent.removeView(mCustomView);
            parent.addView(webView);
            mCustomView = null;
            updatePlayerViewMode();
        }

    }




    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hook and the URL update run for every URL, including the ones this method
            // handles itself below.
            onUrlLoading(view, url);
            super.shouldOverrideUrlLoading(view, url);
            mCurrentUrl = url;
            Log.d("shouldOverride", url);
            // Phone links go to a system view intent and never load in the page; a missing handler
            // is only logged.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("error", "Activity was not found for intent, " + intent.toString());
                }
                return true;
            }
            // Any URL containing the app scheme is kept out of the web view. "action.ok" closes
            // the activity, and "action.preview" opens the decoded pdfUrl outside the app; for
            // example, pdfUrl=a%2Fb.pdf becomes a/b.pdf.
            if (url.contains("xdjy://")) {

                if (url.contains("xdjy://action.ok")) {
                    getActivity().finish();
                } else if (url.contains("xdjy://action.preview")) {
                    String[] split = url.split("pdfUrl=");
                    if (split.length > 1) {
                        String pdfUrl = split[1];
                        Log.d("pdfUrl", pdfUrl);
                        try {
                            String relUrl = URLDecoder.decode(pdfUrl, "UTF-8");
                            openPDFInBrowser(getActivity(),relUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }
            // Returning false lets the web view load every other URL itself.
            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Updates mCurrentUrl and the audio state for the finished page through onUrlFinished.
            onUrlFinished(view, url);

            Log.d("onPageFinished", url);
        }
    }

    /**
     * Callback for the comment count that the page reports through setCommentCount.
     */
    public interface OnCommentCountUpdateListener {
        void onUpateCommentCount(int count);
    }
}
