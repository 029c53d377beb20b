/*
 * Callback for a live item click, given only a string.
 */
package com.jalvavik.app.fm.interf;

public interface OnLiveItemClickListener {
    void onLiveItemClick(String s);
}
