/*
 * Static helpers that share no state. One checks for a manifest receiver through PackageManager,
 * one saves a bitmap as a JPEG into the public Pictures/xdjy folder, one tests a view's visible
 * height, and one rounds a number up. The save uses MediaStore from Android Q on, and before that
 * a direct file write followed by a media-scan broadcast. Both save paths close their stream
 * through StreamUtil.close.
 */
package com.jalvavik.app.fm.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.jalvavik.app.fm.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 杂项工具。
 */
public class Utils {

    /**
     * 应用中是否已有（在清单中声明的）接收 action 广播的接收器；
     * 没有时调用方自己动态注册一个。
     */
    public static boolean isRegister(String action) {
        // Uses the application context from BaseApplication, so the result does not depend on the
        // caller. The intent is limited to this package, so receivers in other apps never count.
        Context context = BaseApplication.context();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // PackageManager resolves only receivers declared in the manifest. A receiver registered
        // at runtime with registerReceiver is not listed, so this can return false while such a
        // receiver exists.
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        return receivers != null && !receivers.isEmpty();
    }

    /**
     * 保存图片到相册（Pictures/xdjy），保存后通知相册刷新。
     *
     * @return 保存成功为 true
     */
    public static boolean saveShare(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        // The name is IMG_ followed by the current time in milliseconds, so two saves in the same
        // millisecond get the same name.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // From Q on, the image is inserted as a MediaStore row with a RELATIVE_PATH, so MediaStore
        // indexes it itself and no scan broadcast is sent on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "xdjy");
            // insert returns null when the row cannot be created, and then nothing is written.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
                // Quality 100 is the highest JPEG quality. A false from compress, or a null
                // stream, becomes the result.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                StreamUtil.close(out);
            }
        }
        // Before Q the file path is built directly under the public Pictures directory. The folder
        // is created on first use, and a failed mkdirs ends the save with false.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xdjy");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Flushes before the scan broadcast so the scanner reads a complete file.
            out.flush();
            if (saved) {
                // Only a successful compress triggers the scan request for this single file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtil.close(out);
        }
    }

    /**
     * 视图是否显示在屏幕上：至少露出 minVisibleDp（dp，超过视图高度时按视图高度）的高度才算可见。
     */
    public static boolean getLocalVisibleRect(Activity activity, View view, int minVisibleDp) {
        // isShown is false when this view or any ancestor is not VISIBLE or the view is detached,
        // so such views count as hidden before any geometry check.
        if (activity == null || view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        // Returns false when no part of the view is on screen. Otherwise rect holds the visible
        // part in the view's own coordinates.
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        // The threshold is capped by the view height so a short view can still pass. If dip2px
        // yields 150px but the view is 120px tall, only 120px is needed, meaning the whole view
        // must be visible.
        int minVisible = Math.min(DensityUtil.dip2px(activity, minVisibleDp), view.getHeight());
        return rect.height() >= minVisible;
    }

    /**
     * 向上取整。
     */
    public static double getCeilDouble(float value) {
        // Rounds toward positive infinity and widens to double, for example 2.1f gives 3.0 and
        // -2.9f gives -2.0.
        return Math.ceil(value);
    }
}
