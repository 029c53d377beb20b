/*
 * Snapshots what was last played so the quick-play bar can resume it. Callers fill it through the
 * setters, including the course, the current item and the whole playlist, and the bar reads back
 * the type, the cover and those objects. Identity fields such as courseId have setters only, so
 * they travel in the stored copy but are not read back here.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最后一次播放的信息，保存在 SharedPreferences 里，快播条据此继续播放
 */
public class LastPlayInfo implements Serializable {

    /**
     * Pinned so that Java serialization still accepts stored copies after fields change; a
     * computed UID would differ.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户 id
     */
    private Long id;
    private String courseId;
    private String courseName;
    private String courseDescribe;
    private String contentId;
    /**
     * 播放内容的封面
     */
    private String image;
    /**
     * 播放列表类型（19 为每日商道等）
     */
    private Long playListType;
    /**
     * 1 视频，2 音频
     */
    private int currentPlayType;
    /**
     * Saved together with the snapshot, so CourseBean and ContentBean must be Serializable as
     * well.
     */
    private CourseBean courseBean;
    private ContentBean contentBean;
    /**
     * 当时的播放列表
     */
    private List<ContentBean> contentBeans;

    public void setId(Long id) {
        this.id = id;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Boxed: null when never set, so unboxing it to long throws NullPointerException.
     */
    public Long getPlayListType() {
        return playListType;
    }

    public void setPlayListType(Long playListType) {
        this.playListType = playListType;
    }

    /**
     * 0 until set, which is neither video nor audio.
     */
    public int getCurrentPlayType() {
        return currentPlayType;
    }

    public void setCurrentPlayType(int currentPlayType) {
        this.currentPlayType = currentPlayType;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }
}
