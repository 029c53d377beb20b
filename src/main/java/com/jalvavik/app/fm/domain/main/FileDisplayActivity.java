/*
 * Shows one remote file inside the app. initBundle normalises the extras into path, type and name;
 * initData checks the address and either uses the copy cached under the cache dir's display folder
 * or calls download, whose callback sets localFile and calls displayFile. displayFile branches on
 * type: pdf opens a PdfRenderer whose pages PdfPageAdapter draws, images go to Glide, and anything
 * else, or a pdf that will not open, offers openWithOtherApp through a FileProvider URI. onDestroy
 * cancels downloads tagged with this activity and closes the renderer and its descriptor.
 */
package com.jalvavik.app.fm.domain.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.okhttp.callback.FileCallBack;
import com.jalvavik.app.fm.utils.AppUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 查看一个文件（赢利工具包里的资料）：先下载到应用缓存目录（下载过的直接用），然后 pdf 逐页显示，
 * 图片直接显示，其他格式（doc、ppt、xls 等）交给手机上能打开它的应用。
 */
public class FileDisplayActivity extends BaseActivity {

    /**
     * getUriForFile throws IllegalArgumentException when no provider with this authority covers
     * the file; openWithOtherApp catches that.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.jalvavik.app.fm.provider";

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.rv_file_pages)
    RecyclerView rvPages;
    @BindView(R.id.iv_file_image)
    ImageView ivImage;
    /**
     * llState is the panel that showState makes visible in place of the page list and the image.
     */
    @BindView(R.id.ll_file_state)
    LinearLayout llState;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.pb_file_download)
    ProgressBar pbDownload;
    @BindView(R.id.tv_file_state)
    TextView tvState;
    @BindView(R.id.tv_file_open)
    TextView tvOpen;

    /**
     * After initBundle, type is lower-case with no dots, and "" when no extension was found.
     */
    private String path;
    private String type;
    private String name;
    /**
     * Starts as the cache target built in initData and is replaced by the file the download
     * callback returns.
     */
    private File localFile;
    /**
     * Opened together by openPdf and released together by closePdf; PdfPageAdapter reads its pages
     * from pdfRenderer.
     */
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor pdfDescriptor;

    /**
     * @param path 文件地址
     * @param type 文件扩展名，例如 "pdf"；为空时从地址里取
     * @param name 文件名，用作标题
     */
    public static void show(Context context, String path, String type, String name) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        // The three extra keys are the ones initBundle reads back.
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_file_display;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without extras nothing is read and false is returned.
        if (bundle == null) {
            return false;
        }
        path = bundle.getString("path");
        type = bundle.getString("type");
        name = bundle.getString("name");
        // The extension is taken from the address only when none was passed.
        if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(path)) {
            type = MimeTypeMap.getFileExtensionFromUrl(path);
        }
        // Lower-cases and removes every dot, so ".PDF" becomes "pdf" and "tar.gz" becomes "targz".
        type = type == null ? "" : type.toLowerCase(Locale.ROOT).replace(".", "");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        // An empty name gives the title 文件 and an empty file-name line.
        headTitleLayout.setTitle(TextUtils.isEmpty(name) ? "文件" : name);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFileName.setText(TextUtils.isEmpty(name) ? "" : name);
        rvPages.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // HttpUrl.parse returns null for anything that is not an http or https URL, so local paths
        // and other schemes stop here.
        if (TextUtils.isEmpty(path) || HttpUrl.parse(path) == null) {
            showState("文件地址无效", false);
            return;
        }
        File dir = new File(getCacheDir(), "display");
        // 同一地址下载一次：文件名由地址的摘要和扩展名组成
        String fileName = AppUtils.md5(path) + (TextUtils.isEmpty(type) ? "" : "." + type);
        localFile = new File(dir, fileName);
        // A zero-length file counts as not downloaded and is fetched again.
        if (localFile.exists() && localFile.length() > 0) {
            displayFile();
        } else {
            download(dir, fileName);
        }
    }

    private void download(File dir, String fileName) {
        showState("正在加载文件...", false);
        // showState hides the progress bar, so it is shown again after that call.
        pbDownload.setVisibility(View.VISIBLE);
        pbDownload.setProgress(0);
        OkHttpUtils.get()
                .url(path)
                .tag(this)
                .build()
                .execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // The progress is scaled by 100 and truncated, so 0.375 shows as 37.
                        pbDownload.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // A callback that arrives after the screen is gone touches no views.
                        if (isDestroy()) {
                            return;
                        }
                        // 下载了一半的文件不能留着，否则下次会被当作已下载
                        if (localFile != null && localFile.exists()) {
                            localFile.delete();
                        }
                        showState("文件加载失败，请稍后再试", false);
                    }

                    @Override
                    public void onResponse(File response, boolean isCache, int id) {
                        if (isDestroy()) {
                            return;
                        }
                        // The callback's file replaces the path built in initData.
                        localFile = response;
                        displayFile();
                    }
                });
    }

    private void displayFile() {
        pbDownload.setVisibility(View.GONE);
        // Only the normalised type decides the branch; the file's content is not inspected.
        if ("pdf".equals(type)) {
            if (openPdf()) {
                llState.setVisibility(View.GONE);
                rvPages.setVisibility(View.VISIBLE);
                rvPages.setAdapter(new PdfPageAdapter());
                return;
            }
            // A pdf that fails to open or has no pages falls back to opening in another app.
            showState("该文件无法在这里预览", true);
        } else if (isImage(type)) {
            llState.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(localFile).into(ivImage);
        } else {
            showState("该格式需要用其他应用打开", true);
        }
    }

    /**
     * Returns true only when the renderer opened and has at least one page; with zero pages the
     * renderer stays open until closePdf runs in onDestroy.
     */
    private boolean openPdf() {
        try {
            pdfDescriptor = ParcelFileDescriptor.open(localFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(pdfDescriptor);
            return pdfRenderer.getPageCount() > 0;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Releases whatever was opened before the failure, for example the descriptor when the
            // renderer constructor throws.
            closePdf();
            return false;
        }
    }

    private void closePdf() {
        // The renderer is closed before its descriptor, and both are nulled, so repeated calls do
        // nothing.
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (pdfDescriptor != null) {
            try {
                pdfDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfDescriptor = null;
        }
    }

    private static boolean isImage(String type) {
        // Compared with the normalised type, so a passed "JPG" matches too.
        return "jpg".equals(type) || "jpeg".equals(type) || "png".equals(type)
                || "gif".equals(type) || "webp".equals(type) || "bmp".equals(type);
    }

    private void showState(String message, boolean canOpenWithOther) {
        llState.setVisibility(View.VISIBLE);
        rvPages.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        tvState.setText(message);
        pbDownload.setVisibility(View.GONE);
        // Only states whose message suggests another app show the open button.
        tvOpen.setVisibility(canOpenWithOther ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_file_open)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_file_open) {
            openWithOtherApp();
        }
    }

    private void openWithOtherApp() {
        // Nothing happens when the download never finished or the file was removed.
        if (localFile == null || !localFile.exists()) {
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        try {
            Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, localFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
            // The read grant lets the chosen app open a file in this app's private cache through
            // the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            XDJYApplication.showToast("没有可以打开此文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        // Downloads are cancelled before the renderer is closed, and both before super.onDestroy.
        cancelDownload();
        closePdf();
        super.onDestroy();
    }

    /**
     * 离开页面时停止还在进行的下载
     */
    private void cancelDownload() {
        // Both queued and running calls are checked, since a request may not have started yet.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag() == this) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag() == this) {
                call.cancel();
            }
        }
    }

    /**
     * pdf 的每一页按屏幕宽度渲染成图片，滑到时才渲染
     */
    private class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page is a full-width ImageView created in code, with an 8dp gap below it.
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dip2px(8);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            imageView.setBackgroundColor(Color.WHITE);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // With no renderer the holder is left as it was.
            if (pdfRenderer == null) {
                return;
            }
            // PdfRenderer allows one open page at a time, which is why the finally block closes it
            // before the next bind.
            PdfRenderer.Page page = pdfRenderer.openPage(position);
            try {
                int width = Math.max(1, getResources().getDisplayMetrics().widthPixels);
                // The page's aspect ratio is kept: width 1080 and a 612 by 792 page give 1080 *
                // 792 / 612 = 1397.6, truncated to 1397; each side is at least 1.
                int height = Math.max(1, (int) ((float) width * page.getHeight() / page.getWidth()));
                // A new bitmap is created on every bind; 1080 by 1397 at four bytes a pixel is
                // about 6 MB.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // render draws over the bitmap's existing pixels, so it is filled with white
                // first, or areas the page leaves unpainted would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                holder.imageView.setImageBitmap(bitmap);
            } finally {
                page.close();
            }
        }

        @Override
        public int getItemCount() {
            // No renderer means no pages, so the list stays empty.
            return pdfRenderer == null ? 0 : pdfRenderer.getPageCount();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            PageHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
