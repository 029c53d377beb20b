package com.zego.edu.whiteboard;

import android.graphics.Point;

/**
 * 文档动态效果信息
 */
public final class ZegoWhiteboardMoveInfo {

    /**
     * 接收图形ID
     */
    private long mGraphicId = 0;

    /**
     * 接收移动后的位置
     */
    private Point mPos;

    /**
     * 构造函数
     */
    public ZegoWhiteboardMoveInfo() {

    }

    /**
     * 构造函数
     *
     * @param graphicId 图形ID
     * @param pos       移动后的位置
     */
    public ZegoWhiteboardMoveInfo(long graphicId, Point pos) {
        // The point is kept by reference, not copied, so later changes to the caller's Point show
        // up here.
        mGraphicId = graphicId;
        mPos = pos;
    }

    /**
     * 设置图形ID
     *
     * @param graphicId 图形ID
     */
    public void setGraphicId(long graphicId) {
        mGraphicId = graphicId;
    }

    /**
     * 设置移动后的位置
     * @param pos 移动后的位置
     */
    public void setPos(Point pos) {
        // Stores the reference as given; null is accepted and is also the value when the
        // no-argument constructor is used.
        mPos = pos;
    }

}
