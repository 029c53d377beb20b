/*
 * Callback that receives a video id when play or pause is clicked.
 */
package com.jalvavik.app.fm.widget;

public interface OnPlayerBtnClickListener {
    void  clickPlayOrPause(String videoId);
}
