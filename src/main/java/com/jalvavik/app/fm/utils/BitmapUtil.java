/*
 * Reads facts about an image file on disk: the rotation recorded in its EXIF orientation, and a
 * file extension taken first from the name and then from the decoded header. When the file gives
 * no answer, they return the fallback values 0 and "jpg".
 */
package com.jalvavik.app.fm.utils;

import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * 图片文件信息。
 */
public class BitmapUtil {

    /**
     * 读取图片 EXIF 中的旋转角度（0、90、180、270）；没有或读取失败时为 0。
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations (flips and transposes) also land here and count as 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 图片文件的扩展名（不含点，小写）。文件名没有常见图片扩展名时（如 Glide 缓存文件）按文件内容判断格式，
     * 仍无法判断时为 "jpg"。
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "jpg";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash and must not be the last character, so
        // "/a.b/file" and "photo." skip the name check.
        if (dot > slash && dot < path.length() - 1) {
            String ext = path.substring(dot + 1).toLowerCase();
            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                    || ext.equals("webp") || ext.equals("bmp")) {
                return ext;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated. outMimeType is still filled
        // when the header is recognised, and stays null for a missing or non-image file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mimeType = options.outMimeType;
        if (mimeType != null && mimeType.startsWith("image/")) {
            String type = mimeType.substring("image/".length()).toLowerCase();
            return "jpeg".equals(type) ? "jpg" : type;
        }
        return "jpg";
    }
}
