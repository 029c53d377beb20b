/*
 * Callback that passes a single string to imageOpen for implementers to handle.
 */
package com.jalvavik.app.fm.widget;

public interface OnWebViewImageListener2 {
    void  imageOpen(String jsMethodJs);
}
