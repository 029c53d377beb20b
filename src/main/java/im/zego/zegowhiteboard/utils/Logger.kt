/*
 * Writes formatted log lines, tagged by module, to the Android log and to ZegoEduLogger. Each
 * four-level method builds the same bracketed line and writes it to ZegoEduLogger at a fixed level
 * constant. The same line reaches the Android log only when isFinalReleaseVersion is false. Errors
 * also reach it when forcePrint is set. The two-argument d writes only to the Android log.
 */
package im.zego.zegowhiteboard.utils

import android.util.Log
import com.zego.edu.logger.ZegoEduLogger

class Logger {
    companion object {
        val KEY_MODULE = "KEY_MODULE"

        val KEY_GRAPHIC = "KEY_GRAPHIC"

        val KEY_VIEW = "KEY_VIEW"

        val KEY_MANAGER = "KEY_MANAGER"

        val KEY_ERROR = "KEY_ERROR"

        const val kZegoDocsLogLevelGrievous = 0
        const val kZegoDocsLogLevelError = 1
        const val kZegoDocsLogLevelWarning = 2
        const val kZegoDocsLogLevelGeneric = 3
        const val kZegoDocsLogLevelDebug = 4
        var isFinalReleaseVersion = true // 是否是正式发布版本
            private set

        fun d(tag: String, string: String) {
            if (!isFinalReleaseVersion) {
                Log.d(tag, string)
            }
        }

        /**
         * For example, d("KEY_VIEW", "draw", 12, "5", null, "ok") builds
         * "[KEY_VIEW][draw][12]:[5][null],ok", because a null ID prints as the text null in a
         * Kotlin string template.
         */
        fun d(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val log = "[$key][$methodName][$line]:[$whiteboardID][$graphicID],$msg"
            if (!isFinalReleaseVersion) {
                Log.d(key, log)
            }
            // ZegoEduLogger gets the line whatever the release flag is, so the Android log check
            // above does not gate it.
            ZegoEduLogger.writeLog(kZegoDocsLogLevelDebug, log)
        }

        /**
         * forcePrint lets an error reach the Android log even when isFinalReleaseVersion is true.
         */
        fun e(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String, forcePrint: Boolean = false) {
            val log = "[$key][$methodName][$line]:[$whiteboardID][$graphicID],$msg"
            if (!isFinalReleaseVersion || forcePrint) {
                Log.e(key, log)
            }
            // The error level constant is 1, while d, i and w use 4, 3 and 2.
            ZegoEduLogger.writeLog(kZegoDocsLogLevelError, log)
        }

        fun i(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val log = "[$key][$methodName][$line]:[$whiteboardID][$graphicID],$msg"
            if (!isFinalReleaseVersion) {
                Log.i(key, log)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelGeneric, log)
        }

        fun w(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val log = "[$key][$methodName][$line]:[$whiteboardID][$graphicID],$msg"
            if (!isFinalReleaseVersion) {
                Log.w(key, log)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelWarning, log)
        }
    }
}
