/*
 * Turns a view into a PNG file on disk. viewSaveToImage draws an already-sized view onto a white
 * bitmap and writes it out. layoutView gives an off-screen view a size first, since
 * viewSaveToImage rejects views whose width or height is 0.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把视图画成图片（分享海报、证书等）。
 */
public class ImageUtils {

    /**
     * 把视图按当前大小画成图片（透明处填白色；刚显示或隐藏了部分内容时先按现在的内容重新布局），以 PNG 保存到相册目录 Pictures/xdjy（与保存大图相同）；
     * 相册目录不可写时保存到应用自己的图片目录。
     *
     * @param fileName 文件名（不含扩展名）
     * @return 图片文件的路径；视图还没有大小或保存失败时为空串
     */
    public static String viewSaveToImage(View view, String fileName, Context context) {
        if (view == null || context == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        if (view.isLayoutRequested()) {
            // A part just shown or hidden is laid out before the view is drawn: the width stays, and
            // a wrap_content height follows what the view now holds.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            boolean wrap = params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(wrap ? 0 : view.getHeight(), wrap ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
        }
        // The bitmap is sized after the relayout above, so a wrap_content view that grew or shrank
        // is captured at its new height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xdjy");
        // The public album folder is used only if it exists or can be made and is writable.
        // Otherwise the app's external pictures folder is tried, and failing that a Pictures
        // folder under internal files.
        if (!(dir.exists() || dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        }
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return "";
        }
        File file = new File(dir, fileName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            StreamUtil.close(out);
            // The bitmap is recycled on every path once the write ends, so callers get only the
            // file path, never the pixels.
            bitmap.recycle();
        }
    }

    /**
     * 对没有显示在界面上的视图（如离屏的分享布局）按给定宽高测量并布局，之后才能画成图片。
     */
    public static void layoutView(View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        // The view is placed at 0,0 with its measured size, so getWidth and getHeight become
        // nonzero, as viewSaveToImage requires.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
