/*
 * Stand-in for the Zego docs service behind ZegoDocsView (im.zego.zegodocs.sdk.ZegoDocsSDK and its
 * native converter, not served). Nothing goes to a network: documents live in this process. An
 * uploaded file is copied under the data folder and "converted" at once (progress 100, then status
 * 16 with a new file id); a document known by id only can be added by a test (addDocument). Page
 * images are drawn locally as plain pages carrying the file name and page number (an image file is
 * its own page) and saved as PNG under the cache folder, which is what getPageImage answers with.
 * Every answer comes through its callback on the main looper, with the request's sequence number.
 */
package im.zego.zegodocs.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import im.zego.zegodocs.sdk.callback.IZegoDocsCancelCacheCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelUploadCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsConvertStatusCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadCacheCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadingCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsFileCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsGetPageImageCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsInitCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsLoadCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsQueryCacheExistCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsUploadingCallback;
import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo;
import im.zego.zegodocs.sdk.model.ZegoDocsPageInfo;
import im.zego.zegodocs.sdk.model.ZegoDocsPageReply;
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile;
import im.zego.zegodocs.sdk.model.ZegoDocsVirtualPageInfo;
import im.zego.zegodocs.sdk.model.ZegoProgress;

public final class ZegoDocsSDK {

    private static final String TAG = "ZegoDocsSDK";

    /**
     * Internal error codes, as ErrorCodeMapper maps them
     */
    private static final int ERROR_FILE_NOT_EXIST = -105;
    private static final int ERROR_PATH_NOT_ACCESS = -110;
    private static final int ERROR_INIT_FAILED = -116;
    private static final int ERROR_NOT_INITED = -120;
    private static final int ERROR_CACHE_NOT_EXIST = -112;

    /**
     * File types (ZegoDocsViewConstants)
     */
    private static final int TYPE_PPT = 1;
    private static final int TYPE_DOC = 2;
    private static final int TYPE_ELS = 4;
    private static final int TYPE_PDF = 8;
    private static final int TYPE_IMG = 16;
    private static final int TYPE_TXT = 32;
    private static final int TYPE_DYNAMIC_PPT = 512;

    private static final int CONVERT_DONE = 16;

    private static final ZegoDocsSDK sInstance = new ZegoDocsSDK();
    private static final LogWriter sLogWriter = new LogWriter();

    /**
     * Documents known to this process, by file id
     */
    private static final Map<String, Document> sDocuments = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger seqGenerator = new AtomicInteger(0);

    private boolean inited;
    private long appID;
    private String dataFolder = "";
    private String cacheFolder = "";
    private boolean testEnv;
    private final Map<String, String> customizedConfig = new HashMap<>();
    private ZegoSize estimatedSize = new ZegoSize(0, 0);

    private final Map<String, List<IZegoDocsFileCallback>> fileCallbacks = new HashMap<>();
    private final Set<String> loadedFiles = new HashSet<>();
    private final Set<Integer> cancelledSeqs = new HashSet<>();

    private static final class Document {
        final String fileID;
        final String fileName;
        final int fileType;
        final int pageCount;
        /**
         * The image itself for an image file; null for drawn pages
         */
        final String imagePath;

        Document(String fileID, String fileName, int fileType, int pageCount, String imagePath) {
            this.fileID = fileID;
            this.fileName = fileName;
            this.fileType = fileType;
            this.pageCount = Math.max(1, pageCount);
            this.imagePath = imagePath;
        }
    }

    /**
     * The log sink behind DocsLog: a(level, message), level 1 debug, 2 warn, 3 info, 4 error
     */
    public static final class LogWriter {
        private File logFile;
        private int maxLevel = 4;

        public synchronized void a(int level, String message) {
            if (logFile == null) {
                Log.println(level >= 4 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG, TAG, message);
                return;
            }
            if (level > maxLevel && level != 4) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(time + " [" + level + "]" + message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "write log failed: " + e.getMessage());
            }
        }

        synchronized void setFolder(String folder, int level) {
            maxLevel = level;
            File dir = new File(folder);
            logFile = (dir.isDirectory() || dir.mkdirs()) ? new File(dir, "zegodocs.log") : null;
        }
    }

    private ZegoDocsSDK() {
    }

    public static ZegoDocsSDK getInstance() {
        return sInstance;
    }

    public static LogWriter e() {
        return sLogWriter;
    }

    public void logMessage(String message) {
        sLogWriter.a(3, message);
    }

    // ---- the test's side ---------------------------------------------------

    /**
     * Makes a document known by id, as if someone else had uploaded it
     */
    public static void addDocument(String fileID, String fileName, int fileType, int pageCount) {
        synchronized (sDocuments) {
            sDocuments.put(fileID, new Document(fileID, fileName, fileType, pageCount, null));
        }
    }

    // ---- setup ---------------------------------------------------------------

    public void setCacheFolder(String folder) {
        cacheFolder = folder == null ? "" : folder;
        if (!TextUtils.isEmpty(cacheFolder)) {
            new File(cacheFolder).mkdirs();
        }
        // Pages drawn into the old folder (or a folder that was just emptied) are gone: every view
        // holding a loaded file is told to draw its pages again
        final List<String> files;
        synchronized (this) {
            files = new ArrayList<>(loadedFiles);
        }
        if (!files.isEmpty()) {
            for (final String fileID : files) {
                final List<IZegoDocsFileCallback> callbacks = callbacksOf(fileID);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (IZegoDocsFileCallback callback : callbacks) {
                            callback.onFileCacheReset(fileID);
                        }
                    }
                });
            }
        }
    }

    public void setLogFolder(String folder, int level) {
        if (!TextUtils.isEmpty(folder)) {
            sLogWriter.setFolder(folder, level);
        }
    }

    /**
     * This stub only stores the flag and nothing here reads it, so every request behaves the same
     * either way; the real SDK uses it to choose between its test and formal service environments.
     */
    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    /**
     * 0 when the request is refused; otherwise its sequence number, answered through the callback
     */
    public int initWithAppSign(long appID, byte[] appSign, String dataFolder, IZegoDocsInitCallback callback) {
        // Only a zero app ID or a missing or empty app sign is refused here; the sign's bytes are
        // never checked against the app ID, whereas the real SDK authenticates them with its
        // service.
        if (appID == 0 || appSign == null || appSign.length == 0) {
            return 0;
        }
        this.appID = appID;
        return init(dataFolder, callback);
    }

    public int initWithToken(String token, String dataFolder, IZegoDocsInitCallback callback) {
        // Any non-empty token is accepted here without being checked, whereas the real SDK
        // authenticates the token with its service.
        if (TextUtils.isEmpty(token)) {
            return 0;
        }
        return init(dataFolder, callback);
    }

    private int init(String folder, final IZegoDocsInitCallback callback) {
        final int seq = nextSeq();
        File dir = new File(folder);
        final int errorCode;
        if (inited) {
            errorCode = ERROR_INIT_FAILED;
        } else if (!dir.isDirectory() && !dir.mkdirs()) {
            errorCode = ERROR_PATH_NOT_ACCESS;
        } else {
            dataFolder = folder;
            inited = true;
            loadUploadedDocuments();
            errorCode = 0;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInit(seq, errorCode);
            }
        });
        return seq;
    }

    public void uninit() {
        inited = false;
        synchronized (this) {
            loadedFiles.clear();
            fileCallbacks.clear();
        }
    }

    public boolean setCustomizedConfig(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        customizedConfig.put(key, value);
        return true;
    }

    public String getCustomizedConfig(String key) {
        String value = customizedConfig.get(key);
        return value == null ? "" : value;
    }

    public long getAppID() {
        return appID;
    }

    public ZegoSize getEstimatedSize() {
        return estimatedSize;
    }

    public void setEstimatedSize(int width, int height) {
        estimatedSize = new ZegoSize(width, height);
    }

    private int nextSeq() {
        return seqGenerator.incrementAndGet();
    }

    // ---- upload ----------------------------------------------------------------

    private File documentsDir() {
        return new File(dataFolder, "standin_docs");
    }

    /**
     * Uploaded documents survive the process in the data folder; this reads them back at init
     */
    private void loadUploadedDocuments() {
        File[] dirs = documentsDir().listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File infoFile = new File(dir, "info.properties");
            if (!infoFile.isFile()) {
                continue;
            }
            Properties info = new Properties();
            try (InputStream in = new FileInputStream(infoFile)) {
                info.load(in);
                String imagePath = info.getProperty("imagePath");
                Document document = new Document(dir.getName(), info.getProperty("name", dir.getName()),
                        Integer.parseInt(info.getProperty("type", "8")), Integer.parseInt(info.getProperty("pages", "1")),
                        TextUtils.isEmpty(imagePath) ? null : imagePath);
                synchronized (sDocuments) {
                    sDocuments.put(document.fileID, document);
                }
            } catch (IOException | NumberFormatException e) {
                Log.w(TAG, "skip uploaded document " + dir + ": " + e.getMessage());
            }
        }
    }

    public int uploadFile(final String filePath, final int renderType, String roomID,
                          final IZegoDocsUploadingCallback uploadingCallback,
                          final IZegoDocsConvertStatusCallback convertCallback) {
        final int seq = nextSeq();
        if (!inited) {
            postUploadError(seq, ERROR_NOT_INITED, uploadingCallback);
            return seq;
        }
        final File source = new File(filePath == null ? "" : filePath);
        if (!source.isFile()) {
            postUploadError(seq, ERROR_FILE_NOT_EXIST, uploadingCallback);
            return seq;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String fileID = "standin" + System.currentTimeMillis() + "_" + seq;
                final Document document;
                try {
                    document = storeUpload(fileID, source, renderType);
                } catch (IOException e) {
                    Log.w(TAG, "upload failed: " + e.getMessage());
                    postUploadError(seq, ERROR_PATH_NOT_ACCESS, uploadingCallback);
                    return;
                }
                if (isCancelled(seq)) {
                    return;
                }
                synchronized (sDocuments) {
                    sDocuments.put(fileID, document);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadingCallback.onUploading(seq, 0, document.fileID, new ZegoProgress(100f));
                        convertCallback.onConvertStatus(seq, 0, new ZegoDocsConvertInfo(CONVERT_DONE, document.fileID));
                    }
                });
            }
        });
        return seq;
    }

    private void postUploadError(final int seq, final int errorCode, final IZegoDocsUploadingCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploading(seq, errorCode, "", null);
            }
        });
    }

    private Document storeUpload(String fileID, File source, int renderType) throws IOException {
        File dir = new File(documentsDir(), fileID);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = source.getName();
        File copy = new File(dir, "source" + extensionOf(name));
        copyFile(source, copy);
        int type = typeOf(name, renderType);
        int pages;
        String imagePath = null;
        if (type == TYPE_IMG) {
            pages = 1;
            imagePath = copy.getAbsolutePath();
        } else if (type == TYPE_TXT) {
            pages = Math.max(1, (int) (copy.length() / 2000) + 1);
        } else {
            pages = 3;
        }
        Properties info = new Properties();
        info.setProperty("name", name);
        info.setProperty("type", String.valueOf(type));
        info.setProperty("pages", String.valueOf(pages));
        info.setProperty("imagePath", imagePath == null ? "" : imagePath);
        try (OutputStream out = new FileOutputStream(new File(dir, "info.properties"))) {
            info.store(out, "stand-in docs service");
        }
        return new Document(fileID, name, type, pages, imagePath);
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.US);
    }

    /**
     * renderType 3 or above asks for a dynamic PPT (PPT files only)
     */
    private static int typeOf(String name, int renderType) {
        String extension = extensionOf(name);
        switch (extension) {
            case ".ppt":
            case ".pptx":
                return renderType >= 3 ? TYPE_DYNAMIC_PPT : TYPE_PPT;
            case ".doc":
            case ".docx":
                return TYPE_DOC;
            case ".xls":
            case ".xlsx":
                return TYPE_ELS;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".bmp":
                return TYPE_IMG;
            case ".txt":
                return TYPE_TXT;
            default:
                return TYPE_PDF;
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void cancelUpload(final int seq, final IZegoDocsCancelUploadCallback callback) {
        synchronized (cancelledSeqs) {
            cancelledSeqs.add(seq);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelUpload(seq, 0);
            }
        });
    }

    private boolean isCancelled(int seq) {
        synchronized (cancelledSeqs) {
            return cancelledSeqs.remove(seq);
        }
    }

    // ---- load ------------------------------------------------------------------

    private static Document documentOf(String fileID) {
        synchronized (sDocuments) {
            return sDocuments.get(fileID);
        }
    }

    /**
     * Page size of a drawn page: landscape for presentations, A4 portrait for the rest
     */
    private static int[] pageSizeOf(Document document) {
        if (document.imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(document.imagePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new int[]{options.outWidth, options.outHeight};
            }
        }
        if (document.fileType == TYPE_PPT || document.fileType == TYPE_DYNAMIC_PPT || document.fileType == TYPE_ELS) {
            return new int[]{960, 540};
        }
        return new int[]{794, 1123};
    }

    /**
     * A spreadsheet has two sheets, every other file one sub-file; virtual page numbers run
     * through the whole file from 1
     */
    private ZegoDocsSubFile[] subFilesOf(Document document) {
        int[] size = pageSizeOf(document);
        ZegoSize pageSize = new ZegoSize(size[0], size[1]);
        int sheets = document.fileType == TYPE_ELS ? 2 : 1;
        ZegoDocsSubFile[] subFiles = new ZegoDocsSubFile[sheets];
        int pageNumber = 1;
        for (int sheet = 0; sheet < sheets; sheet++) {
            ZegoDocsPageInfo[] pages = new ZegoDocsPageInfo[document.pageCount];
            for (int i = 0; i < pages.length; i++, pageNumber++) {
                ZegoDocsVirtualPageInfo[] virtualPages = {new ZegoDocsVirtualPageInfo(pageNumber, pageSize)};
                pages[i] = new ZegoDocsPageInfo(pageNumber, pageSize, pageSize, 0, virtualPages, "",
                        pageFile(document.fileID, pageNumber, 2).getAbsolutePath());
            }
            String name = sheets > 1 ? "Sheet" + (sheet + 1) : document.fileName;
            String url = document.fileType == TYPE_DYNAMIC_PPT ? writeDynamicPages(document, size) : null;
            subFiles[sheet] = new ZegoDocsSubFile(name, url, pages);
        }
        return subFiles;
    }

    /**
     * A dynamic PPT is shown by a web view: one HTML page holding the drawn pages
     */
    private String writeDynamicPages(Document document, int[] size) {
        File dir = new File(cacheFolder, document.fileID);
        dir.mkdirs();
        File html = new File(dir, "index.html");
        StringBuilder builder = new StringBuilder("<html><body style=\"margin:0;background:#fff\">");
        for (int page = 1; page <= document.pageCount; page++) {
            builder.append("<div style=\"width:").append(size[0]).append("px;height:").append(size[1])
                    .append("px;display:flex;align-items:center;justify-content:center;border-bottom:1px solid #000\">")
                    .append(TextUtils.htmlEncode(document.fileName)).append(" ").append(page).append(" / ")
                    .append(document.pageCount).append("</div>");
        }
        builder.append("</body></html>");
        try (FileWriter writer = new FileWriter(html)) {
            writer.write(builder.toString());
        } catch (IOException e) {
            Log.w(TAG, "write dynamic pages failed: " + e.getMessage());
        }
        return "file://" + html.getAbsolutePath();
    }

    public int loadFile(final String fileID, String authKey, final IZegoDocsLoadCallback callback) {
        final int seq = nextSeq();
        final Document document = documentOf(fileID);
        if (!inited || document == null) {
            final int errorCode = inited ? ERROR_FILE_NOT_EXIST : ERROR_NOT_INITED;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoad(seq, errorCode, 0, "", null);
                }
            });
            return seq;
        }
        synchronized (this) {
            loadedFiles.add(fileID);
        }
        final ZegoDocsSubFile[] subFiles = subFilesOf(document);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoad(seq, 0, document.fileType, document.fileName, subFiles);
            }
        });
        return seq;
    }

    public void releaseFile(String fileID) {
        synchronized (this) {
            loadedFiles.remove(fileID);
        }
    }

    public synchronized void addFileCallback(String fileID, IZegoDocsFileCallback callback) {
        List<IZegoDocsFileCallback> callbacks = fileCallbacks.get(fileID);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            fileCallbacks.put(fileID, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeFileCallback(String fileID, IZegoDocsFileCallback callback) {
        List<IZegoDocsFileCallback> callbacks = fileCallbacks.get(fileID);
        if (callbacks != null) {
            callbacks.remove(callback);
            if (callbacks.isEmpty()) {
                fileCallbacks.remove(fileID);
            }
        }
    }

    private synchronized List<IZegoDocsFileCallback> callbacksOf(String fileID) {
        List<IZegoDocsFileCallback> callbacks = fileCallbacks.get(fileID);
        return callbacks == null ? new ArrayList<IZegoDocsFileCallback>() : new ArrayList<>(callbacks);
    }

    // ---- page images -----------------------------------------------------------

    private File pageFile(String fileID, int virtualPageNumber, int scaleT10) {
        return new File(new File(cacheFolder, fileID), "page_" + virtualPageNumber + "_" + scaleT10 + ".png");
    }

    private static int scaleT10(float rate) {
        return Math.max(1, Math.min(20, Math.round(rate * 10)));
    }

    /**
     * Draws the page at the asked scale (at most 2) unless it is already in the cache folder;
     * answers with source 1 (an image file) and the path. A file that was not loaded answers the
     * cache-not-exist code, after which the caller loads it again
     */
    public int getPageImage(final String fileID, final int virtualPageNumber, final float rate, final Object userData,
                            final IZegoDocsGetPageImageCallback callback) {
        final int seq = nextSeq();
        final Document document = documentOf(fileID);
        final boolean loaded;
        synchronized (this) {
            loaded = loadedFiles.contains(fileID);
        }
        if (document == null || !loaded) {
            postPageImage(callback, seq, document == null ? ERROR_FILE_NOT_EXIST : ERROR_CACHE_NOT_EXIST, null, userData);
            return seq;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ZegoDocsPageReply reply = renderPage(document, virtualPageNumber, rate);
                    postPageImage(callback, seq, 0, reply, userData);
                } catch (IOException e) {
                    Log.w(TAG, "draw page failed: " + e.getMessage());
                    postPageImage(callback, seq, ERROR_PATH_NOT_ACCESS, null, userData);
                }
            }
        });
        return seq;
    }

    private void postPageImage(final IZegoDocsGetPageImageCallback callback, final int seq, final int errorCode,
                               final ZegoDocsPageReply reply, final Object userData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onGetPageImage(seq, errorCode, 0, 1, reply, userData);
                } catch (IOException e) {
                    Log.w(TAG, "page image callback failed: " + e.getMessage());
                }
            }
        });
    }

    private ZegoDocsPageReply renderPage(Document document, int virtualPageNumber, float rate) throws IOException {
        if (document.imagePath != null) {
            int[] size = pageSizeOf(document);
            return new ZegoDocsPageReply(virtualPageNumber, null, document.imagePath, new ZegoSize(size[0], size[1]));
        }
        int scaleT10 = scaleT10(rate);
        int[] size = pageSizeOf(document);
        int width = Math.max(1, size[0] * scaleT10 / 10);
        int height = Math.max(1, size[1] * scaleT10 / 10);
        File file = pageFile(document.fileID, virtualPageNumber, scaleT10);
        if (!file.isFile()) {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(Math.max(1f, width / 200f));
            canvas.drawRect(0, 0, width - 1, height - 1, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(height / 14f);
            canvas.drawText(document.fileName, width / 2f, height / 2f, paint);
            paint.setTextSize(height / 20f);
            int pageInFile = (virtualPageNumber - 1) % document.pageCount + 1;
            canvas.drawText(pageInFile + " / " + document.pageCount, width / 2f, height / 2f + height / 10f, paint);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bitmap.recycle();
        }
        return new ZegoDocsPageReply(virtualPageNumber, null, file.getAbsolutePath(), new ZegoSize(width, height));
    }

    // ---- cache -----------------------------------------------------------------

    public int queryCacheExist(final String fileID, String authKey, final IZegoDocsQueryCacheExistCallback callback) {
        final int seq = nextSeq();
        File[] cached = new File(cacheFolder, fileID == null ? "" : fileID).listFiles();
        final boolean exist = cached != null && cached.length > 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryCacheExist(seq, 0, exist);
            }
        });
        return seq;
    }

    /**
     * Draws every page at scale 1 into the cache folder, reporting progress page by page
     */
    public int downloadCache(final String fileID, String authKey, final IZegoDocsDownloadingCallback downloadingCallback,
                             final IZegoDocsDownloadCacheCallback downloadCacheCallback) {
        final int seq = nextSeq();
        final Document document = documentOf(fileID);
        if (!inited || document == null) {
            final int errorCode = inited ? ERROR_FILE_NOT_EXIST : ERROR_NOT_INITED;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadingCallback.onDownloading(seq, errorCode, null);
                }
            });
            return seq;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int total = document.fileType == TYPE_ELS ? document.pageCount * 2 : document.pageCount;
                for (int page = 1; page <= total; page++) {
                    if (isCancelled(seq)) {
                        return;
                    }
                    try {
                        renderPage(document, page, 1f);
                    } catch (IOException e) {
                        final int errorCode = ERROR_PATH_NOT_ACCESS;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadingCallback.onDownloading(seq, errorCode, null);
                            }
                        });
                        return;
                    }
                    final float percent = page * 100f / total;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadingCallback.onDownloading(seq, 0, new ZegoProgress(percent));
                        }
                    });
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadCacheCallback.onDownloadCache(seq, 0);
                    }
                });
            }
        });
        return seq;
    }

    public void cancelCache(final int seq, final IZegoDocsCancelCacheCallback callback) {
        synchronized (cancelledSeqs) {
            cancelledSeqs.add(seq);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelCache(seq, 0);
            }
        });
    }
}
