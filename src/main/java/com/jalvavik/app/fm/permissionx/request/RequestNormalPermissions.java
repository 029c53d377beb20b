/*
 * Partitions the normal permissions into already granted and still to ask. It finishes at once
 * when nothing is left to ask, which starts the next step.
 */
package com.jalvavik.app.fm.permissionx.request;

import com.jalvavik.app.fm.permissionx.PermissionX;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 第一步：申请普通运行时权限。已授予的直接记为授予，其余的一次性向系统申请，
 * 结果由 {@link InvisibleFragment} 处理（被拒绝时进入解释或去设置页流程）。
 */
class RequestNormalPermissions extends BaseTask {

    RequestNormalPermissions(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void request() {
        // For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO reaches the
        // system prompt.
        Set<String> requestList = new LinkedHashSet<>();
        for (String permission : pb.normalPermissions) {
            if (PermissionX.isGranted(pb.activity, permission)) {
                pb.grantedPermissions.add(permission);
            } else {
                requestList.add(permission);
            }
        }
        if (requestList.isEmpty()) {
            finish();
            return;
        }
        pb.requestNow(requestList, this);
    }

    @Override
    public void requestAgain(List<String> permissions) {
        // The LinkedHashSet drops duplicates from the dialog's list and keeps its order.
        Set<String> requestList = new LinkedHashSet<>(permissions);
        if (requestList.isEmpty()) {
            finish();
            return;
        }
        pb.requestNow(requestList, this);
    }
}
