/*
 * Write-only holder: set id, phone and avatar, then serialize. With Gson defaults the field names
 * become the JSON keys and null fields are left out.
 */
package com.jalvavik.app.fm.bean;

/**
 * 打开校长 H5 页面时带上的登录信息，Gson 序列化后 Base64 编码拼进地址
 */
public class EncodeInfo {

    private long id;
    private String phone;
    /**
     * 头像地址
     */
    private String avatar;

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
