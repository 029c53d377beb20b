/*
 * Holds the attributes that come with each graphic callback. They are kept in final fields set
 * once by the constructor, and the getters only return them.
 */
package com.zego.edu.whiteboard;

import android.graphics.PointF;

/**
 * 图元属性
 *
 * <p>原生层在每个图元回调里交给 Java 的只读数据：位置偏移、线宽或字号、颜色、层级、文字样式和最后操作者。
 * pos 是图元相对创建位置的偏移量，界面层加载图元后按它平移。</p>
 */
public final class ZegoWhiteboardGraphicProperties {

    private final PointF mPos;
    private final int mSize;
    private final int mColor;
    private final int mZOrder;
    private final boolean mBold;
    private final boolean mItalic;
    private final String mOperatorId;
    private final String mOperatorName;

    /**
     * 由原生层构造；pos 为 null 时按无偏移处理
     */
    public ZegoWhiteboardGraphicProperties(PointF pos, int size, int color, int zOrder,
                                           boolean bold, boolean italic,
                                           String operatorId, String operatorName) {
        // Copies the coordinates, so later changes to the caller's PointF do not show here. A null
        // pos becomes (0, 0).
        mPos = pos != null ? new PointF(pos.x, pos.y) : new PointF();
        mSize = size;
        mColor = color;
        mZOrder = zOrder;
        mBold = bold;
        mItalic = italic;
        mOperatorId = operatorId;
        mOperatorName = operatorName;
    }

    /**
     * 图元相对创建位置的偏移
     */
    public PointF pos() {
        return mPos;
    }

    /**
     * 线宽，文字图元时为字号
     */
    public int size() {
        return mSize;
    }

    public int color() {
        return mColor;
    }

    public int zOrder() {
        return mZOrder;
    }

    public boolean bold() {
        return mBold;
    }

    public boolean italic() {
        return mItalic;
    }

    public String operatorId() {
        return mOperatorId;
    }

    public String operatorName() {
        return mOperatorName;
    }
}
