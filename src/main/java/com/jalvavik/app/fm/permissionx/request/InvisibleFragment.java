/*
 * Makes the actual platform permission and activity-result calls for a PermissionBuilder. Each
 * entry point stores the builder and the calling step, then starts a system request. The matching
 * callback clears waitingForResult and sorts each permission into the granted, denied or
 * permanently denied set. It then hands the step to an explanation or settings callback, or
 * finishes it. The stored builder and step are replaced on every call, so only the most recent
 * step receives results.
 */
package com.jalvavik.app.fm.permissionx.request;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.permissionx.PermissionX;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 没有界面的 Fragment，代发起方向系统申请权限、打开设置页，并接收结果。
 */
public class InvisibleFragment extends Fragment {

    /**
     * FORWARD_TO_SETTINGS also equals 1, but it arrives through onActivityResult rather than
     * onRequestPermissionsResult, so it cannot be confused with REQUEST_NORMAL_PERMISSIONS.
     */
    private static final int REQUEST_NORMAL_PERMISSIONS = 1;
    private static final int REQUEST_WRITE_STORAGE_PERMISSION = 2;
    private static final int FORWARD_TO_SETTINGS = 1;

    private PermissionBuilder pb;
    private BaseTask task;

    void requestNow(PermissionBuilder permissionBuilder, Set<String> permissions, BaseTask chainTask) {
        pb = permissionBuilder;
        task = chainTask;
        requestPermissions(permissions.toArray(new String[0]), REQUEST_NORMAL_PERMISSIONS);
    }

    void requestWriteStoragePermissionNow(PermissionBuilder permissionBuilder, BaseTask chainTask) {
        pb = permissionBuilder;
        task = chainTask;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE_PERMISSION);
    }

    void forwardToSettings(PermissionBuilder permissionBuilder, BaseTask chainTask) {
        pb = permissionBuilder;
        task = chainTask;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own detail page in system settings.
        intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
        startActivityForResult(intent, FORWARD_TO_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 系统重建后的 Fragment 没有请求状态，结果无人接收
        if (pb == null || task == null) {
            return;
        }
        // Cleared before dispatch so that a step finishing here, and the finish() chain it
        // triggers, is not treated as still waiting.
        pb.waitingForResult = false;
        if (requestCode == REQUEST_NORMAL_PERMISSIONS) {
            onRequestNormalPermissionsResult(permissions, grantResults);
        } else if (requestCode == REQUEST_WRITE_STORAGE_PERMISSION) {
            onRequestWriteStoragePermissionResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read; any return from settings leads to a fresh request of
        // the forwarded permissions.
        if (requestCode == FORWARD_TO_SETTINGS && pb != null && task != null) {
            pb.waitingForResult = false;
            // 从设置页回来，重新检查用户可能已经开启的权限
            task.requestAgain(new ArrayList<>(pb.forwardPermissions));
        }
    }

    private void onRequestNormalPermissionsResult(String[] permissions, int[] grantResults) {
        List<String> showReasonList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A result array shorter than the permission array, including an empty one from an
            // interrupted request, counts the missing entries as not granted.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                pb.grantedPermissions.add(permission);
                pb.deniedPermissions.remove(permission);
                pb.permanentDeniedPermissions.remove(permission);
            } else if (shouldShowRequestPermissionRationale(permission)) {
                showReasonList.add(permission);
                pb.deniedPermissions.add(permission);
                pb.permanentDeniedPermissions.remove(permission);
            } else {
                pb.permanentDeniedPermissions.add(permission);
                pb.deniedPermissions.remove(permission);
            }
        }
        // 之前被拒绝、后来（例如在设置页）开启了的权限
        List<String> deniedPermissions = new ArrayList<>(pb.deniedPermissions);
        deniedPermissions.addAll(pb.permanentDeniedPermissions);
        for (String permission : deniedPermissions) {
            if (PermissionX.isGranted(requireContext(), permission)) {
                pb.deniedPermissions.remove(permission);
                pb.permanentDeniedPermissions.remove(permission);
                pb.grantedPermissions.add(permission);
            }
        }
        // containsAll is true for an empty normal set, so a step with nothing left ungranted
        // finishes at once.
        if (pb.grantedPermissions.containsAll(pb.normalPermissions)) {
            task.finish();
            return;
        }
        pb.showDialogCalled = false;
        boolean callbackCalled = false;
        boolean hasExplainCallback = pb.explainReasonCallbackWithBeforeParam != null || pb.explainReasonCallback != null;
        // When both callbacks exist and at least one permission can still be asked, explanation
        // takes priority; the settings callback is used only otherwise.
        if (hasExplainCallback && !showReasonList.isEmpty()) {
            callbackCalled = true;
            // The callback receives every currently denied permission, not just those refused in
            // this round.
            List<String> explainList = new ArrayList<>(pb.deniedPermissions);
            if (pb.explainReasonCallbackWithBeforeParam != null) {
                pb.explainReasonCallbackWithBeforeParam.onExplainReason(task.explainReasonScope, explainList, false);
            } else {
                pb.explainReasonCallback.onExplainReason(task.explainReasonScope, explainList);
            }
        } else if (pb.forwardToSettingsCallback != null && !pb.permanentDeniedPermissions.isEmpty()) {
            callbackCalled = true;
            pb.forwardToSettingsCallback.onForwardToSettings(task.forwardToSettingsScope,
                    new ArrayList<>(pb.permanentDeniedPermissions));
        }
        // 回调里没有弹出说明框时，这一步到此结束
        if (!callbackCalled || !pb.showDialogCalled) {
            task.finish();
        }
        // Left false so this round's flag does not carry into a later result.
        pb.showDialogCalled = false;
    }

    /**
     * Storage write is checked directly rather than from grantResults, and the callbacks always
     * get a one-element list.
     */
    private void onRequestWriteStoragePermissionResult() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (PermissionX.isGranted(requireContext(), permission)) {
            pb.grantedPermissions.add(permission);
            pb.deniedPermissions.remove(permission);
            pb.permanentDeniedPermissions.remove(permission);
            task.finish();
            return;
        }
        pb.showDialogCalled = false;
        boolean callbackCalled = false;
        List<String> list = new ArrayList<>();
        list.add(permission);
        // Here the rationale result alone picks the callback, so a permanent denial goes to the
        // settings callback even when an explanation callback is set.
        if (shouldShowRequestPermissionRationale(permission)) {
            pb.deniedPermissions.add(permission);
            pb.permanentDeniedPermissions.remove(permission);
            if (pb.explainReasonCallbackWithBeforeParam != null) {
                callbackCalled = true;
                pb.explainReasonCallbackWithBeforeParam.onExplainReason(task.explainReasonScope, list, false);
            } else if (pb.explainReasonCallback != null) {
                callbackCalled = true;
                pb.explainReasonCallback.onExplainReason(task.explainReasonScope, list);
            }
        } else {
            pb.permanentDeniedPermissions.add(permission);
            pb.deniedPermissions.remove(permission);
            if (pb.forwardToSettingsCallback != null) {
                callbackCalled = true;
                pb.forwardToSettingsCallback.onForwardToSettings(task.forwardToSettingsScope, list);
            }
        }
        if (!callbackCalled || !pb.showDialogCalled) {
            task.finish();
        }
        pb.showDialogCalled = false;
    }
}
