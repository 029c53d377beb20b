/*
 * Mutable set of four independent flags for what a whiteboard allows: disabled, drawing, scrolling
 * and zooming. All flags start false, and each has a plain getter and setter with no cross-checks.
 * Callers must therefore treat disabled as overriding the other flags themselves;
 * ZegoWhiteboardContentView.isContentLocked does this for drawing by requiring disabled to be
 * false before it looks at drawEnabled.
 */
package im.zego.zegowhiteboard.core;

/**
 * 白板操作模式
 *
 * <p>setWhiteboardOperationMode 的四个位分别对应这里的四个开关：1 禁用，2 绘制，4 滚动，8 缩放。
 * 开关互不影响，禁用打开时其余开关不再起作用。</p>
 */
public final class WhiteboardOperationModel {

    private boolean disabled;

    private boolean drawEnabled;

    private boolean scrollEnabled;

    private boolean zoomEnabled;

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public String toString() {
        return "WhiteboardOperationModel(disabled=" + disabled + ", draw=" + drawEnabled + ", scroll=" + scrollEnabled
                + ", zoom=" + zoomEnabled + ")";
    }
}
