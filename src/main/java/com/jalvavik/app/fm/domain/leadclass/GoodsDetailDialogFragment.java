/*
 * Shows one points-goods item in a dialog and lets the user pay for it inside an embedded web
 * page. loadGoods fetches the product using the bean's content as its id, fills the image, title
 * and price, builds the page URL from the user id, product id and the live id and type arguments,
 * and only then calls initWebView to configure and load the page. The page calls payOpen through
 * the "mWebViewListener" bridge; that stores payResult and starts WeChat or Alipay. Alipay reports
 * back through OnPayListener and WeChat through a broadcast receiver, and both call the JS
 * function named by payResult's action. onDestroy unregisters the receiver and destroys the
 * WebView.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.GoodsDetailBean;
import com.jalvavik.app.fm.constant.LiveGoodsBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;
import com.jalvavik.app.fm.paylibrary.alipay.Alipay;
import com.jalvavik.app.fm.paylibrary.alipay.OnPayListener;
import com.jalvavik.app.fm.paylibrary.wechat.WeChatPay;
import com.jalvavik.app.fm.utils.Utils;
import com.jalvavik.app.fm.view.RoundWebview;
import com.jalvavik.app.fm.widget.OnWebViewListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GoodsDetailDialogFragment extends NewBaseDialogFragment implements OnPayListener {
    /**
     * Header views filled by loadGoods once the product response arrives.
     */
    private RoundedImageView iv_img;
    private TextView tv_title,tv_des;
    /**
     * Read from the arguments in setView, or replaced by setNewModel; its content is the product
     * id sent to the server.
     */
    private LiveGoodsBean liveGoodsBean;
    private RoundWebview webview;
    private boolean isBack = false;
    /**
     * Built in loadGoods from the response and loaded by initWebView; null until the first
     * successful response.
     */
    private String url;
    /**
     * Set by the payOpen bridge call and read by every pay callback; its action names the page's
     * JS function that receives the result.
     */
    private WeChatPay.PayResult payResult;
    /**
     * Stays null unless registWeChatPayListener registers it; onDestroy unregisters only when
     * non-null.
     */
    private PayResultReceiver payResultReceiver;
    public GoodsDetailDialogFragment() {
    }
    //构造建造者
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts from the base builder's bundle and adds the model and the live id and type under the
     * keys that setView and loadGoods read back.
     */
    public static GoodsDetailDialogFragment newInstance(GoodsDetailDialogFragment.Builder builder) {
        GoodsDetailDialogFragment fragment = new GoodsDetailDialogFragment();
        Bundle args = getArgumentBundle(builder);
        args.putSerializable("liveGoodsBean", builder.getModel());
        args.putLong("goodsLiveId", builder.getLiveId());
        args.putInt("goodsType", builder.getType());
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Replaces the item and fetches again; a successful response rebuilds the URL and runs
     * initWebView again on the same WebView.
     */
    public void setNewModel(LiveGoodsBean bean){
        this.liveGoodsBean =bean;
        loadGoods();
    }
    @Override
    protected View setView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_goods_detail, container, false);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_img = view.findViewById(R.id.iv_img);
        tv_title = view.findViewById(R.id.tv_title);
        tv_des = view.findViewById(R.id.tv_des);
        webview = view.findViewById(R.id.webview);
        // The model must already be in the arguments, so the fragment should be created through
        // newInstance or the Builder.
        liveGoodsBean = (LiveGoodsBean) getArguments().getSerializable("liveGoodsBean");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

            }
        });
        // The WebView is not configured or loaded here; that waits for a non-null product in
        // loadGoods.
        loadGoods();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregister before super so the receiver cannot write into a destroyed WebView.
        if(payResultReceiver!=null){
            getActivity().unregisterReceiver(payResultReceiver);
        }
        if(webview!=null){
            webview.destroy();
        }

        super.onDestroy();
    }

    public void initWebView() {
        registWeChatPayListener();
        // Clears the clients, JavaScript flag and cache left by an earlier load before the
        // settings below are applied again.
        if (webview != null) {
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearCache(true);
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + " xdsxy6.8.9");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDisplayZoomControls(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Calls setAllowUniversalAccessFromFileURLs(false) by reflection where the method exists;
        // any failure is printed and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = settings.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(settings, false);//修改设置
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setWebViewClient(new WebViewClient());
        // On API 17 and above a page can only call bridge methods marked @JavascriptInterface, so
        // jumpRootVC, payOpen, goToMeiqiaCustomer and goToDedirectUrl are the callable ones.
        if (Build.VERSION.SDK_INT >= 17) {
            webview.addJavascriptInterface(new OnWebViewListener() {
                public void goBack() {

                }

                public void router_TopCommentViewVC(String data) {
                }

                public void router_PersonalHomePageVC(String data) {
                }

                public void clickLearnNote(String data) {

                }

                @JavascriptInterface
                public void goToMeiqiaCustomer(String data) {
                }

                @JavascriptInterface
                public void jumpRootVC() {
                    dismissAllowingStateLoss();
                }
                public void replyComment(String data){

                }

                public void shareComment(String data){

                }

                public void commentAlterview(String data){

                }

                public void beginShareUrl(String data) {

                }

                public void beginShareImage(String data) {

                }
                public void setXZHHash(String data) {
                }

                // The page sends the order as JSON; a parse failure is printed and no payment
                // starts. A successful parse overwrites payResult, so later callbacks reply to
                // this order's action.
                @JavascriptInterface
                public void payOpen(String data) {
                    try {
                        payResult = (WeChatPay.PayResult) GsonUtils.fromJson(data, WeChatPay.PayResult.class);
                        createOderSuccess(payResult);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void appJS(String data) {

                }

                // Reads "url" from the JSON (optString gives an empty string when it is missing)
                // and opens it in UrlRedirectActivity with an empty second argument.
                @Override
                @JavascriptInterface
                public void goToDedirectUrl(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        UrlRedirectActivity.start(getActivity(), "", url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void getXZHHash() {

                }

                @Override
                public void setCommentCount(String data) {


                }

            }, "mWebViewListener");
        }
        webview.loadUrl(url);
    }
    /**
     * "weipay" starts WeChat pay and "alipay" starts Alipay with this fragment as listener; any
     * other type does nothing. Only the Alipay path reports back through paySuccess or payFailed.
     */
    public void createOderSuccess(WeChatPay.PayResult result) {
        String type = result.getPayType();
        if ("weipay".equals(type)) {//微信支付
            WeChatPay pay = new WeChatPay(getActivity());
            pay.pay(result);

        } else if ("alipay".equals(type)) {
            Alipay alipay = new Alipay(getActivity());
            alipay.setOnPayListener(this);
            alipay.payV2(result.getAliPayResult());
        }
    }
    //加载商品
    public void loadGoods(){
        // With no model there is no product id, so nothing is requested.
        if(liveGoodsBean==null){
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id",String.valueOf(AccountHelper.getUserId()));
        mapParams.put("id",liveGoodsBean.getContent());
        // The request sends user_id and id; success with a non-null bean fills the header and then
        // loads the page, while a null bean or an error only shows a toast with the product id.
        ApiService.getAsync(true, "/wap/point/product-info", mapParams, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(),getActivity(),false) {
            @Override
            public void onResponse(GoodsDetailBean bean, boolean fromCache, int id) {
                if(bean!=null){
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.pic_1x1_default)//加载中显示的默认封面图
                            .error(R.mipmap.pic_1x1_default);//错误占位图

                    // Glide is given the application context, so this load is tied to the
                    // application's lifecycle rather than to this dialog's.
                    Glide.with(BaseApplication.context())
                            .load(bean.getImage())
                            .dontAnimate()
                            .apply(options)
                            .dontAnimate()
                            .into(iv_img);
                    tv_title.setText(bean.getName());
                    tv_des.setText("¥ "+bean.getPoint());
                    Bundle args = GoodsDetailDialogFragment.this.getArguments();
                    // For example user 7, product 12, live id 3 and type 1 give a path ending in
                    // /7/12?chat=1&lid=3&type=1. Missing arguments fall back to 0.
                    url = "https://m.goods.example/#/pointsGoods/"+ AccountHelper.getUserId()+
                            "/" + bean.getId()+"?chat=1&lid="+(args != null ? args.getLong("goodsLiveId") : 0L)
                            +"&type="+(args != null ? args.getInt("goodsType") : 0);
                    initWebView();

                }else {
                    XDJYApplication.showToast("商品信息错误,商品id："+liveGoodsBean.getContent());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                XDJYApplication.showToast("商品信息错误,商品id："+liveGoodsBean.getContent());
            }
        }, getActivity());
    }
    private Fragment mFragment;

    /**
     * Shows one child at a time: the fragment that is showing is hidden, the new one is added if
     * it is not yet added or shown if it is, and mFragment records it. commitAllowingStateLoss
     * avoids an exception when state has already been saved.
     */
    protected void addFragment(int layout, Fragment fragment) {
        if (fragment == null || getFragmentManager() == null)
            return;
        final FragmentTransaction t = getFragmentManager().beginTransaction();
        //如果新添加的fragment没有添加过
        if (!fragment.isAdded()) {
            //如果当前有显示的fragment，则把它隐藏
            if (mFragment != null) {
                t.hide(mFragment).add(layout, fragment);
            } else {
                t.add(layout, fragment);
            }
        } else {
            //如果当前有显示的fragment，则把它隐藏
            if (mFragment != null) {
                t.hide(mFragment).show(fragment);
            } else {
                t.show(fragment);
            }
        }
        mFragment = fragment;
        t.commitAllowingStateLoss();
    }

    /**
     * Steps back in the page's history when it can; otherwise it finishes the host activity.
     */
    public void goBackS() {
        if (isBack)
            getActivity().finish();
        if (webview != null) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void paySuccess() {
        // Posting runs the JS call on the UI thread, which the WebView requires. Nothing happens
        // without a view, an order or an action.
        webview.post(new Runnable() {
            @Override
            public void run() {
                if(webview==null){
                    return;
                }
                if(payResult==null){
                    return;
                }
                if(payResult.getAction() == null){
                    return;
                }
                String msg="支付成功";
                // KitKat and above use evaluateJavascript and log the returned value; older
                // versions run the script through a javascript: URL. With action "onPay" the
                // script is onPay('支付成功').
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript("javascript:"+
                            payResult.getAction()+"('"+msg+"')", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("onReceiveValue", value);
                        }
                    });
                }else {
                    webview.loadUrl("javascript:"+ payResult.getAction()+"('"+msg+"')");//这样当支付宝支付成功，网页可以收到。
                }
            }});
    }

    @Override
    public void payFailed(String msg) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                if(webview==null){
                    return;
                }
                if(payResult==null){
                    return;
                }
                if(payResult.getAction() == null){
                    return;
                }
                // 消息作为 JS 字符串字面量转义后传入
                String quoted = JSONObject.quote(String.valueOf(msg));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript("javascript:"+
                            payResult.getAction()+"("+quoted+")", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("onReceiveValue", value);
                        }
                    });
                }else {
                    webview.loadUrl("javascript:"+ payResult.getAction()+"("+quoted+")");
                }
            }});
    }


    /**
     * Collects the goods model, live id and type that newInstance puts into the arguments.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<Builder, GoodsDetailDialogFragment> {
        private LiveGoodsBean orderCourseBean;
        private long liveId;
        private int type;
        public Builder setModel(LiveGoodsBean bean) {
            this.orderCourseBean = bean;
            return this;
        }

        public LiveGoodsBean getModel() {
            return this.orderCourseBean;
        }

        @Override
        public GoodsDetailDialogFragment build() {
            return GoodsDetailDialogFragment.newInstance(this);
        }

        public Builder setLiveId(long liveId) {
           this.liveId = liveId;
           return this;
        }
        public long getLiveId(){
            return liveId;
        }
        /**
         * The parameter is named liveId but the value is stored as the type, read back as
         * goodsType.
         */
        public Builder setType(int liveId) {
            this.type = liveId;
            return this;
        }
        public int getType(){
            return type;
        }
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getBooleanExtra("isSuccess", false);
            intent.getStringExtra("message");
            intent.getStringExtra("prepayid");
            // Only "result" goes to the page; a missing extra becomes the string "null" after
            // String.valueOf and is quoted the same way as in payFailed.
            String result = intent.getStringExtra("result");
            if(webview==null){
                return;
            }
            if(payResult==null){
                return;
            }
            if(payResult.getAction() == null){
                return;
            }
            // 结果作为 JS 字符串字面量转义后传入
            String quoted = JSONObject.quote(String.valueOf(result));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript("javascript:"+
                        payResult.getAction()+"("+quoted+")", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("onReceiveValue", value);
                    }
                });
            }else {
                webview.loadUrl("javascript:"+ payResult.getAction()+"("+quoted+")");
            }
        }
    }
    /**
     * Registers for the WECHAT_PAY_RESULT broadcast only when Utils.isRegister reports false and
     * the fragment still has an activity.
     */
    private void registWeChatPayListener() {
        boolean isRegister = Utils.isRegister("WECHAT_PAY_RESULT");
        if (!isRegister) {
            if(getActivity()!=null){
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("WECHAT_PAY_RESULT");
                payResultReceiver = new PayResultReceiver();
                getActivity().registerReceiver(payResultReceiver, intentFilter);
            }

        }
    }
}
