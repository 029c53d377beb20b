package im.zego.zegowhiteboard.tool;

import android.view.MotionEvent;

import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph;

public abstract class BaseTool {
    /**
     * Subclasses turn a touch event into a graph. setMode below is final and empty, so any mode
     * passed to it is ignored.
     */
    public abstract BaseWhiteboardGraph createGraph(MotionEvent motionEvent);

    // 空实现
    public final void setMode(int mode) {}
}
