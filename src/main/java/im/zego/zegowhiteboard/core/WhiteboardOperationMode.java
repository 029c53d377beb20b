/*
 * Holds four boolean flags for which whiteboard interactions apply, none, draw, scroll and scale,
 * read and written through final accessors. Each setter changes only its own flag, and toString
 * prints all four under the label UserOperationModel.
 */
package im.zego.zegowhiteboard.core;

/**
 * 白板可操作的模型
 */
public final class WhiteboardOperationMode {

    private boolean isNone;

    private boolean isDraw;

    private boolean isScroll;

    private boolean isScale;

    public final void setDraw(boolean draw) {
        isDraw = draw;
    }

    public final boolean isDraw() {
        return isDraw;
    }

    public final void setNone(boolean none) {
        isNone = none;
    }


    public final boolean isNone() {
        return isNone;
    }

    public final void setScale(boolean scale) {
        isScale = scale;
    }

    public final boolean isScale() {
        return isScale;
    }

    public final void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public final boolean isScroll() {
        return isScroll;
    }

    @Override
    public String toString() {
        return "UserOperationModel(isNone=" + isNone + ", isDraw=" + isDraw + ", isScroll=" + isScroll + ", " +
                "isScale=" + isScale + ")";
    }
}
