/*
 * Read-only holder for the WeChat user fields the server returns. Nothing in this class assigns
 * the fields, so each getter returns null until an instance is filled from outside, for example by
 * deserializing a response.
 */
package com.jalvavik.app.fm.base;

import java.io.Serializable;

/**
 * 微信授权后服务端返回的微信用户信息（/api/common/wxuser-info）。
 */
public class WechatUseInfo implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * "1" 男，"2" 女，其它为未知。
     */
    private String sex;
    private String province;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
