/*
 * Runs the write-external-storage step of a permission request chain, using settings and result
 * sets kept on the shared builder pb. Below Android Q the permission is recorded as granted
 * without asking. On Q and later the step finishes if the permission is already granted or no
 * explain callback is set; otherwise it passes the single permission to the explain-reason
 * callback. Re-requesting goes back through the builder with this task.
 */
package com.jalvavik.app.fm.permissionx.request;

import android.Manifest;
import android.os.Build;

import com.jalvavik.app.fm.permissionx.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class RequestWritestoragePermission extends BaseTask {

    RequestWritestoragePermission(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void request() {
        if (pb.shouldRequestWriteStoragePermission()) {
            // Only Android 10 (Q) and later reach the grant check; older versions take the else
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionX.isGranted(pb.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    finish();
                } else {
                    // With no explain callback of either kind, the step ends without adding the
                    // permission to any result set here.
                    if (pb.explainReasonCallback == null && pb.explainReasonCallbackWithBeforeParam == null) {
                        finish();
                    } else {
                        List<String> requestList = new ArrayList<>();
                        requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // When both callbacks are set, the before-param variant wins and is given
                        // true as its third argument.
                        if (pb.explainReasonCallbackWithBeforeParam != null) {
                            pb.explainReasonCallbackWithBeforeParam.onExplainReason(explainReasonScope, requestList, true);
                        } else {
                            pb.explainReasonCallback.onExplainReason(explainReasonScope, requestList);
                        }
                    }
                }
            } else {
                // The permission is added to the granted set and removed from specialPermissions
                // before finish().
                pb.grantedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                pb.specialPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void requestAgain(List<String> permissions) {
        // The permissions list is ignored; the builder always re-requests write storage with this
        // task.
        pb.requestWriteStoragePermissionNow(this);
    }
}
