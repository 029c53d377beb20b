/*
 * Marks an object that can supply its own text to MarqueeView.
 */
package com.jalvavik.app.fm.view.marqueeview;

/**
 * 可以在 MarqueeView 里滚动显示的条目。返回的文字按 HTML 解析，可以带 font 等标签。
 */
public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
