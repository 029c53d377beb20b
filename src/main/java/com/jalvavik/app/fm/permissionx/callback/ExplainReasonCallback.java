/*
 * Single-method callback that receives an ExplainScope along with the list of denied permissions
 * to explain.
 */
package com.jalvavik.app.fm.permissionx.callback;

import androidx.annotation.NonNull;

import com.jalvavik.app.fm.permissionx.request.ExplainScope;

import java.util.List;

/**
 * 权限被拒绝（但还可以再申请）时的解释回调，在回调里通过 scope 弹出解释框。
 */
public interface ExplainReasonCallback {

    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList);
}
