package com.jalvavik.app.fm.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 学习记录 / 直播质量上报，本地存库后上传
 */
@Entity
public class LearningRecordsInfo {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 用户
     */
    private String uid;

    private String uname;

    private String uphone;

    private String name;

    private String phone;

    /**
     * 课程
     */
    private String cid;

    private String cname;

    /**
     * 具体某一条内容
     */
    private String rid;

    private String rname;

    /**
     * 设备
     */
    private String appVersion;

    private String deviceModel;

    private String deviceName;

    private String deviceId;

    private String screenHeight;

    private String screenWidth;

    private String systemType;

    private String systemVersion;

    /**
     * 运营商
     */
    private String operator;

    /**
     * 网络类型
     */
    private String connectionType;

    /**
     * join / leave 等动作
     */
    private String action;

    /**
     * audio / live / openclasslive
     */
    private String type;

    /**
     * online / noNet
     */
    private String resourceType;

    /**
     * 一次收听的标识，本地按它更新同一条记录
     */
    private String trackId;

    /**
     * yyyyMMddHHmmss
     */
    private String start_time;

    /**
     * yyyyMMddHHmmss
     */
    private String end_time;

    /**
     * 播放位置（秒）
     */
    private String current;

    /**
     * 总时长（秒）
     */
    private String reals;

    /**
     * 播放位置与总时长拼接成的序号
     */
    private long lid;

    /**
     * 直播
     */
    private String live_id;

    private String streamID;

    private String errorCode;

    private String internalErrorCode;

    /**
     * 网络质量 "0" 最好到 "3" 最差
     */
    private String quality;

    private String fps;

    private String kbs;

    private String nowTime;

    private String time;

    @Generated(hash = 992201768)
    public LearningRecordsInfo(Long id, String uid, String uname, String uphone, String name,
            String phone, String cid, String cname, String rid, String rname, String appVersion,
            String deviceModel, String deviceName, String deviceId, String screenHeight,
            String screenWidth, String systemType, String systemVersion, String operator,
            String connectionType, String action, String type, String resourceType, String trackId,
            String start_time, String end_time, String current, String reals, long lid,
            String live_id, String streamID, String errorCode, String internalErrorCode,
            String quality, String fps, String kbs, String nowTime, String time) {
        this.id = id;
        this.uid = uid;
        this.uname = uname;
        this.uphone = uphone;
        this.name = name;
        this.phone = phone;
        this.cid = cid;
        this.cname = cname;
        this.rid = rid;
        this.rname = rname;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.systemType = systemType;
        this.systemVersion = systemVersion;
        this.operator = operator;
        this.connectionType = connectionType;
        this.action = action;
        this.type = type;
        this.resourceType = resourceType;
        this.trackId = trackId;
        this.start_time = start_time;
        this.end_time = end_time;
        this.current = current;
        this.reals = reals;
        this.lid = lid;
        this.live_id = live_id;
        this.streamID = streamID;
        this.errorCode = errorCode;
        this.internalErrorCode = internalErrorCode;
        this.quality = quality;
        this.fps = fps;
        this.kbs = kbs;
        this.nowTime = nowTime;
        this.time = time;
    }

    @Generated(hash = 1306602858)
    public LearningRecordsInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUphone() {
        return this.uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return this.cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return this.rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getScreenHeight() {
        return this.screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getScreenWidth() {
        return this.screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSystemType() {
        return this.systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemVersion() {
        return this.systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getConnectionType() {
        return this.connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCurrent() {
        return this.current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getReals() {
        return this.reals;
    }

    public void setReals(String reals) {
        this.reals = reals;
    }

    public long getLid() {
        return this.lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public String getLive_id() {
        return this.live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStreamID() {
        return this.streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getInternalErrorCode() {
        return this.internalErrorCode;
    }

    public void setInternalErrorCode(String internalErrorCode) {
        this.internalErrorCode = internalErrorCode;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFps() {
        return this.fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getKbs() {
        return this.kbs;
    }

    public void setKbs(String kbs) {
        this.kbs = kbs;
    }

    public String getNowTime() {
        return this.nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
