/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class V2TIMManager {

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SVR_GROUP_PERMISSION_DENIED = 10007;
    static final int ERR_SVR_GROUP_NOT_FOUND = 10010;

    /** A group: its members in joining order with their role. */
    static final class Group {
        final Map<String, Integer> memberRoles = new LinkedHashMap<>();
    }

    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMMessageManager sMessageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();

    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    private String mLoginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sMessageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    /**
     * Signs userID in; the signature is not checked (there is no server to check it), only that
     * both are given. Signing in as someone else replaces the previous user.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // No initSDK call is needed first, unlike the IM SDK, where login fails until the SDK has
        // been initialized.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (this) {
            mLoginUser = userID;
        }
        succeed(callback);
    }

    /**
     * Joins the signed-in user to groupID. Groups live only in this process, so the first to join
     * a group founds it and becomes its owner; joining a group one is already in succeeds again,
     * as with live-broadcast groups.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = getLoginUser();
        if (user == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
            return;
        }
        // message is ignored because there is no approval step, unlike the IM SDK, where it is the
        // request note shown to admins of groups that need approval.
        synchronized (this) {
            Group group = mGroups.get(groupID);
            if (group == null) {
                group = new Group();
                group.memberRoles.put(user, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
                mGroups.put(groupID, group);
            } else if (!group.memberRoles.containsKey(user)) {
                group.memberRoles.put(user, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            }
        }
        succeed(callback);
    }

    /** Takes the signed-in user out of groupID; callback may be null. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = getLoginUser();
        if (user == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            Group group = mGroups.get(groupID);
            if (group == null) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (group.memberRoles.remove(user) == null) {
                fail(callback, ERR_SVR_GROUP_PERMISSION_DENIED, "not a group member");
                return;
            }
        }
        succeed(callback);
    }

    synchronized String getLoginUser() {
        return mLoginUser;
    }

    synchronized Group getGroup(String groupID) {
        return mGroups.get(groupID);
    }

    /** Callbacks are answered on the main thread, after the call returns. */
    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void succeed(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
