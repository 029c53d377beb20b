/*
 * Callback that passes one string of image URLs to showImagePreview.
 */
package com.jalvavik.app.fm.widget;

public interface OnWebViewImageListener {
    void  showImagePreview(String imageUrls);
}
