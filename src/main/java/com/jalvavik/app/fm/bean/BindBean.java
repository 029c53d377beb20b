/*
 * Read-only holder with one slot per linked third-party account. Only weixin exists, and only its
 * nickname is kept.
 */
package com.jalvavik.app.fm.bean;

/**
 * 已绑定的第三方账号（/api/user-third/list），未绑定的一项为 null
 */
public class BindBean {

    private WeixinBean weixin;

    public WeixinBean getWeixin() {
        return weixin;
    }

    /**
     * 绑定的微信
     */
    public static class WeixinBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
