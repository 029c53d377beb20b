/*
 * Renders text as a QR code bitmap. Both public methods call encode and differ only in the
 * quiet-zone margin. ZXing produces a BitMatrix scaled to the requested size, and each module bit
 * becomes an opaque black or white ARGB pixel.
 */
package com.jalvavik.app.fm.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（黑码白底，UTF-8 编码）。
 */
public class QrCodeUtils {

    /**
     * 生成 width × height 像素的二维码，四周留 1 个码元的白边。
     */
    public static Bitmap Create2DCode(String content, int width, int height) throws WriterException {
        return encode(content, width, height, 1);
    }

    /**
     * 生成边长为 size 像素的正方形二维码，不留白边（放在已有白底的卡片上）。
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return encode(content, size, size, 0);
    }

    private static Bitmap encode(String content, int width, int height, int margin) throws WriterException {
        if (content == null) {
            content = "";
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level M lets roughly 15% of the symbol be damaged or covered and still decode.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // MARGIN counts modules, not pixels; the writer scales the modules plus margin into the
        // given width and height.
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The bitmap uses the matrix's own dimensions. These can exceed the request when the
        // content needs more modules than there are pixels.
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // The array is row-major, so pixel (x, y) lands at y * matrixWidth + x, the layout
                // setPixels reads with stride matrixWidth.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
