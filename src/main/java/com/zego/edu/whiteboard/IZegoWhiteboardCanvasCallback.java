package com.zego.edu.whiteboard;

import android.graphics.Point;

/**
 * 白板画布回调
 *
 * <p>WhiteboardCanvasJNI 把原生层的图元变化转到主线程后调用这里。*Updated 回调带着图元 ID、图元属性和坐标，
 * 同一个 graphicId 可以多次到达，表示同一个图元被继续绘制或被编辑；其余回调报告移动、删除、清屏和层级变化。</p>
 */
public interface IZegoWhiteboardCanvasCallback {

    /**
     * 画笔路径更新，points 为路径上的全部点
     */
    void onPathUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point[] points);

    /**
     * 文字图元更新，pointBegin 为文字左上角
     */
    void onTextUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point pointBegin, String text);

    /**
     * 激光笔位置更新
     */
    void onLaserUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point pointBegin);

    /**
     * 直线更新
     */
    void onLineUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point pointBegin, Point pointEnd);

    /**
     * 矩形更新
     */
    void onRectUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point pointBegin, Point pointEnd);

    /**
     * 椭圆更新
     */
    void onEllipseUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties graphicProperties, Point pointBegin, Point pointEnd);

    /**
     * 图元被移动，dstPos 为移动后的位置
     */
    void onItemMoved(long whiteboardId, long graphicId, Point dstPos, String userId, String userName);

    /**
     * 图元被删除
     */
    void onItemDeleted(long whiteboardId, long graphicId, String userId, String userName);

    /**
     * 白板被清空
     */
    void onClear(long whiteboardId, String userId, String userName);

    /**
     * 图元层级变化
     */
    void onItemZOrderChanged(long whiteboardId, long graphicId, long zOrder);
}
