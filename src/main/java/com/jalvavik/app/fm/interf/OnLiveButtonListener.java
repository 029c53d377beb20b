/*
 * Callback for a live item action, given a string and a CourseInfo.
 */
package com.jalvavik.app.fm.interf;

import com.jalvavik.app.fm.bean.CourseInfo;

public interface OnLiveButtonListener {
    void onLiveItemClick(String s,CourseInfo mCourseInfo);
}
