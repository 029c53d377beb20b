/*
 * Stand-in for the Aliyun player SDK (not served): the kinds of InfoBean the player sends while it
 * plays. Only the kinds the app reads are here.
 */
package com.aliyun.player.bean;

/**
 * Three kinds only; the SDK's InfoCode has many more.
 */
public enum InfoCode {
    /** 自动播放开始 */
    AutoPlayStart,
    /** 缓冲位置，extraValue 为毫秒 */
    BufferedPosition,
    /** 当前播放位置，extraValue 为毫秒 */
    CurrentPosition
}
