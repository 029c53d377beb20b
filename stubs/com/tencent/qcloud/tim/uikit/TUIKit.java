/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    private static Context sAppContext;

    /** Signs in to IM; the callback hears onSuccess(null) or onError("TUIKit", code, message). */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }
        });
    }

    /** Joins the signed-in user to a group; message is the application note sent with it. */
    public static void joinGroup(String groupId, String message, V2TIMCallback callback) {
        V2TIMManager.getInstance().joinGroup(groupId, message, callback);
    }

    /** Leaves a group; callback may be null. */
    public static void quitGroup(String groupId, V2TIMCallback callback) {
        V2TIMManager.getInstance().quitGroup(groupId, callback);
    }

    /** The application context (nothing in the app calls an init, so it is looked up). */
    public static synchronized Context getAppContext() {
        if (sAppContext == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sAppContext = (Context) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // A failed lookup leaves null, so the next call tries again; TUIKit instead
                // returns the context that was given to its init.
                sAppContext = null;
            }
        }
        return sAppContext;
    }
}
