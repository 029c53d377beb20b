/*
 * Models one step in a chain of permission steps that all share one PermissionBuilder. A step
 * starts in request(), may resume in requestAgain() after the user confirms a dialog, and ends
 * with finish(). Finishing starts the next step. Finishing the last step merges the builder's sets
 * into the result passed to the request callback. The builder's showDialogCalled and
 * waitingForResult flags tell whether a step that has not finished is still alive.
 */
package com.jalvavik.app.fm.permissionx.request;

import android.Manifest;

import com.jalvavik.app.fm.permissionx.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求链中的一个步骤。步骤结束（{@link #finish()}）时执行下一个步骤，
 * 最后一个步骤结束时汇总结果并回调调用方。
 */
public abstract class BaseTask {

    /**
     * 下一个步骤，最后一个步骤为 null。
     */
    BaseTask next;

    protected PermissionBuilder pb;

    /**
     * 交给解释回调，用来弹出解释框。
     */
    protected ExplainScope explainReasonScope;

    /**
     * 交给去设置页回调，用来弹出去设置页的说明框。
     */
    protected ForwardScope forwardToSettingsScope;

    private boolean finished;

    BaseTask(PermissionBuilder permissionBuilder) {
        this.pb = permissionBuilder;
        this.explainReasonScope = new ExplainScope(permissionBuilder, this);
        this.forwardToSettingsScope = new ForwardScope(permissionBuilder, this);
    }

    /**
     * 执行这个步骤。
     */
    public abstract void request();

    /**
     * 用户在说明框中同意后，再次申请这些权限。
     */
    public abstract void requestAgain(List<String> permissions);

    boolean isFinished() {
        return finished;
    }

    /**
     * 结束这个步骤，只生效一次。
     */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (next != null) {
            // Cleared so that the check below sees only whether next.request() itself showed a
            // dialog.
            pb.showDialogCalled = false;
            next.request();
            // 下一步交给了解释回调，但回调里没有弹出说明框、也没有在等系统结果时，
            // 这一步不会再有后续，直接结束它，免得整个请求停在这里
            if (!next.isFinished() && !pb.showDialogCalled && !pb.waitingForResult) {
                next.finish();
            }
        } else {
            // The list keeps insertion order: denied first, then permanently denied, then
            // unrequested normal permissions. For example, normal {CAMERA, RECORD_AUDIO} with only
            // CAMERA granted gives [RECORD_AUDIO] and allGranted false.
            List<String> deniedList = new ArrayList<>(pb.deniedPermissions);
            for (String permission : pb.permanentDeniedPermissions) {
                if (!deniedList.contains(permission)) {
                    deniedList.add(permission);
                }
            }
            // 申请被打断（系统返回空的结果）时，没有授予的权限也算被拒绝
            for (String permission : pb.normalPermissions) {
                if (!pb.grantedPermissions.contains(permission) && !deniedList.contains(permission)) {
                    deniedList.add(permission);
                }
            }
            if (pb.shouldRequestWriteStoragePermission()) {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (PermissionX.isGranted(pb.activity, permission)) {
                    pb.grantedPermissions.add(permission);
                    deniedList.remove(permission);
                } else if (!deniedList.contains(permission)) {
                    deniedList.add(permission);
                }
            }
            // Runs before the callback, so the dialog and the invisible fragment are gone when the
            // caller sees the result.
            pb.endRequest();
            if (pb.requestCallback != null) {
                pb.requestCallback.onResult(deniedList.isEmpty(), new ArrayList<>(pb.grantedPermissions), deniedList);
            }
        }
    }
}
