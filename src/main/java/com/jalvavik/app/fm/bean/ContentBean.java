/*
 * Describes one content item, carrying descriptive data (ids, titles, images, counts, share data,
 * lecturer, anchors and recommendation trace fields) together with local state such as selected,
 * downloaded, played, speed, last play time and cover path. It has two constructors: an empty one,
 * and one that takes every field in a fixed order. RadioFileConverter lets greenDAO keep the
 * nested RadioFileBean in one String column as Gson JSON, while the anchor list uses
 * AnchorConverter with fastjson. Several boolean fields have two accessor pairs that read and
 * write the same field.
 */
package com.jalvavik.app.fm.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 详情bean
 */
public class ContentBean implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * serialized copies still read back after compatible field changes; changing this number makes
     * older serialized copies fail to load.
     */
    private static final long serialVersionUID = 536811271019L;
    private boolean isSelected;
    /**
     * id is a boxed Long, unlike the other numeric fields, so it can hold null where the primitive
     * fields would hold 0; the no-argument constructor leaves it null.
     */
    private Long id;

    private String lecturer_id;
    private String origin_id;
    private String title;
    private String image;
    private String poster;
    private String describe;
    /**
     * learn_num, like_num and duration are Strings, so they carry whatever text was set and must
     * be parsed before any arithmetic.
     */
    private String learn_num;
    private String like_num;
    private String duration;

    private RadioFileBean radioFile;

    /**
     * isPlaying and setPlaying read and write the same field as getIsPlaying and setIsPlaying
     * further down, so either pair may be used.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private String file_origion;
    private String share_link;
    private String share_image;

    private boolean isDownload; //是否下载过

    private boolean isPlaying; //是否播放过

    /**
     * learn and like have no access modifier, unlike the private fields, so other classes in this
     * package can reach them without the getters.
     */
    LearnBean learn;
    LikeBean like;
    private String like_state;
    private String is_current;
    private String playAuthor;
    /**
     * currentPlayType and speed are plain ints with no range check; an item whose speed was never
     * set reports 0.
     */
    private int currentPlayType;
    private int speed;
    private String tag;
    /**
     * FIX and SCROLLABLE are the int constants 1 and 2; layoutType is a plain int, and nothing in
     * this class checks it against them.
     */
    public static final int FIX = 1;
    public static final int SCROLLABLE = 2;
    /**
     * lastPlayTime starts at 0 and changes only through its setter or the full constructor; this
     * class does not fix its unit.
     */
    private long lastPlayTime;
    private int layoutType;
    private String rname;

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    /**
     * isHideHaveRead has only the getIsHideHaveRead and setIsHideHaveRead pair.
     */
    private boolean isHideHaveRead;

    /**
     * itemId, itemType, traceId, traceInfo and matchInfo are stored as given and read back
     * unchanged; no method here builds or combines them.
     */
    private String itemId;
    private String itemType;
    private String traceId;
    private String traceInfo;
    private String matchInfo;

    private LecturerBean lecturer;

    /**
     * anchor holds the list reference as it was set, with no copy, so a change a caller makes to
     * that list shows through getAnchor.
     */
    private List<AnchorBean> anchor;

    private List<String> coreArray;

    public void setCoreArray(List<String> coreArray) {
        this.coreArray = coreArray;
    }

    public List<String> getCoreArray() {
        return coreArray;
    }

    public void setRadioFile(RadioFileBean radioFile) {
        this.radioFile = radioFile;
    }

    public RadioFileBean getRadioFile() {
        return radioFile;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getComplete() {
        return complete;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    //专栏或者精选
    private long playListType;
    private String defineTitle;
    /**
     * sort is a primitive long that starts at 0; the class itself never compares items by it.
     */
    private  long sort;

    //下载的目录可以以title查找
    private String coverPath;
    /**
     * complete is a String rather than a boolean, so its states are whatever text callers store.
     */
    private String complete;

    /**
     * Assigns each of its 42 arguments to the field of the same name and does nothing else. The
     * argument order differs from the field order, so callers must match positions exactly. Lists
     * and nested beans are stored by reference, without copying or null checks.
     */
    public ContentBean(boolean isSelected, Long id, String defineTitle, long sort,
            String lecturer_id, String origin_id, String title, String image, String poster,
            String describe, String learn_num, String like_num, String duration,
            String file_origion, String share_link, String share_image,
            String tag, long lastPlayTime, boolean isHideHaveRead, String itemId, String itemType,
            String traceId, String traceInfo, String matchInfo, LecturerBean lecturer,
            List<AnchorBean> anchor, List<String> coreArray, LearnBean learn, LikeBean like,
            String like_state, String is_current, String playAuthor, int currentPlayType,
            int speed, long playListType, String coverPath, String complete,
            boolean isDownload, RadioFileBean radioFile, boolean isPlaying, int layoutType, String rname) {
        this.isSelected = isSelected;
        this.id = id;
        this.defineTitle = defineTitle;
        this.sort = sort;
        this.lecturer_id = lecturer_id;
        this.origin_id = origin_id;
        this.title = title;
        this.image = image;
        this.poster = poster;
        this.describe = describe;
        this.learn_num = learn_num;
        this.like_num = like_num;
        this.duration = duration;
        this.file_origion = file_origion;
        this.share_link = share_link;
        this.share_image = share_image;
        this.tag = tag;
        this.lastPlayTime = lastPlayTime;
        this.isHideHaveRead = isHideHaveRead;
        this.itemId = itemId;
        this.itemType = itemType;
        this.traceId = traceId;
        this.traceInfo = traceInfo;
        this.matchInfo = matchInfo;
        this.lecturer = lecturer;
        this.anchor = anchor;
        this.coreArray = coreArray;
        this.learn = learn;
        this.like = like;
        this.like_state = like_state;
        this.is_current = is_current;
        this.playAuthor = playAuthor;
        this.currentPlayType = currentPlayType;
        this.speed = speed;
        this.playListType = playListType;
        this.coverPath = coverPath;
        this.complete = complete;
        this.isDownload = isDownload;
        this.radioFile = radioFile;
        this.isPlaying = isPlaying;
        this.layoutType = layoutType;
        this.rname = rname;
    }

    /**
     * Leaves every field at its default: null for objects and id, 0 for numbers and false for
     * flags, to be filled later through the setters.
     */
    public ContentBean() {
    }

    /**
     * Converts the nested RadioFileBean to and from one String column with Gson, making a new Gson
     * object on each call.
     */
    public static class RadioFileConverter implements PropertyConverter<RadioFileBean, String> {

        @Override
        public RadioFileBean convertToEntityProperty(String databaseValue) {
            // A null column value maps to a null field instead of going to Gson, so a row saved
            // without a radio file reads back as null.
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, RadioFileBean.class);
        }

        @Override
        public String convertToDatabaseValue(RadioFileBean entityProperty) {
            // In the reverse case, a null field is written as a null column, which the read side
            // above turns back into null.
            if (entityProperty == null) {
                return null;
            }
            return new Gson().toJson(entityProperty);
        }
    }

    public void setDefineTitle(String defineTitle) {
        this.defineTitle = defineTitle;
    }

    public String getDefineTitle() {
        return this.defineTitle;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getSort() {
        return this.sort;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setPlayListType(long playListType) {
        this.playListType = playListType;
    }

    public long getPlayListType() {
        return this.playListType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLecturer_id() {
        return lecturer_id;
    }

    public void setLecturer_id(String lecturer_id) {
        this.lecturer_id = lecturer_id;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRname() {
        return rname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLearn_num() {
        return learn_num;
    }

    public void setLearn_num(String learn_num) {
        this.learn_num = learn_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFile_origion() {
        return file_origion;
    }

    public void setFile_origion(String file_origion) {
        this.file_origion = file_origion;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public LearnBean getLearn() {
        return learn;
    }

    public void setLearn(LearnBean learn) {
        this.learn = learn;
    }


    public LikeBean getLike() {
        return like;
    }

    public void setLike(LikeBean like) {
        this.like = like;
    }

    public String getLike_state() {
        return like_state;
    }

    public void setLike_state(String like_state) {
        this.like_state = like_state;
    }

    public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public String getPlayAuthor() {
        return playAuthor;
    }

    public void setPlayAuthor(String playAuthor) {
        this.playAuthor = playAuthor;
    }

    public int getCurrentPlayType() {
        return currentPlayType;
    }

    public void setCurrentPlayType(int currentPlayType) {
        this.currentPlayType = currentPlayType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * getIsSelected and setIsSelected work on the same field as isSelected and setSelected above;
     * for example, setSelected(true) makes getIsSelected() return true.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * These use the same field as isDownload and setDownload above, so either pair sees a change
     * made through the other.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsPlaying() {
        return this.isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public List<AnchorBean> getAnchor() {
        return anchor;
    }

    public void setAnchor(List<AnchorBean> anchor) {
        this.anchor = anchor;
    }

    public boolean getIsHideHaveRead() {
        return this.isHideHaveRead;
    }

    public void setIsHideHaveRead(boolean isHideHaveRead) {
        this.isHideHaveRead = isHideHaveRead;
    }

    public LecturerBean getLecturer() {
        return this.lecturer;
    }

    public void setLecturer(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return this.traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getMatchInfo() {
        return this.matchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

}
