/*
 * Stand-in for the native logger library behind com.zego.edu.logger.ZegoEduLogger (the classroom
 * SDK's libzegoedu, not served): instead of native calls it writes the log lines itself, to
 * "zegoedu.log" in the folder it is given (the file starts over once it passes the size limit),
 * and to logcat when no folder has been set.
 */
package com.zego.edu.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ZegoEduLoggerJNI {

    private static final String TAG = "ZegoEduLogger";
    private static final String FILE_NAME = "zegoedu.log";

    private static final Object sLock = new Object();
    private static File sLogFile;
    /**
     * Lines above this level (0 most severe .. 4 debug) are dropped
     */
    private static int sLevel = 4;
    private static long sMaxFileSize = 5 * 1024 * 1024;
    private static String sHeadInfo = "";

    private ZegoEduLoggerJNI() {
    }

    /**
     * The second argument is the highest level written (WhiteboardManager passes 3 for release
     * builds, 4 otherwise), the third the size after which the file starts over.
     */
    static void setFolder(String folder, int level, int maxFileSize) {
        synchronized (sLock) {
            sLevel = level;
            if (maxFileSize > 0) {
                sMaxFileSize = maxFileSize;
            }
            if (folder == null || folder.isEmpty()) {
                sLogFile = null;
                return;
            }
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create log folder " + folder);
                sLogFile = null;
                return;
            }
            sLogFile = new File(dir, FILE_NAME);
            writeLine(sHeadInfo);
        }
    }

    static void setHeadinfo(String headinfo) {
        synchronized (sLock) {
            sHeadInfo = headinfo == null ? "" : headinfo;
            if (sLogFile != null) {
                writeLine(sHeadInfo);
            }
        }
    }

    static void writeLog(int level, String msg) {
        synchronized (sLock) {
            if (level > sLevel) {
                return;
            }
            if (sLogFile == null) {
                Log.println(level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG, TAG, msg);
                return;
            }
            writeLine("[" + level + "]" + msg);
        }
    }

    private static void writeLine(String line) {
        if (sLogFile == null) {
            return;
        }
        boolean append = sLogFile.length() < sMaxFileSize;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(sLogFile, append)) {
            if (!append) {
                writer.write(sHeadInfo + "\n");
            }
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            Log.w(TAG, "write log failed: " + e.getMessage());
        }
    }
}
