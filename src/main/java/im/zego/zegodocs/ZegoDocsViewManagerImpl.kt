/*
 * Adapts the docs SDK singleton to the IZegoDocsViewManager interface. It checks the view config,
 * starts the SDK with either a parsed app sign or a token, and then forwards upload, conversion,
 * caching, cache-query and cancel requests. Each asynchronous request gets small callback objects
 * that turn SDK results into listener calls. The upload and cache requests each share one map
 * between their two callbacks, and that map is cleared and refilled on every event. The stored
 * config is read by the cache size and cache clearing methods, so init must run first; local
 * helpers walk and delete the cache folder on disk and turn the app sign string into bytes.
 */
package im.zego.zegodocs

import android.os.Build
import im.zego.zegodocs.sdk.ErrorCodeMapper
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelCacheCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelUploadCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsConvertStatusCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadCacheCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadingCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsInitCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsQueryCacheExistCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsUploadingCallback
import im.zego.zegodocs.sdk.log.DocsLog
import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo
import im.zego.zegodocs.sdk.model.ZegoProgress
import java.io.File
import java.util.regex.Pattern

class ZegoDocsViewManagerImpl : IZegoDocsViewManager {
    /**
     * Shared SDK singleton; every call below, uninit included, acts on this one instance.
     */
    private val sdk = ZegoDocsSDK.getInstance()
    /**
     * Set by the token overload of init before its folder checks, so it is non-null after any call
     * that reaches that overload, even one that then fails validation. calculateCacheSize and
     * clearCacheFolder dereference it with !! and throw if it was never set.
     */
    private var config: ZegoDocsViewConfig? = null
    override fun init(
        config: ZegoDocsViewConfig,
        listener: IZegoDocsViewInitListener
    ) {
        // A zero appID or empty appSign is rejected with 2000002 synchronously, before any config
        // is stored or the SDK is touched. Otherwise the call delegates with an empty token, which
        // selects the app sign path in the overload.
        if (config.appID == 0L || config.appSign.isEmpty()) {
            DocsLog.instance.debug("KEY_ERROR", "init()", 30,"", "invalide appID or appSign")
            listener.onInit(2000002)
            return
        }
        init(config, "", listener)
    }

    /**
     * An empty token means app sign initialisation and any other value means token initialisation;
     * on the token path appID and appSign are not checked here. The listener is called
     * synchronously for a rejected folder config or a zero SDK result, and otherwise through the
     * SDK callback.
     */
    fun init(
        config: ZegoDocsViewConfig, token: String,
        listener: IZegoDocsViewInitListener
    ) {
        DocsLog.instance.info("KEY_MANAGER",
            "init()", 39, "", "config = $config, listener = $listener"
        )
        this.config = config
        // The version and device description are sent to the SDK before validation and before the
        // log folder is set below.
        sdk.logMessage("SDK Version: " + version + ", System info: " + Build.BRAND + " " + Build.VERSION.SDK_INT + " \n " + buildDeviceInfo())
        // All three folders must be non-empty strings; only emptiness is checked, not whether the
        // paths exist or are writable.
        if (config.dataFolder.isEmpty() || config.cacheFolder.isEmpty() || config.logFolder.isEmpty()) {
            DocsLog.instance.debug("KEY_ERROR",
                "init()", 44,"", "invalide dataFolder or cacheFolder or logFolder")
            listener.onInit(2000002)
            return
        }

        // The cache folder, log folder and test-environment flag are handed to the SDK before
        // either init call, so they are already set when initialisation starts.
        sdk.setCacheFolder(this.config!!.cacheFolder)
        // Level 3 is used while DocsLog is enabled and 4 otherwise; the value is passed to
        // setLogFolder unchanged.
        val logLevel =
            if (DocsLog.instance.isEnabled) 3 else 4
        sdk.setLogFolder(this.config!!.logFolder, logLevel)
        sdk.setTestEnv(config.isTestEnv)
        val result: Int
        if (token.isEmpty()) {
            // For example an appSign of "a1b2" is parsed into the two bytes 0xA1 and 0xB2 before
            // it is passed to the SDK.
            val signKeyBytes = parseSignKey(config.appSign)
            result = sdk.initWithAppSign(
                this.config!!.appID, signKeyBytes, this.config!!.dataFolder,
                AppSignInitCallback(listener)
            )
        } else {
            result = sdk.initWithToken(token, this.config!!.dataFolder, TokenInitCallback(listener))
        }

        // A zero result means the SDK did not accept the init request
        if (result == 0) {
            DocsLog.instance.debug(
                "KEY_ERROR", "init()", 78,"", "init result = ="
            )
            // This code goes to the listener directly, without passing through ErrorCodeMapper.
            listener.onInit(2030001)
        }
    }

    /**
     * Forwards the SDK's init result to the view listener. Every code, zero included, passes
     * through ErrorCodeMapper, and a non-zero code is also logged. The seq argument is ignored.
     */
    private class AppSignInitCallback(
        private val listener: IZegoDocsViewInitListener
    ) : IZegoDocsInitCallback {
        override fun onInit(seq: Int, errorCode: Int) {
            if (errorCode != 0) {
                DocsLog.instance.debug(
                    "KEY_ERROR", "init()", 64,"", "init failed:$errorCode"
                )
            }
            listener.onInit(ErrorCodeMapper.mapErrorCode(errorCode))
        }
    }

    /**
     * Works the same way as AppSignInitCallback but is used for token initialisation; only the
     * logged location differs.
     */
    private class TokenInitCallback(
        private val listener: IZegoDocsViewInitListener
    ) : IZegoDocsInitCallback {
        override fun onInit(seq: Int, errorCode: Int) {
            if (errorCode != 0) {
                DocsLog.instance.debug(
                    "KEY_ERROR", "init()", 71,"", "init failed:$errorCode"
                )
            }
            listener.onInit(ErrorCodeMapper.mapErrorCode(errorCode))
        }
    }

    /**
     * Only the SDK is released; the stored config stays, so the cache methods still see the old
     * folder path afterwards.
     */
    override fun uninit() {
        DocsLog.instance.info("KEY_MANAGER", "uninit()", 119,"", "")
        sdk.uninit()
    }

    override fun getVersion(): String {
        return sdkVersion
    }

    override fun calculateCacheSize(): Long {
        DocsLog.instance.info("KEY_MANAGER", "calculateCacheSize()", 128,"", "")
        // A missing cache folder, for example right after clearCacheFolder has removed it,
        // reports a size of zero.
        val cacheFolder = File(config!!.cacheFolder)
        if (!cacheFolder.exists()) {
            return 0
        }
        // calculateSize throws only for a missing path, which the check above excludes unless the
        // folder vanishes in between; children that fail while being measured are skipped.
        return calculateSize(cacheFolder)
    }

    override fun clearCacheFolder() {
        DocsLog.instance.info("KEY_MANAGER", "clearCacheFolder()", 137,"", "")
        // Removes the cache folder itself, not just its contents, and stops at the first entry
        // that cannot be deleted; the boolean result is not checked.
        deleteRecursively(File(config!!.cacheFolder))
        // The same path is handed back to the SDK after the folder has been removed.
        sdk.setCacheFolder(config!!.cacheFolder)
    }

    override fun uploadFile(
        filePath: String, renderType: Int,
        listener: IZegoDocsViewUploadListener
    ) {
        DocsLog.instance.info(
            "KEY_MANAGER",
            "uploadFile()", 211,"", "filePath = $filePath, renderType = $renderType, listener = $listener"
        )
        // One map is shared by both callbacks of this request. Each event clears and refills it
        // before calling the listener, so a listener that keeps a reference to the map sees it
        // change on the next event.
        val map = HashMap<String, Any>()
        sdk.uploadFile(
            filePath, renderType, "", UploadingCallback(
                map,
                listener
            ), ConvertStatusCallback(
                map,
                listener
            )
        )
    }

    /**
     * Reports upload progress as stage 1 of onUpload. A non-zero SDK error is mapped. With no
     * error, a missing progress reports 2000001 with only request_seq in the map; otherwise the
     * code is 0 and upload_percent is set.
     */
    private class UploadingCallback(
        private val map: HashMap<String, Any>,
        private val listener: IZegoDocsViewUploadListener
    ) : IZegoDocsUploadingCallback {
        override fun onUploading(
            seq: Int,
            errorCode: Int,
            fileID: String,
            progress: ZegoProgress?
        ) {
            map.clear()
            map["request_seq"] = seq
            if (errorCode != 0) {
                DocsLog.instance.debug("KEY_ERROR",
                    "uploadFile()",
                    266,
                    "",
                    "upload error:$errorCode"
                )
                listener.onUpload(1, ErrorCodeMapper.mapErrorCode(errorCode), map)
            } else {
                var code = 0
                if (progress == null) {
                    DocsLog.instance.warn("KEY_ERROR", "uploadFile()", 270, "",  "upload error:progress null"
                    )
                    code = 2000001
                } else {
                    map["upload_percent"] = progress.percent
                }
                listener.onUpload(1, code, map)
            }
        }
    }

    /**
     * Reports conversion as stage 2 of onUpload. With no SDK error, status 16 reports code 0 with
     * upload_fileid, which is an empty string when fileID is null. Statuses 1, 2, 4 and 8 are only
     * logged. Any other status is logged and passed with 2000001 to ErrorCodeMapper to produce the
     * code. For example, status 4 gives no listener call, while status 32 gives one with a mapped
     * code.
     */
    private class ConvertStatusCallback(
        private val map: HashMap<String, Any>,
        private val listener: IZegoDocsViewUploadListener
    ) : IZegoDocsConvertStatusCallback {
        override fun onConvertStatus(
            seq: Int,
            errorCode: Int,
            infoModel: ZegoDocsConvertInfo?
        ) {
            map.clear()
            map["request_seq"] = seq
            if (errorCode != 0) {
                DocsLog.instance.debug("KEY_ERROR",
                    "uploadFile()",
                    286,
                    "",
                    "convert error:$errorCode"
                )
                listener.onUpload(2, ErrorCodeMapper.mapErrorCode(errorCode), map)
            } else {
                var code = 0
                if (infoModel == null) {
                    DocsLog.instance.warn("KEY_ERROR", "uploadFile()", 290, "", "convert error:infoModel == null"
                    )
                    code = 2000001
                } else if (infoModel.status == 16) {
                    map["upload_fileid"] = infoModel.fileID ?: ""
                } else if (infoModel.status == 8
                    || infoModel.status == 4
                    || infoModel.status == 2
                    || infoModel.status == 1
                ) {
                    // Intermediate conversion states are only logged, no callback
                    DocsLog.instance.warn("KEY_ERROR",
                        "uploadFile()",
                        301,
                        "",
                        "errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    return
                } else {
                    DocsLog.instance.warn(
                        "KEY_ERROR",
                        "uploadFile()", 304,
                        "",
                            "errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    listener.onUpload(
                        2,
                        ErrorCodeMapper.mapErrorCode(
                            infoModel.status,
                            2000001
                        ), map
                    )
                    // Returning here keeps the final onUpload with code 0 from being sent as well.
                    return
                }
                // Reached only for a null infoModel, giving code 2000001, or for status 16, giving
                // code 0.
                listener.onUpload(2, code, map)
            }
        }
    }

    override fun setCustomizedConfig(key: String, value: String): Boolean {
        DocsLog.instance.info(
            "KEY_MANAGER", "setCustomizedConfig()", 101,
            "", "key = $key, value = $value"
        )
        // Returns whatever the SDK reports for this key; nothing is checked here.
        return sdk.setCustomizedConfig(key, value)
    }

    override fun getCustomizedConfig(key: String): String {
        DocsLog.instance.info("KEY_MANAGER", "getCustomizedConfig()", 111, "", "key = $key")
        return sdk.getCustomizedConfig(key)
    }

    fun queryFileCached(
        fileID: String,
        listener: IZegoDocsViewQueryFileCachedListener
    ) {
        DocsLog.instance.info(
            "KEY_MANAGER", "queryFileCached()",
            315,
            fileID, "listener = $listener"
        )
        sdk.queryCacheExist(fileID, "", QueryCacheExistCallback(listener))
    }

    /**
     * Passes the SDK errorCode through unmapped, unlike the upload and cache callbacks, along with
     * the existence flag; seq is dropped.
     */
    private class QueryCacheExistCallback(
        private val listener: IZegoDocsViewQueryFileCachedListener
    ) : IZegoDocsQueryCacheExistCallback {
        override fun onQueryCacheExist(
            seq: Int,
            errorCode: Int,
            isExist: Boolean
        ) {
            listener.onQueryFileCached(errorCode, isExist)
        }
    }

    /**
     * Returns the SDK's downloadCache result directly. As in uploadFile, both callbacks share one
     * map that is cleared on each event; stage 1 carries progress and stage 2 carries completion.
     */
    fun cacheFile(
        fileID: String,
        listener: IZegoDocsViewCacheListener
    ): Int {
        DocsLog.instance.info(
            "KEY_MANAGER", "cacheFile()", 296,
            fileID, "listener = $listener"
        )
        val map = HashMap<String, Any>()
        return sdk.downloadCache(
            fileID, "", DownloadingCallback(
                map,
                listener
            ), DownloadCacheCallback(map, listener)
        )
    }

    /**
     * Stage 1 of onCacheFile reports one of three things: the mapped SDK error, 2000001 when
     * progress is missing, or 0 with cache_percent set.
     */
    private class DownloadingCallback(
        private val map: HashMap<String, Any>,
        private val listener: IZegoDocsViewCacheListener
    ) : IZegoDocsDownloadingCallback {
        override fun onDownloading(
            seq: Int,
            errorCode: Int,
            progress: ZegoProgress?
        ) {
            map.clear()
            map["request_seq"] = seq
            if (errorCode != 0) {
                DocsLog.instance.debug(
                    "KEY_ERROR",
                    "cacheFile()",
                    301,
                    "",
                    "caching error:$errorCode"
                )
                listener.onCacheFile(1, ErrorCodeMapper.mapErrorCode(errorCode), map)
            } else {
                var code = 0
                if (progress == null) {
                    DocsLog.instance.warn(
                        "KEY_ERROR",
                        "cacheFile()",
                        305,
                        "",
                        "caching error:progress null"
                    )
                    code = 2000001
                } else {
                    map["cache_percent"] = progress.percent
                }
                listener.onCacheFile(1, code, map)
            }
        }
    }

    /**
     * Stage 2 of onCacheFile reports code 0 on success or the mapped SDK error; in both cases the
     * map holds only request_seq.
     */
    private class DownloadCacheCallback(
        private val map: HashMap<String, Any>,
        private val listener: IZegoDocsViewCacheListener
    ) : IZegoDocsDownloadCacheCallback {
        override fun onDownloadCache(seq: Int, errorCode: Int) {
            map.clear()
            map["request_seq"] = seq
            if (errorCode != 0) {
                DocsLog.instance.debug(
                    "KEY_ERROR", "cacheFile()",
                    317,
                    "",
                    "cache error:$errorCode"
                )
                listener.onCacheFile(2, ErrorCodeMapper.mapErrorCode(errorCode), map)
            } else {
                listener.onCacheFile(2, 0, map)
            }
        }
    }

    fun cancelCacheFile(
        seq: Int,
        listener: IZegoDocsViewCancelCacheFileListener
    ) {
        DocsLog.instance.info(
            "KEY_MANAGER", "cancelCacheFile()", 304,
            seq.toString(), "listener = $listener"
        )
        sdk.cancelCache(seq, CancelCacheCallback(listener))
    }

    /**
     * Forwards the SDK code unmapped and drops the seq.
     */
    private class CancelCacheCallback(private val listener: IZegoDocsViewCancelCacheFileListener) : IZegoDocsCancelCacheCallback {
        override fun onCancelCache(seq: Int, code: Int) {
            listener.onCancelCacheFile(code)
        }

    }

    fun cancelUploadFile(
        seq: Int,
        listener: IZegoDocsViewCancelUploadFileListener
    ) {
        DocsLog.instance.info("KEY_MANAGER",
            "cancelUploadFile()", 282,
            "", "seq = $seq, listener = $listener"
        )
        sdk.cancelUpload(seq, CancelUploadCallback(listener))
    }

    /**
     * Forwards the SDK code unmapped and drops the seq, as CancelCacheCallback does.
     */
    private class CancelUploadCallback(private val listener: IZegoDocsViewCancelUploadFileListener) : IZegoDocsCancelUploadCallback {
        override fun onCancelUpload(seq: Int, code: Int) {
            listener.onCancelUploadFile(code)
        }

    }

    /**
     * Builds a single-line description of the device for the init log. Entries end with commas,
     * except the ABI entries, which are separated by spaces.
     */
    private fun buildDeviceInfo(): String {
        val builder = StringBuilder()
        builder.append(" brand : " + Build.BRAND + ",")
        builder.append(" android version: " + Build.VERSION.SDK_INT + ",")
        // BASE_OS is appended only on versions above Android M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            builder.append(" Base OS: " + Build.VERSION.BASE_OS + ",")
        }
        builder.append(" manufacturer : " + Build.MANUFACTURER + ",")
        builder.append(" model : " + Build.MODEL + ",")
        builder.append(" product : " + Build.PRODUCT + ",")
        builder.append(" device : " + Build.DEVICE + ",")
        builder.append(" board : " + Build.BOARD + ",")
        val CPUABI =
            Build.SUPPORTED_ABIS
        // Each supported ABI gets its own entry, for example "support abi: arm64-v8a support abi:
        // armeabi-v7a ".
        for (i in CPUABI.indices) {
            builder.append("support abi: " + CPUABI[i] + " ")
        }
        builder.append(" unknown : unknown,")
        return builder.toString()
    }

    /**
     * Deletes depth-first: children go first because a directory can only be deleted once it is
     * empty. A null listing returns true without deleting the directory. The first failed delete
     * returns false and leaves the remaining entries in place.
     */
    private fun deleteRecursively(root: File): Boolean {
        if (root.isDirectory) {
            val files = root.listFiles() ?: return true
            for (file in files) {
                if (!deleteRecursively(file)) {
                    return false
                }
            }
        }
        return root.delete()
    }

    // Accepts a plain hex string or a comma-separated list such as "(byte)0x01,(byte)0x02"
    private fun parseSignKey(strSignKeyOrg: String): ByteArray {
        var strSignKey = strSignKeyOrg
        // A string with no 0x prefix and no commas is treated as plain hex and split into pairs,
        // so "a1b2c" becomes "0xa1,0xb2,0xc"; an odd final character becomes a one-digit entry.
        if (!strSignKey.startsWith("0x") && !strSignKey.contains(",")) {
            val builder = StringBuilder()
            val chars = strSignKey.toCharArray()
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    if (i == 0) {
                        builder.append("0x")
                    } else {
                        builder.append(",0x")
                    }
                }
                builder.append(chars[i])
            }
            strSignKey = builder.toString()
        }
        // Every "(byte)" marker is removed before the split on commas. Each entry is then trimmed,
        // stripped of 0x and parsed as base 16, so "(byte)0x01, (byte)0xff" gives 0x01 and 0xFF,
        // which is -1 as a signed byte. An entry that is not hex throws NumberFormatException out
        // of init.
        val strSignKeys = specialPattern.matcher(strSignKey).replaceAll("").split(",").toTypedArray()
        val signKeyArray = ByteArray(strSignKeys.size)
        for (i in strSignKeys.indices) {
            signKeyArray[i] = strSignKeys[i].trim { it <= ' ' }.replace(
                "0x", ""
            ).toInt(16).toByte()
        }
        return signKeyArray
    }

    @Throws(Exception::class)
    private fun getDirectorySize(directory: File): Long {
        if (!directory.exists()) {
            throw IllegalArgumentException("$directory does not exist")
        }
        if (!directory.isDirectory) {
            throw IllegalArgumentException("$directory is not a directory")
        }
        var size: Long = 0
        val files = directory.listFiles() ?: // null if security restricted
            return 0
        for (file in files) {
            try {
                size += getSize(file)
                // A negative running total means the Long sum has overflowed, so the loop stops
                // and returns that value.
                if (size < 0) {
                    break
                }
            } catch (ignored: Exception) {
            }
        }
        return size
    }

    @Throws(Exception::class)
    private fun getSize(file: File): Long {
        // A file contributes its length and a directory contributes its recursive total.
        return (if (file.isDirectory) {
            getDirectorySize(file)
        } else {
            file.length()
        })
    }

    @Throws(Exception::class)
    private fun calculateSize(file: File): Long {
        return if (!file.exists()) {
            throw IllegalArgumentException("$file does not exist")
        } else if (file.isDirectory) {
            getDirectorySize(file)
        } else {
            file.length()
        }
    }

    companion object {
        const val isFinalReleaseVersion = true
        private const val sdkVersion = "1.14.0.37" // 定义SDK版本
        /**
         * Matches the literal "(byte)" text that parseSignKey strips before splitting the sign
         * key.
         */
        private val specialPattern =
            Pattern.compile("\\(byte\\)")
    }

}
