/*
 * Mutable serializable set of registration fields, filled step by step through setters. Several
 * fields are write-only here: name, source, third_type, third_id and face have setters but no
 * getters, so they are read back only when the object is serialized as a whole.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 注册/绑定时填的资料，存进 SharedPreferences 供后面步骤使用
 */
public class RegistBean implements Serializable {
    private String name;
    /**
     * zip is a string, so leading zeros are kept.
     */
    private String zip;
    private String phone;
    private String profession;
    private String industry;
    /**
     * Staff count is stored as a string, so no numeric range is enforced.
     */
    private String staff_num;
    /**
     * idcard is stored as a plain string, and this class does not check its format.
     */
    private String idcard;
    private String source;
    /** 第三方登录类型 */
    private String third_type;
    /** 第三方账号 id */
    private String third_id;
    /** 第三方头像 */
    private String face;

    public void setName(String name) {
        this.name = name;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStaff_num() {
        return staff_num;
    }

    public void setStaff_num(String staff_num) {
        this.staff_num = staff_num;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
