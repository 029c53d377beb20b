/*
 * Caches device details for learning-record reports, which prefer these values; with getters only,
 * every field comes from the stored copy and is null where that copy lacks it.
 */
package com.jalvavik.app.fm.bean;

/**
 * 缓存在 SharedPreferences 里的设备信息，上报学习记录时优先使用
 */
public class DeviceInfoBean {

    private String device_id;
    private String device_model;
    private String device_name;
    private String operator_name;
    /**
     * Screen sizes are Strings, so parse them before any arithmetic and expect null.
     */
    private String screen_height;
    private String screen_width;
    private String system_type;
    private String system_version;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public String getSystem_type() {
        return system_type;
    }

    public String getSystem_version() {
        return system_version;
    }
}
