/*
 * Shared string keys for the stored account, password, auto-login flag, avatar URL, chat, room and
 * user info, plus a logout value.
 */
package com.jalvavik.app.fm.utils;

public class Constants {
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String ICON_URL = "icon_url";

    public static final String CHAT_INFO = "chatInfo";
    public static final String ROOM = "room";
    public static final String USERINFO = "userInfo";

    public static final String LOGOUT = "logout";   // 退出
}
