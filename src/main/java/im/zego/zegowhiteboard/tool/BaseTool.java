package im.zego.zegowhiteboard.tool;

import android.view.MotionEvent;

import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph;

public abstract class BaseTool {
    /**
     * Subclasses turn a touch event into a graph (null when the touch makes none).
     */
    public abstract BaseWhiteboardGraph handleTouch(MotionEvent motionEvent);

    /**
     * 工具类型，取 ZegoWhiteboardConstants 的工具值，由子类在构造时设置
     */
    private int toolType;

    public final void setToolType(int toolType) {
        this.toolType = toolType;
    }
}
