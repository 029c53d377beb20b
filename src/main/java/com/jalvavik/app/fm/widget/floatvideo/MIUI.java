/*
 * rom() and req() are independent. rom() reads a build property through reflection and treats any
 * non-empty value as a match. req() walks a fixed list of settings screens and starts the first
 * one that both resolves and launches. Each attempt goes through start, which returns false
 * instead of throwing, so the list can fall through to the system's app details page.
 */
package com.jalvavik.app.fm.widget.floatvideo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 小米 MIUI 系统的判断和悬浮窗权限申请。MIUI 在 Android 6.0 以下也单独管理悬浮窗权限，
 * 需要打开它自己的“应用权限编辑”页让用户开启。
 */
public class MIUI {

    private static final String TAG = "MIUI";

    private MIUI() {
    }

    /**
     * 系统属性 ro.miui.ui.version.name 有值（如 V12）时是 MIUI。
     */
    public static boolean rom() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String version = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            return !TextUtils.isEmpty(version);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, counts as no match.
            return false;
        }
    }

    /**
     * 打开 MIUI 的应用权限编辑页（先试 MIUI 6 以上的页面，再试 MIUI 5 的），都没有时打开系统的应用详情页。
     */
    public static void req(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // Vendor screens are tried first; each attempt gets a new Intent carrying this package
        // name as an extra.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", packageName);
        if (start(context, packageManager, intent)) {
            return;
        }

        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", packageName);
        if (start(context, packageManager, intent)) {
            return;
        }

        // The last resort is the standard app details screen for this package, addressed by a
        // package: Uri.
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        if (!start(context, packageManager, intent)) {
            Log.w(TAG, "no settings screen to grant the floating window permission");
        }
    }

    private static boolean start(Context context, PackageManager packageManager, Intent intent) {
        // Intents that do not resolve are skipped without starting anything.
        if (intent.resolveActivity(packageManager) == null) {
            return false;
        }
        // NEW_TASK is needed because context does not have to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
