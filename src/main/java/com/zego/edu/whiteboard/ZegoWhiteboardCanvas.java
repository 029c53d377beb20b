/*
 * Binds a whiteboard id to the canvas operations. Each method forwards to the static canvas JNI
 * wrapper and adds the stored id, so callers pass only coordinates, text or item ids. The handle
 * keeps no drawing state of its own, and the long result of beginDraw comes straight from the
 * native side.
 */
package com.zego.edu.whiteboard;

public final class ZegoWhiteboardCanvas {
    /**
     * Fixed at construction and has no setter, so a handle always targets one whiteboard.
     */
    private long mWhiteboardId = 0;

    ZegoWhiteboardCanvas(long whiteboardId) {
        mWhiteboardId = whiteboardId;
    }

    /**
     * Writes a static slot shared by the whole process, not one per canvas: setting it on any
     * canvas replaces the listener for all canvases and for the facade's setCanvasCallback.
     */
    public void setCallback(IZegoWhiteboardCanvasCallback callback) {
        WhiteboardCanvasJNI.setCallback(callback);
    }

    public void undo() {
        WhiteboardCanvasJNI.undo(mWhiteboardId);
    }

    public void redo() {
        WhiteboardCanvasJNI.redo(mWhiteboardId);
    }

    public long beginDraw(int graphicType, int left, int top) {
        return WhiteboardCanvasJNI.beginDraw(mWhiteboardId, graphicType, left, top);
    }

    public void endDraw() {
        WhiteboardCanvasJNI.endDraw(mWhiteboardId);
    }

    public void drawPath(int x, int y) {
        WhiteboardCanvasJNI.drawPath(mWhiteboardId, x, y);
    }

    public void drawText(String text) {
        WhiteboardCanvasJNI.drawText(mWhiteboardId, text);
    }

    public void editText(long textGraphicId, String text) {
        WhiteboardCanvasJNI.editText(mWhiteboardId, textGraphicId, text);
    }

    public void drawLine(int x, int y) {
        WhiteboardCanvasJNI.drawLine(mWhiteboardId, x, y);
    }

    public void drawRect(int x, int y) {
        WhiteboardCanvasJNI.drawRect(mWhiteboardId, x, y);
    }

    public void drawEllipse(int x, int y) {
        WhiteboardCanvasJNI.drawEllipse(mWhiteboardId, x, y);
    }

    public void moveItem(long graphicOrImageId, int x, int y) {
        WhiteboardCanvasJNI.moveItem(mWhiteboardId, graphicOrImageId, x, y);
    }

    /**
     * The array is passed through unchanged; null or empty input is not checked here.
     */
    public void moveItems(ZegoWhiteboardMoveInfo[] moveInfos) {
        WhiteboardCanvasJNI.moveItems(mWhiteboardId, moveInfos);
    }

    public void deleteItem(long graphicOrImageId) {
        WhiteboardCanvasJNI.deleteItem(mWhiteboardId, graphicOrImageId);
    }

    /**
     * Ids are forwarded as given; duplicates in the array are not removed here.
     */
    public void deleteItems(long[] graphicOrImageIds) {
        WhiteboardCanvasJNI.deleteItems(mWhiteboardId, graphicOrImageIds);
    }

    public void clear() {
        WhiteboardCanvasJNI.clear(mWhiteboardId);
    }
}
