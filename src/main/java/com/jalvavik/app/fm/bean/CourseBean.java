/*
 * Serializable carrier for one playable course item: ids, title, cover image, player and playlist
 * types, a download flag and a nested CourseInfo. CourseBeanConverter stores the whole object,
 * nested CourseInfo included, as Gson JSON in a greenDAO column. Being Serializable, it can also
 * be passed around as a single object. Apart from plain accessors, only getType adds logic,
 * turning a null or empty type into "".
 */
package com.jalvavik.app.fm.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CourseBean implements Serializable {
    /*
     * 视频类型
     * */
    public static final int VIDEO_TYPE = 1;
    /*
     * 音频类型
     * */
    public static final int AUDIO_TYPE = 2;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after the class changes.
     * Changing it makes older serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 53681271009L;
    private long courseId;
    private String title;
    private String embaId;//课程所属Emba组id
    private String refresh;//是否刷新
    /**
     * id, courseId and courseInfoId are separate fields, and nothing in this class keeps them
     * consistent with one another or with courseInfo.
     */
    private long id;
    private int playerType;//播放器类型
    private long playListType;//播放块类型 长期解锁只有重复播放 单排播放
    private String contentId;//当前内容的id
    private String totalCount;//已结束的直播讲次数 只有是直播才会有
    private String coverImage;
    /**
     * Gson names the JSON key after the field, so it is "isDownload", even though the accessors
     * are isDownload and setDownload.
     */
    private boolean isDownload;//是否可以下载
    /**
     * Gson serializes this nested object in full, so the stored JSON grows with every field of
     * CourseInfo and the beans it holds.
     */
    private CourseInfo courseInfo;
    private String videoType;//是否是长期解锁
    private long courseInfoId;//当前课程详情的id
    private String type;//id的类型，当 liveId的时候为直播 ，否则为radio的音频
    private String termUserid;// 是否长期解锁。字符串空或等于0的时候 为非长期解锁，否则为长期解锁

    public String getEmbaId() {
        return embaId;
    }

    public void setEmbaId(String embaId) {
        this.embaId = embaId;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTermUserid() {
        return termUserid;
    }

    public void setTermUserid(String termUserid) {
        this.termUserid = termUserid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Never returns null: a null or "" field both give "", so callers can call equals on the
     * result directly. The setter and toString still use the raw value, so toString can print
     * type='null' while this getter returns "".
     */
    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public void setCourseInfoId(long courseInfoId) {
        this.courseInfoId = courseInfoId;
    }

    public long getCourseInfoId() {
        return courseInfoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayListType(long playListType) {
        this.playListType = playListType;
    }

    public long getPlayListType() {
        return playListType;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Prints the nested courseInfo through its own toString, so one call dumps the whole course
     * tree.
     */
    @Override
    public String toString() {
        return "CourseBean{" +
                "courseId=" + courseId +
                ", title='" + title + '\'' +
                ", embaId='" + embaId + '\'' +
                ", refresh='" + refresh + '\'' +
                ", id=" + id +
                ", playerType=" + playerType +
                ", playListType=" + playListType +
                ", contentId='" + contentId + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", isDownload=" + isDownload +
                ", courseInfo=" + courseInfo +
                ", videoType='" + videoType + '\'' +
                ", courseInfoId=" + courseInfoId +
                ", type='" + type + '\'' +
                ", termUserid='" + termUserid + '\'' +
                '}';
    }
}
