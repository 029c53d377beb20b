/*
 * Formats docs SDK log lines and passes each to ZegoDocsSDK.e().a with a numeric level: debug 1,
 * warn 2, info 3, error 4. Every level builds the same "[key][methodName][line]:[fileID],msg"
 * text. The key constants can fill the first bracket, and i() and d() forward to info() and
 * debug().
 */
package im.zego.zegodocs.sdk.log

import im.zego.zegodocs.sdk.ZegoDocsSDK

public class DocsLog {

    companion object Logger2 {
        /**
         * Can only be changed from inside the companion; outside code reads it.
         */
        var isEnabled: Boolean = false
            private set

        // Callers reach the companion as DocsLog.instance and use i()/d() as the info/debug shorthands.
        val instance: Logger2 get() = this

        @JvmStatic
        fun i(key: String, methodName: String, line: Int, fileID: String?, msg: String) = info(key, methodName, line, fileID, msg)

        @JvmStatic
        fun d(key: String, methodName: String, line: Int, fileID: String?, msg: String) = debug(key, methodName, line, fileID, msg)

        /**
         * As the key argument, a constant becomes the first bracket: error(ERROR_KEY, "load", 12,
         * null, "x") logs "[KEY_ERROR][load][12]:[null],x".
         */
        const val TAG = "TAG_DOCSSDK"
        const val DOCSVIEW_KEY = "KEY_DOCSVIEW"
        const val ERROR_KEY = "KEY_ERROR"
        const val MEMORY_KEY = "KEY_MEMORY"
        const val MANAGER_KEY = "KEY_MANAGER"

        // The first argument of ZegoDocsSDK.e().a is the SDK log level code.
        @JvmStatic
        fun error(key: String, methodName: String, line: Int, fileID: String?, msg: String) {
            // A null fileID is not dropped; string concatenation writes it as the text "null".
            ZegoDocsSDK.e().a(4, "[" + key + "][" + methodName + "][" + line + "]:[" + fileID + "]," + msg)
        }

        @JvmStatic
        public fun debug(key: String, methodName: String, line: Int, fileID: String?, msg: String) {
            ZegoDocsSDK.e().a(1, "[" + key + "][" + methodName + "][" + line + "]:[" + fileID + "]," + msg)
        }

        @JvmStatic
        public fun info(key: String, methodName: String, line: Int, fileID: String?, msg: String) {
            ZegoDocsSDK.e().a(3, "[" + key + "][" + methodName + "][" + line + "]:[" + fileID + "]," + msg)
        }

        @JvmStatic
        public fun warn(key: String, methodName: String, line: Int, fileID: String?, msg: String) {
            ZegoDocsSDK.e().a(2, "[" + key + "][" + methodName + "][" + line + "]:[" + fileID + "]," + msg)
        }

    }

}
