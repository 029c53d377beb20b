package com.jalvavik.app.fm.permissionx.callback;

import androidx.annotation.NonNull;

import com.jalvavik.app.fm.permissionx.request.ExplainScope;

import java.util.List;

/**
 * 带“是否发生在申请之前”参数的解释回调，在回调里通过 scope 弹出解释框。
 */
public interface ExplainReasonCallbackWithBeforeParam {

    /**
     * @param scope         用来弹出解释框，用户同意后会再次申请这些权限
     * @param deniedList    需要解释的权限
     * @param beforeRequest true 表示还没有向系统申请过，false 表示申请后被拒绝
     */
    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest);
}
