/*
 * Stores drawing settings per graphic type in static sparse tables keyed by the graphic type
 * constant, all guarded by one lock. Setters overwrite the entry for one type. Getters fall back
 * to the defaults for types never set, so a type is black, size 6, not bold and not italic until
 * something is stored.
 */
package com.zego.edu.whiteboard;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * 白板绘制设置
 *
 * <p>按图元类型（ZegoWhiteboard.kZegoWhiteboardGraphic*）保存新图元使用的颜色、线宽（文字为字号）、粗体和斜体。
 * 设置对进程内所有白板生效，之后开始绘制的图元按自己的类型取值；已经画出的图元不受影响。</p>
 */
public final class ZegoWhiteboardSettings {

    /**
     * 没有设置过的类型使用的默认值
     */
    private static final int DEFAULT_COLOR = Color.BLACK;
    private static final int DEFAULT_SIZE = 6;

    /**
     * One lock covers all four tables, since the sparse arrays do no synchronising of their own.
     */
    private static final Object sLock = new Object();
    private static final SparseIntArray sColors = new SparseIntArray();
    private static final SparseIntArray sSizes = new SparseIntArray();
    private static final SparseBooleanArray sBold = new SparseBooleanArray();
    private static final SparseBooleanArray sItalic = new SparseBooleanArray();

    /**
     * Package-private and empty; every member is static.
     */
    ZegoWhiteboardSettings() {
    }

    public static void setGraphicColor(int graphicType, int color) {
        synchronized (sLock) {
            sColors.put(graphicType, color);
        }
    }

    public static int getGraphicColor(int graphicType) {
        synchronized (sLock) {
            // Example: after setGraphicColor(t, Color.RED) this returns red for t, while any other
            // type still gets DEFAULT_COLOR.
            return sColors.get(graphicType, DEFAULT_COLOR);
        }
    }

    public static void setGraphicSize(int graphicType, int size) {
        synchronized (sLock) {
            sSizes.put(graphicType, size);
        }
    }

    public static int getGraphicSize(int graphicType) {
        synchronized (sLock) {
            return sSizes.get(graphicType, DEFAULT_SIZE);
        }
    }

    public static void setGraphicBold(int graphicType, boolean bold) {
        synchronized (sLock) {
            sBold.put(graphicType, bold);
        }
    }

    public static boolean isGraphicBold(int graphicType) {
        synchronized (sLock) {
            return sBold.get(graphicType, false);
        }
    }

    public static void setGraphicItalic(int graphicType, boolean italic) {
        synchronized (sLock) {
            sItalic.put(graphicType, italic);
        }
    }

    public static boolean isGraphicItalic(int graphicType) {
        synchronized (sLock) {
            return sItalic.get(graphicType, false);
        }
    }
}
