/*
 * Shows one web page inside RecyclerView rows, with optional header and footer views around the
 * rows counted from the string list. Each normal row's holder configures a WebView, stores it in
 * the shared webview field and registers the JavaScript bridges through which the page opens
 * activities, dialogs, sharing and course players. setUrl stores an address and a reload count and
 * triggers a rebind, which loads that address into the stored WebView. destoryWeb tears the
 * bridges down, destroys that WebView and leaves the field null.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.ResultBean;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.editnotes.EditNotesActivity;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.netcallback.BaseWebChromeClient;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.netcallback.VideoImpl;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.widget.ImageGalleryActivity;
import com.jalvavik.app.fm.widget.OnInviteFriendShow;
import com.jalvavik.app.fm.widget.OnWebViewDialogShowListener;
import com.jalvavik.app.fm.widget.OnWebViewImageListener;
import com.jalvavik.app.fm.widget.OnWebViewListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview适配器
 *
 */
public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.ViewHolder> {

    /**
     * Header and footer are optional and independent; each one present adds one position to the
     * count and changes how positions map to view types.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * Used only as a flag: a value above zero makes each normal bind also force a page reload
     * after loading the address.
     */
    private int count;

    /**
     * Only the size of this list is read; its strings never reach the WebView, which always loads
     * the single address given to setUrl.
     */
    public List<String> datas;
    private Context context;

    //setItemOnclickListener点击接口
    private OnItemClickListener listenerself;

    private OnNumListener listener;
    /**
     * Overwritten by every normal ViewHolder that is created, so it always refers to the WebView
     * of the most recently created normal row, and every bind and bridge callback works on that
     * one.
     */
    public WebView webview;


    public void setItemOnclickListenerself(OnItemClickListener listener) {
        this.listenerself = listener;
    }

    public void setOnNumListenerself(OnNumListener listener) {
        this.listener = listener;
    }

    public NormalAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    /**
     * View types returned by getItemViewType; onCreateViewHolder maps them back to the header
     * view, the footer view or a freshly inflated webview_item layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {//不包含头部和底部
            return TYPE_NORMAL;//正常item
        }

        // Position 0 is the header only when one is set; with only a footer, row 0 is an ordinary
        // item. Example with three data items and both views: the count is 5, position 0 is the
        // header, 4 the footer and 1 to 3 are normal.
        if (position == 0) {//包含一个头部或一个底部的情况
            if (mHeaderView != null) {
                return TYPE_HEADER;
            } else {//说明不包含头部只包含底部，那么返回的不是TYPE_HEADER或TYPE_FOOTER也是不影响的。
                return TYPE_NORMAL;
            }
        }

        // Checked after position 0, so with an empty list and only a footer the single row 0 is
        // reported as normal, not as the footer.
        if (position == getItemCount() - 1) {//包含一个头部和一个底部的情况
            if (mFooterView != null) {
                return TYPE_FOOTER;
            } else {//说明只包含头部不包含底部
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;

    }

    /**
     * Header and footer are returned as the very views handed to the setters, not copies, so each
     * can be shown by only one holder.
     */
    @Override
    public NormalAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        /**
         * 描述:这里的目的是实现动态把headview或footview放进来
         */
        View view;
        switch (viewType) {
            case TYPE_FOOTER: {
                view = mFooterView;
                break;
            }
            case TYPE_HEADER: {
                view = mHeaderView;
                break;
            }
            case TYPE_NORMAL: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.webview_item, viewGroup, false);
                break;
            }
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.webview_item, viewGroup, false);
        }
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //绑定多个viewholder
        int viewType = getItemViewType(position);
        // Loading happens only when no header is set; with a header, normal rows bind without
        // loading anything. Because the field holds one WebView, every normal row rebinds that
        // same view, and a positive count also appends a reload that skips the cache.
        if (viewType == TYPE_NORMAL && mHeaderView == null) {
            webview.loadUrl(url);
            //刷新页面
            if (count > 0) {
                webview.loadUrl("javascript:window.location.reload(true)");
            }
        }
    }

    /**
     * A null list yields zero rows even when a header or footer is set; otherwise each present
     * extra view adds one, e.g. 4 items plus a footer gives 5.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return datas != null ? datas.size() : 0;
        } else if (mHeaderView == null && mFooterView != null) {
            return datas != null ? datas.size() + 1 : 0;
        } else if (mHeaderView != null && mFooterView == null) {
            return datas != null ? datas.size() + 1 : 0;
        } else {
            return datas != null ? datas.size() + 2 : 0;
        }
    }

    /**
     * The address loaded on the next bind; null until setUrl runs.
     */
    private String url;

    /**
     * notifyDataSetChanged rebinds every visible row, which is what actually loads the new
     * address; setting the fields alone changes nothing on screen.
     */
    public void setUrl(String url, int count) {
        this.url = url;
        this.count = count;
        notifyDataSetChanged();
    }


    /**
     * Built by onCreateViewHolder; for a normal row the constructor fully configures the WebView
     * and wires its bridges, so all setup runs once per created holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Header and footer views hold no WebView, so setup stops here for them and the shared
            // webview field keeps its previous value.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }

            webview = (WebView) itemView.findViewById(R.id.webview);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);                      //支持javascript
            webSettings.setAllowFileAccess(true);//设置可以访问本地文件
            //支持localStorage
            webSettings.setDomStorageEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
            // Every request goes to the network and the page cache is never used, so each reload
            // fetches fresh content.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            //自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);

            String userAgent = webSettings.getUserAgentString();
            webSettings.setUserAgentString(userAgent + " xdsxy6.8.9");
            //支持通过JS打开新窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Hides the on-screen zoom buttons while keeping the pinch zoom enabled by
            // setBuiltInZoomControls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setDisplayZoomControls(false);
            }
            // Compatibility mode lets an https page still load some http subresources such as
            // images, which newer WebView versions block by default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Called through reflection so a missing method on some WebSettings implementation is
            // only logged; when found it disables universal access from file URLs even though file
            // access is on.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Class<?> clazz = webSettings.getClass();
                    Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(webSettings, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // These two clients are replaced further down by a second MyWebViewClient and the
            // BaseWebChromeClient, so only those later ones are in effect.
            webview.setWebViewClient(new MyWebViewClient());
            webview.setWebChromeClient(new WebChromeClient());
            //js调用android的方法
            if (Build.VERSION.SDK_INT >= 17) {
                // Bridges are added only from API 17, where the WebView exposes to page scripts
                // just the methods marked with the JavascriptInterface annotation. Bridge methods
                // run on a WebView background thread, not the main thread.
                webview.addJavascriptInterface(new OnWebViewListener() {
                    @Override
                    public void appJS(String str) {

                    }

                    @Override
                    public void getXZHHash() {

                    }

                    @Override
                    public void setXZHHash(String hashStr) {

                    }

                    @Override
                    public void beginShareUrl(String str) {

                    }

                    @Override
                    public void beginShareImage(String str) {

                    }

                    @JavascriptInterface
                    public void shareComment(String str) {
                        try {
                            JSONObject dataObj = new JSONObject(str);
                            String url = dataObj.optString("url");
                            String title = dataObj.optString("title");
                            String des = dataObj.optString("des");
                            String userFace = dataObj.optString("userFace");
                            // Casts the adapter's context to AudioPlayerActivity, so this share
                            // works only when the adapter was built with that activity; any other
                            // context throws ClassCastException, which the JSONException catch
                            // does not handle.
                            ShareDialog shareDialog = new ShareDialog((AudioPlayerActivity) context, true).shareType("webpage").imageUrl(userFace)
                                    .type("分享评论").title(title).description(des).url(url).with();
                            shareDialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @JavascriptInterface
                    public void payOpen(String url) {

                    }

                    @JavascriptInterface
                    public void xd_h5public_back() {

                    }

                    @JavascriptInterface
                    public void jumpRootVC() {

                    }

                    @JavascriptInterface
                    public void goToDedirectUrl(String goToDedirect) {
                    }

                    @JavascriptInterface
                    public void xd_h5public_openShareView() {

                    }

                    @JavascriptInterface
                    public void goBack() {
                        webview.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }


                    /**
                     * 课程内容结构
                     *
                     * @param json 点击传过来的课程信息
                     */
                    @JavascriptInterface
                    public void clickLearnNote(String json) {
                        // Logs and records the tracking point before delegating the course lookup
                        // and player launch to termCheck.
                        Log.d("clickLearnNote", json);
                        BuryingPointUtils.My_Portal_History_Listclick();
                        termCheck(json);
                    }

                    //跳转到个人主页
                    @JavascriptInterface
                    public void router_PersonalHomePageVC(String userInfoJson) {
                        // optLong gives 0 when "userid" is missing or not numeric, so a bad
                        // payload still opens the home page with user id 0.
                        try {
                            JSONObject json = new JSONObject(userInfoJson);
                            long userId = json.optLong("userid");

                            PersonHomePageActivtiy.start(context, userId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 个人中心跳转到帖子详情
                     */
                    @JavascriptInterface
                    public void router_TopCommentViewVC(String commentJson) {
                        // Opens the redirect screen with an empty first argument, the "url" value
                        // as content and the comment and comment-author ids, each defaulting to 0
                        // if absent.
                        try {
                            JSONObject json = new JSONObject(commentJson);
                            long topid = json.optLong("commentID");
                            String topContent = json.optString("url");
                            long uid = json.optLong("commentUserID");
                            UrlRedirectActivity.start(context, "", topContent, topid, uid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 个人中心跳转到回复评论
                     */
                    @JavascriptInterface
                    public void replyComment(String commentJson) {
                        // Reads the keys "formUserid" and "commentid" exactly as spelled; a
                        // missing key gives 0.
                        try {
                            JSONObject json = new JSONObject(commentJson);
                            long fromuserid = json.optLong("formUserid");
                            String fromusername = json.optString("formUserName");
                            long commentid = json.optLong("commentid");

                            EditNotesActivity.start(context, fromuserid, commentid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 话题讨论里面评论，数字
                     */
                    @JavascriptInterface
                    public void setCommentCount(String json) {
                        // Turns the page's count into the label for the host: 0, or a missing key,
                        // becomes the word for comments, e.g. 0 gives "评论" and 12 gives "12". With
                        // no listener set the value is dropped.
                        try {
                            JSONObject jo = new JSONObject(json);
                            int count = jo.optInt("commentCount");
                            String num;
                            if (count == 0) {
                                num = "评论";
                            } else {
                                num = String.valueOf(count);
                            }
                            if (listener != null) {
                                listener.OnSetNum(num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 弹出确认框，确定后回调页面的js方法
                     */
                    @JavascriptInterface
                    public void commentAlterview(String json) {
                        // "action" names a page function and "option" its argument; confirming
                        // calls that function, cancelling does nothing.
                        try {
                            JSONObject jo = new JSONObject(json);
                            String title = jo.optString("title");
                            String action = jo.optString("action");
                            String des = jo.optString("des");
                            String option = jo.optString("option");

                            DialogHelper.getConfirmDialog(context, title, des, "确定", "取消", true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Posted to the WebView's own thread, because WebView
                                            // methods must not be called from the bridge thread;
                                            // the null check covers destoryWeb having cleared the
                                            // field before the user confirms.
                                            webview.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (webview != null) {
                                                        // JSONObject.quote wraps option as a JavaScript
                                                        // string literal, e.g. action "del" with option 5
                                                        // runs del("5"). evaluateJavascript exists from
                                                        // KitKat; older versions fall back to a javascript:
                                                        // URL with no return value.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            webview.evaluateJavascript("javascript:" + action + "(" + JSONObject.quote(option) + ")", new ValueCallback<String>() {
                                                                @Override
                                                                public void onReceiveValue(String s) {
                                                                    Log.d("onReceiveValue", s);
                                                                }
                                                            });
                                                        } else {
                                                            webview.loadUrl("javascript:" + action + "(" + JSONObject.quote(option) + ")");
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @JavascriptInterface
                    public void goToMeiqiaCustomer(String msgDictionaryJson) {
                        //组装美洽客服的用户信息
                        Log.d("AddJavascriptInterface", msgDictionaryJson);

                        try {
                            JSONObject paramsObj = new JSONObject(msgDictionaryJson);
                            String sourceType = paramsObj.optString("sourceType");

                            HashMap<String, String> info = new HashMap<String, String>();
                            info.put("name", AccountHelper.getUser().getName());
                            info.put("source", "android");
                            info.put("gender", AccountHelper.getUser().getSex());
                            info.put("tel", AccountHelper.getUser().getPhone());
                            info.put("className", sourceType);
                            info.put("content", "标题错误");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Not annotated, so from API 17 the page cannot call it directly; it is
                    // reached through clickLearnNote.
                    public void termCheck(String json) {
                        //   课程内容结构中专栏权限校验
                        try {
                            JSONObject jo = new JSONObject(json);
                            String title = jo.optString("cname");
                            long cid = jo.optLong("cid");
                            long rid = jo.optLong("rid");
                            String kcType = jo.optString("type");

                            Map<String, String> params = new HashMap<>();
                            // Only the exact titles "在线EMBA" and "在线emba" are checked as type emba
                            // by rid; every other title, including "在线EMBA音频", is checked as a
                            // column by cid.
                            if ("在线EMBA".equals(title) || "在线emba".equals(title)) {
                                params.put("type", "emba");//"column" "emba"
                                params.put("id", String.valueOf(rid));
                            } else {
                                params.put("type", "column");//"column" "emba"
                                params.put("id", String.valueOf(cid));
                            }
                            // The callback runs after the server answers; result 1 opens content,
                            // result 2 shows a no-permission toast, and any other result or a null
                            // response does nothing.
                            ApiService.getAsync(true, "/api/term/check", params, new DialogNetCallBack<ResultBean>(new JsonGenericsSerializator(), context, false) {
                                @Override
                                public void onResponse(ResultBean response, boolean isCache, int id) {
                                    if (response != null) {
                                        int type = response.getResult();
                                        if (1 == type) {
                                            // Title rules come before the cid rules, so an EMBA
                                            // title opens its fixed player whatever cid the page
                                            // sent.
                                            if ("在线EMBA音频".equals(title)) {
                                                CourseBean course = new CourseBean();
                                                course.setPlayerType(2);
                                                course.setCourseId(99);
                                                course.setContentId(String.valueOf(rid));
                                                course.setPlayListType(23);
                                                course.setTitle("在线EMBA音频");
                                                AudioPlayerActivity.start(context, course);
                                            } else if ("在线EMBA".equals(title) || "在线emba".equals(title)) {
                                                //在线emba
                                                CourseBean course = new CourseBean();
                                                course.setCourseId(0);
                                                course.setContentId(String.valueOf(rid));
                                                course.setTitle("在线EMBA");
                                                course.setPlayerType(1);
                                                VideoPlayerActivity.start(context, course);
                                            } else if (cid == 3) {
                                                // For cid 3 the audio is handed to the running audio
                                                // service instead of opening a player screen; with
                                                // no service bound nothing happens.
                                                AudioService service = AudioServiceManager.get().getService();
                                                if (service == null) {
                                                    return;
                                                }

                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setCourseId(3);
                                                courseBean.setPlayerType(2);
                                                courseBean.setPlayListType(19);
                                                courseBean.setContentId(String.valueOf(rid));
                                                courseBean.setTitle("每日商道");
                                                service.initData(courseBean);

                                            } else if (cid > 0 && cid != 99 && cid != 3) {
                                                // Any other positive cid except 99 opens the generic
                                                // player. The player type is set only for "video"
                                                // (1) or "audio" (2); any other type value leaves it
                                                // unset before PlayerGoToUtils chooses the screen.
                                                // cid 0 or below, or 99, opens nothing.
                                                CourseBean courseType = new CourseBean();
                                                courseType.setCourseId(cid);
                                                courseType.setContentId(String.valueOf(rid));
                                                courseType.setTitle(title);
                                                if ("video".equals(kcType)) {
                                                    courseType.setPlayerType(1);
                                                } else if ("audio".equals(kcType)) {
                                                    courseType.setPlayerType(2);
                                                }
                                                courseType.setPlayListType(21);
                                                PlayerGoToUtils.goToPlayer(context, courseType);
                                            }
                                        } else if (2 == type) {
                                            // Result 2 means the user lacks access to this course;
                                            // the user sees only this toast.
                                            BaseApplication.showToast("暂无权限观看该课程");
                                        }
                                    }
                                }
                            }, context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, "mWebViewListener");
                //js调用android打开图集
                webview.addJavascriptInterface(new OnWebViewImageListener() {
                    @JavascriptInterface
                    public void showImagePreview(String json) {
                        Log.d("AddJavascriptInterface", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String dataliststring = jsonObject.optString("imageUrl");
                            long indexlong = jsonObject.optLong("imageIndex");
                            // imageUrl is one comma-separated string, e.g. "a.jpg,b.jpg" with
                            // imageIndex 1 opens the gallery at b.jpg; the index is cast from long
                            // to int.
                            String[] datalist = dataliststring.split(",");
                            ImageGalleryActivity.show(context, datalist, (int) indexlong);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "mWebViewImageListener");

                // Lets the page ask the host to show its own dialog; nothing happens when no item
                // click listener has been set.
                webview.addJavascriptInterface(new OnWebViewDialogShowListener() {
                    @JavascriptInterface
                    public void showMsgDialog() {
                        if (listenerself != null) {
                            listenerself.OnItemClick();
                        }
                    }

                }, "mWebViewDialogShowListener");

                webview.addJavascriptInterface(new OnInviteFriendShow() {
                    @JavascriptInterface
                    public void showInviteFriend() {
                        InviteFriendActivity.start(context);
                    }

                }, "mShowInviteFriendListener");
            }
            webview.setWebViewClient(new MyWebViewClient());
            // Replaces the earlier client, so this one handles titles, icons, geolocation and file
            // choosing; VideoImpl casts the context to Activity, so the adapter must be built with
            // an Activity context.
            webview.setWebChromeClient(new BaseWebChromeClient(new VideoImpl((Activity) context, webview)) {
                @Override
                public void onReceivedTitle(WebView webView, String str) {
                    super.onReceivedTitle(webView, str);
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                }

                @Override
                public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                    super.onReceivedIcon(webView, bitmap);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Grants every origin's geolocation request without prompting, and the third
                    // argument makes the WebView remember the grant for that origin.
                    callback.invoke(origin, true, true);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                // For Android 5.0+
                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    return true;
                }

                // For Android 3.0+、3.0以下
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    // Not overrides: older WebView versions look these methods up by name. Both
                    // extra overloads funnel into the two-argument one, the single-argument form
                    // passing an empty accept type.
                    openFileChooser(uploadMsg, acceptType);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                }

                // For Android < 3.0
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    openFileChooser(valueCallback, "");
                }
            });
        }

        /**
         * webview的
         */
        class MyWebViewClient extends WebViewClient {
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            /**
             * Runs when the page navigates; returning true means the app handled the URL and the
             * WebView does not load it.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Log.d("shouldOverride", url);
                // tel: links go to the system handler as a view intent; the URL is consumed even
                // when no app can handle it and the failure is only logged.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("error", "Activity was not found for intent, " + intent.toString());
                    }
                    return true;
                }
                if (url.contains("xdjy://")) {
                    if (url.contains("xdjy://action.ok")) {

                    } else if (url.contains("xdjy://action.preview")) {
                        String[] url1 = url.split("pdfUrl=");
                        if (url1.length > 1) {
                            Log.d("pdfUrl", url1[1]);
                            try {
                                String previewUrl;
                                previewUrl = URLDecoder.decode(url1[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    return true;
                }
                // Ordinary http and https links return false and load in this same WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }
        }
    }

    public boolean isHasHeader() {
        return mHeaderView != null;
    }

    /**
     * With a header, the first data row sits at position 1, otherwise at 0.
     */
    public boolean isFirstItem(int position) {
        if (isHasHeader() && position == 1) {
            return true;
        } else if (!isHasHeader() && position == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Steps run in this order: clear history, detach from the parent, remove the bridges, destroy,
     * then drop the client and the field. Calling it again is a no-op because the field is null
     * afterwards.
     */
    public void destoryWeb() {
        if (webview != null) {
            webview.clearHistory();
            // removeAllViews clears every child of the parent, not only the WebView, so any
            // sibling views in the same row container are removed too.
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) (webview.getParent())).removeAllViews();
            }
            //清除js接口
            webview.removeJavascriptInterface("mWebViewListener");
            webview.removeJavascriptInterface("mWebViewDialogShowListener");
            webview.removeJavascriptInterface("mShowInviteFriendListener");
            webview.removeJavascriptInterface("mPlayerBtnClickListener");
            webview.removeJavascriptInterface("mWebViewImageListener");
            // 会触发 onDetachedFromWindow
            webview.removeAllViewsInLayout();
            // Destroyed only after detaching, since the WebView is meant to be out of the view
            // hierarchy when destroy runs.
            webview.destroy();
            webview.setWebViewClient(null);
            webview = null;
        }
    }

    //这个是自己添加的点击实现的接口
    public interface OnItemClickListener {
        /**
         * Fired from the page's showMsgDialog bridge call.
         */
        void OnItemClick();
    }

    /**
     * Receives the label built by setCommentCount: the count as digits, or the word for comments
     * when the count is 0.
     */
    public interface OnNumListener {
        void OnSetNum(String listener);
    }
}
