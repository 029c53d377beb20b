/* Stand-in for apng-view (com.github.sahasbhop.apngview, not served): a small working replacement written
 * from the app's callers. Splits an animated PNG into its frames: each frame's data is rewrapped as a
 * plain PNG for BitmapFactory, then drawn onto the full canvas by the frame's blend and dispose rules. */
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

final class ApngDecoder {

    /** The frames of one animation, each a full-size picture, with how long each stays. */
    static final class Result {
        final List<Bitmap> frames = new ArrayList<>();
        final List<Integer> delaysMs = new ArrayList<>();
        int numPlays;
    }

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    private static final int DISPOSE_NONE = 0;
    private static final int DISPOSE_BACKGROUND = 1;
    private static final int DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;

    private static final class FrameControl {
        int width;
        int height;
        int xOffset;
        int yOffset;
        int delayMs;
        int disposeOp;
        int blendOp;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private ApngDecoder() {
    }

    /** Null when the bytes are not a PNG with an animation control chunk. */
    static Result decode(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < SIGNATURE.length + 12) {
            return null;
        }
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (bytes[i] != SIGNATURE[i]) {
                return null;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.position(SIGNATURE.length);
        byte[] ihdr = null;
        boolean animated = false;
        int numPlays = 0;
        // Chunks other than the frame ones (palette, transparency, gamma...) go into every frame.
        List<byte[][]> sharedChunks = new ArrayList<>();
        List<FrameControl> frames = new ArrayList<>();
        FrameControl current = null;
        while (buffer.remaining() >= 12) {
            int length = buffer.getInt();
            byte[] typeBytes = new byte[4];
            buffer.get(typeBytes);
            String type = new String(typeBytes, "US-ASCII");
            if (length < 0 || length > buffer.remaining() - 4) {
                break;
            }
            byte[] data = new byte[length];
            buffer.get(data);
            buffer.getInt();
            if ("IHDR".equals(type)) {
                ihdr = data;
            } else if ("acTL".equals(type)) {
                animated = true;
                numPlays = ByteBuffer.wrap(data).getInt(4);
            } else if ("fcTL".equals(type)) {
                ByteBuffer control = ByteBuffer.wrap(data);
                current = new FrameControl();
                control.getInt();
                current.width = control.getInt();
                current.height = control.getInt();
                current.xOffset = control.getInt();
                current.yOffset = control.getInt();
                int delayNum = control.getShort() & 0xFFFF;
                int delayDen = control.getShort() & 0xFFFF;
                current.disposeOp = control.get();
                current.blendOp = control.get();
                int delay = delayNum * 1000 / (delayDen == 0 ? 100 : delayDen);
                // Browsers treat 10ms and less as "as fast as possible" and show 100ms.
                current.delayMs = delay <= 10 ? 100 : delay;
                frames.add(current);
            } else if ("IDAT".equals(type)) {
                // An IDAT with no frame control before it is a still default picture, not a frame.
                if (current != null) {
                    current.data.write(data);
                }
            } else if ("fdAT".equals(type)) {
                if (current != null && length > 4) {
                    current.data.write(data, 4, length - 4);
                }
            } else if ("IEND".equals(type)) {
                break;
            } else if (ihdr != null) {
                sharedChunks.add(new byte[][]{typeBytes, data});
            }
        }
        if (!animated || ihdr == null || frames.isEmpty()) {
            return null;
        }

        ByteBuffer header = ByteBuffer.wrap(ihdr);
        int canvasWidth = header.getInt(0);
        int canvasHeight = header.getInt(4);
        Result result = new Result();
        result.numPlays = numPlays;
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (FrameControl frame : frames) {
            if (frame.data.size() == 0) {
                continue;
            }
            byte[] png = framePng(ihdr, frame, sharedChunks);
            Bitmap frameBitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (frameBitmap == null) {
                continue;
            }
            Bitmap previous = frame.disposeOp == DISPOSE_PREVIOUS
                    ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
            if (frame.blendOp == BLEND_SOURCE) {
                canvas.drawRect(frame.xOffset, frame.yOffset, frame.xOffset + frame.width,
                        frame.yOffset + frame.height, clearPaint);
            }
            canvas.drawBitmap(frameBitmap, frame.xOffset, frame.yOffset, null);
            frameBitmap.recycle();
            result.frames.add(canvasBitmap.copy(Bitmap.Config.ARGB_8888, false));
            result.delaysMs.add(frame.delayMs);
            if (frame.disposeOp == DISPOSE_BACKGROUND) {
                canvas.drawRect(frame.xOffset, frame.yOffset, frame.xOffset + frame.width,
                        frame.yOffset + frame.height, clearPaint);
            } else if (previous != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(previous, 0, 0, null);
                previous.recycle();
            }
        }
        canvasBitmap.recycle();
        return result.frames.isEmpty() ? null : result;
    }

    /** A plain PNG holding one frame: the header with the frame's size, the shared chunks, its data. */
    private static byte[] framePng(byte[] ihdr, FrameControl frame, List<byte[][]> sharedChunks) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(out);
        stream.write(SIGNATURE);
        byte[] header = ihdr.clone();
        ByteBuffer.wrap(header).putInt(0, frame.width).putInt(4, frame.height);
        writeChunk(stream, "IHDR".getBytes("US-ASCII"), header);
        for (byte[][] chunk : sharedChunks) {
            writeChunk(stream, chunk[0], chunk[1]);
        }
        writeChunk(stream, "IDAT".getBytes("US-ASCII"), frame.data.toByteArray());
        writeChunk(stream, "IEND".getBytes("US-ASCII"), new byte[0]);
        stream.flush();
        return out.toByteArray();
    }

    private static void writeChunk(DataOutputStream stream, byte[] type, byte[] data) throws IOException {
        stream.writeInt(data.length);
        stream.write(type);
        stream.write(data);
        CRC32 crc = new CRC32();
        crc.update(type);
        crc.update(data);
        stream.writeInt((int) crc.getValue());
    }
}
