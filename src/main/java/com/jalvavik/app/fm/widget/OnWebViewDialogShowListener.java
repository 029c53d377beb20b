/*
 * One-method, no-argument callback named for showing a message dialog.
 */
package com.jalvavik.app.fm.widget;

public interface OnWebViewDialogShowListener {
    void  showMsgDialog();
}
