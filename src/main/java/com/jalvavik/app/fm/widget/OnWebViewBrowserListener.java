/*
 * One-method callback that hands a single string to appJS.
 */
package com.jalvavik.app.fm.widget;

public interface OnWebViewBrowserListener {
    void  appJS(String jsMethodJs);
}
