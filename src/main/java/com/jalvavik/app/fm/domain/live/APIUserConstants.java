/*
 * Holds a fixed user id, the REST API key and secret, and a token lifetime of seven days,
 * 7*3600*24 = 604800 seconds.
 */
package com.jalvavik.app.fm.domain.live;

/**
 *
 * 用户默认配置
 *
 */

public interface APIUserConstants {

    /**
     * 用户主体
     * 用户Id
     */
    String USER_ID = "Your user id";

    /**
     * 生成 Token 相关属性
     */
    String API_KEY = "Your web Rest Api key";
    String API_SECRET = "Your web Rest Api secret";

    /**
     * token过期时间，七天
     */
    long EXPIRED_TIME = 7 * 3600 * 24;

}
