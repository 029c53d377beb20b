/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class TUIKitConstants {

    /** Format version written into custom message JSON. */
    public static final int version = 4;

    /** Folder for voice recordings, with a trailing slash; created when first read. */
    public static final String RECORD_DIR = recordDir();

    private static String recordDir() {
        Context context = TUIKit.getAppContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "tuikit");
        }
        File dir = new File(base, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
