/*
 * Network callback that can show a progress dialog for the length of a request and handles failed
 * responses itself. The dialog is created in the constructor only when isShow is true, shown in
 * onBefore and dismissed in onAfter. onError replaces the parent's handling: a 401 logs the user
 * out fully and opens the login screen. Other responses have their JSON "message" shown as a
 * toast.
 */
package com.jalvavik.app.fm.netcallback;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.IGenericsSerializator;
import com.jalvavik.app.fm.utils.DialogHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * <p>文件描述：带有dialog样式<p>
 * <p>
 * <p>
 */
public abstract class DialogNetCallBack<T> extends NetCallBack<T> {

    /**
     * Null when the caller asked for no dialog; onBefore and onAfter check for this.
     */
    private ProgressDialog mDialog;
    /**
     * Kept for starting the login screen on a 401.
     */
    private Context context;
    public DialogNetCallBack(IGenericsSerializator serializator,Context context ,boolean isShow) {
        super(serializator);
        this.context = context;

        if (isShow) {
            mDialog = DialogHelper.getProgressDialog(context);
            mDialog.setMessage("请求中...");

        }
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        // A null response, as when no reply arrived, takes the else branch below.
        if (response != null) {
            // super.onError is not called; this branch repeats its session teardown and also stops
            // the audio service and opens the login screen.
            if (response.code() == 401) {
                //取消所有的网络请求
                OkHttpUtils.getInstance().cancleAllTag();
                // 清理用户缓存信息（登录状态处理）
                AccountHelper.clearUserCache();
                AudioService audioService = AudioServiceManager.get().getService();
                if (audioService != null){
                    audioService.stop();
                    audioService.clearData();
                }
                AliyunPlayerProvide.get().destoryAllView();
                //关闭悬浮的广播收听
                FloatVideoHelper.closeWindow();
                //停止悬浮窗播放
                FloatTempAudienceVideoHelper.onDestoryV();
                FloatLeadClassVideoHelper.onDestoryV();
                XDJYApplication.showToast("登录账号已过期，请重新登录");
                LoginRegistTransitActivity.start(context);
                //关闭登录前面的界面
                AppManager.getInstance().finishLoginActivity();
                // Returning here skips the body parsing below.
                return;
            }

            ResponseBody responseBody = response.body();
            // Any exception, such as from a body that is not JSON, is caught and no toast appears.
            try {
                BufferedSource source = responseBody.source();
                // The whole body is buffered and a clone is read, so the buffered bytes stay in
                // place.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = Charset.forName("UTF-8");
                String bodyString = buffer.clone().readString(charset);
                JSONObject jsonObject = new JSONObject(bodyString);
                String message = jsonObject.optString("message");
                //过长的message不显示
                message = message.length() < 30?message:"";
                // Messages of 30 characters or more become an empty toast; e.g. a 12 character
                // message is shown as is.
                BaseApplication.showToast(message);
                source.close();

            } catch (Exception e1) {

            }
        }else {
            // With no response, only AccountHelper.isLogin() is called.
            AccountHelper.isLogin();
        }
    }


    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Nothing to show when the constructor skipped the dialog.
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
