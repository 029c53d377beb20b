/*
 * Holds the current page's rectangle in document content. setRect copies into the one RectF this
 * object owns, and a null argument empties that RectF rather than replacing it, so references
 * returned by getRect stay live.
 */
package im.zego.zegodocs.sdk.model;

import android.graphics.RectF;

/**
 * 当前页在文档内容里的位置
 */
public class ZegoDocsViewPage {

    private final RectF rect = new RectF();

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        if (rect == null) {
            this.rect.setEmpty();
        } else {
            this.rect.set(rect);
        }
    }
}
