package com.jalvavik.app.fm.bean;

/**
 * 课程讲义；播放页的视图接口以它回传讲义地址请求的结果，页面不读其中的字段
 */
public class LectureNotesBean {
}
