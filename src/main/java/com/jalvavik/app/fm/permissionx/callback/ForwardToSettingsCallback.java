/*
 * Single-method callback that receives a ForwardScope and the permanently denied permissions, so
 * the user can be sent to settings.
 */
package com.jalvavik.app.fm.permissionx.callback;

import androidx.annotation.NonNull;

import com.jalvavik.app.fm.permissionx.request.ForwardScope;

import java.util.List;

/**
 * 权限被永久拒绝（系统不再弹申请框）时回调，在回调里通过 scope 引导用户去应用设置页开启。
 */
public interface ForwardToSettingsCallback {

    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
