/*
 * Sorts the requested permissions by how each must be requested, then hands both sets and the
 * request origin to PermissionBuilder. When built from an activity, fragment stays null. When
 * built from a fragment, both fields are set.
 */
package com.jalvavik.app.fm.permissionx;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.app.fm.permissionx.request.PermissionBuilder;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记录请求的来源（Activity 或 Fragment），把要申请的权限分成普通权限和需要特殊处理的权限。
 */
public class PermissionMediator {

    private FragmentActivity activity;
    private Fragment fragment;

    PermissionMediator(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    PermissionMediator(@NonNull Fragment fragment) {
        this.fragment = fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // init(fragment) must be called after attach.
        this.activity = fragment.requireActivity();
    }

    /**
     * 要申请的权限。从 Android Q 开始存储写权限单独处理：先检查，未授予时先走解释流程，
     * 用户同意后才向系统申请；Q 以下它和其他权限一起直接申请。
     */
    public PermissionBuilder permissions(@NonNull String... permissions) {
        // LinkedHashSet keeps the caller's order and drops duplicates. For example, CAMERA,
        // CAMERA, RECORD_AUDIO gives two entries.
        Set<String> normalPermissions = new LinkedHashSet<>();
        Set<String> specialPermissions = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                specialPermissions.add(permission);
            } else {
                normalPermissions.add(permission);
            }
        }
        return new PermissionBuilder(activity, fragment, normalPermissions, specialPermissions);
    }
}
