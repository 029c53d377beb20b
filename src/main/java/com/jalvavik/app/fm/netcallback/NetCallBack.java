/*
 * Base callback over GenericsCallback that adds session-expiry handling. On an error with HTTP 401
 * it cancels all tagged requests, clears the cached user, stops the floating players and shows an
 * expiry toast. Any other error, or a null response, is ignored. Business-logic errors are only
 * logged.
 */
package com.jalvavik.app.fm.netcallback;

import android.util.Log;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.GenericsCallback;
import com.jalvavik.app.fm.okhttp.callback.IGenericsSerializator;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>文件描述：自己封装的netcallback<p>
 *
 */
public abstract class NetCallBack<T> extends GenericsCallback<T> {

    public NetCallBack(IGenericsSerializator serializator) {
        super(serializator);
    }


    /**
     * 业务逻辑的错误
     *
     * @param status
     */
    @Override
    public void handleBusinessLogic(int status, String msg) {
        // Logs the current user id; status and msg are not used.
        Log.e("TAG", String.valueOf(AccountHelper.getUserId()));
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        if (response != null) {
            // Only a 401 triggers the teardown; DialogNetCallBack overrides this method entirely.
            if (response.code() == 401) {
                //取消所有的网络请求
                OkHttpUtils.getInstance().cancleAllTag();
                // 清理用户缓存信息（登录状态处理）
                AccountHelper.clearUserCache();
                //停止悬浮流播放
                AliyunPlayerProvide.get().clearAliyunPlayerView();
                //关闭悬浮的视频播放
                FloatVideoHelper.closeWindow();
                //停止悬浮窗播放-旁听
                FloatTempAudienceVideoHelper.onDestoryV();
                //停止悬浮窗播放-带课
                FloatLeadClassVideoHelper.onDestoryV();
                XDJYApplication.showToast("登录账号已过期，请重新登录");
                // Handling ends here, and this class opens no login screen.
                return;
            }
        }
    }


}
