/*
 * Asks the server whether a newer app version exists and passes a positive answer to a
 * caller-supplied callback. checkUpdate optionally shows a progress dialog, then sends the current
 * version name and device type to the version endpoint without a token. The response callback
 * decides through hasNewVersion. The dialog is closed in onAfter whether the request succeeded or
 * failed. isManual decides whether "already latest" and failures are shown to the user.
 */
package com.jalvavik.app.fm.domain.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.VersionBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DialogHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查新版本：把当前版本号交给服务端，服务端的 status 为 "1"（可选更新）或 "2"（强制更新）并带有
 * 新版本信息时，交给调用者（{@link RequestPermissions#call}）弹出更新框；status 为其他值时没有新版本。
 * <p>
 * 用法：new CheckUpdateManager(context, isShowDialog) → setCaller(caller) → checkUpdate(isManual)。
 */
public class CheckUpdateManager {

    /**
     * 有新版本时被调用的一方，由它弹出更新框并在下载完成后安装
     */
    public interface RequestPermissions {
        void call(VersionBean versionBean);
    }

    private final Context mContext;
    /**
     * 为 true 时检查期间显示“正在检查新版本”的进度框
     */
    private final boolean mIsShowDialog;
    /**
     * Created only when mIsShowDialog is true; onAfter dismisses it if it is still showing.
     */
    private ProgressDialog mWaitDialog;
    /**
     * May be null, in which case a found update is dropped without notice.
     */
    private RequestPermissions mCaller;

    public CheckUpdateManager(Context context, boolean isShowDialog) {
        this.mContext = context;
        this.mIsShowDialog = isShowDialog;
    }

    public void setCaller(RequestPermissions caller) {
        this.mCaller = caller;
    }

    /**
     * @param isManual 用户主动检查时为 true：没有新版本或检查失败都会提示；自动检查时不打扰用户
     */
    public void checkUpdate(final boolean isManual) {
        if (mIsShowDialog) {
            // The dialog is built and shown before the request, so it covers the whole network
            // round trip.
            mWaitDialog = DialogHelper.getProgressDialog(mContext, true);
            mWaitDialog.setMessage("正在检查新版本...");
            mWaitDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUtils.getAppVersionName(mContext));
        params.put("device", "android");
        ApiService.getNoTokenAsync(isManual, "/api/common/version", params,
                new DialogNetCallBack<VersionBean>(new JsonGenericsSerializator(), mContext, false) {
                    @Override
                    public void onResponse(VersionBean response, boolean isCache, int id) {
                        // An update is reported only through mCaller; with no caller set, a manual
                        // check shows nothing at all for a newer version.
                        if (hasNewVersion(response)) {
                            if (mCaller != null) {
                                mCaller.call(response);
                            }
                        } else if (isManual) {
                            XDJYApplication.showToast("已经是最新版本了");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // Automatic checks swallow errors entirely, including the base callback's
                        // handling, so only manual checks reach super.onError and the toast.
                        if (isManual) {
                            super.onError(call, response, e, id);
                            XDJYApplication.showToast("检查新版本失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after both success and error, which is what guarantees the
                        // wait dialog is closed.
                        super.onAfter(id);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }
                }, mContext);
    }

    /**
     * Needs a non-null bean and last, a status of "1" or "2", and a non-empty download path. For
     * example, status "2" with path "a.apk" gives true, status "1" with an empty path gives false,
     * and status "0" or null gives false.
     */
    private static boolean hasNewVersion(VersionBean versionBean) {
        if (versionBean == null || versionBean.getLast() == null) {
            return false;
        }
        String status = versionBean.getStatus();
        return ("1".equals(status) || "2".equals(status))
                && !TextUtils.isEmpty(versionBean.getLast().getPath());
    }
}
