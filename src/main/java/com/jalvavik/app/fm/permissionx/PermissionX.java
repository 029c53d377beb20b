/*
 * Static entry points: the init overloads wrap an activity or a fragment in a new
 * PermissionMediator that starts the builder chain, and isGranted checks one permission without
 * starting any request.
 */
package com.jalvavik.app.fm.permissionx;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 运行时权限请求入口。
 * <pre>
 * PermissionX.init(activity)
 *         .permissions(Manifest.permission.CAMERA)
 *         .onExplainRequestReason(...)
 *         .onForwardToSettings(...)
 *         .request(...);
 * </pre>
 */
public class PermissionX {

    /**
     * 在 Activity 中发起权限请求。
     */
    public static PermissionMediator init(@NonNull FragmentActivity activity) {
        return new PermissionMediator(activity);
    }

    /**
     * 在 Fragment 中发起权限请求，请求结果由该 Fragment 的子 Fragment 接收。
     */
    public static PermissionMediator init(@NonNull Fragment fragment) {
        return new PermissionMediator(fragment);
    }

    /**
     * 某个权限当前是否已授予。
     */
    public static boolean isGranted(@NonNull Context context, @NonNull String permission) {
        // True only for PERMISSION_GRANTED. Any Context works, and no activity is needed.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
