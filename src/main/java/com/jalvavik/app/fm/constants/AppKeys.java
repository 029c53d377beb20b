/*
 * Holds app-level keys, plus the token, area code, id and phone number of a fixed guest account,
 * as interface constants.
 */
package com.jalvavik.app.fm.constants;

public interface AppKeys {
    //腾讯云
    long appId = 0L;
    byte[] appSign = new byte[32];

    //美洽的appKey
    String MEIQIA_APPKEY = "YOUR_MEIQIA_APP_KEY";

    //游客登录
    String VISITOR_TOKEN = "YOUR_VISITOR_TOKEN";
    String VISITOR_USER_ZIP = "86";

    long VISITOR_USER_ID = 8;

    String VISITOR_USER_PHONE = "88888888888";
}
