/*
 * Holds the player's source settings as mutable static fields. Whatever code sets these last
 * decides what is played next.
 */
package com.jalvavik.app.fm.constants;

/**
 * 阿里云播放器当前要播放的数据源。PLAY_PARAM_TYPE 决定用哪一组参数：
 * "localSource" 用 PLAY_PARAM_URL（本地文件或直接地址），"vidsts" 用 VID 与 STS 临时凭证，
 * "vidPlayAuthor" 用 VID 与播放凭证 PLAY_PARAM_AUTHOR。
 */
public class PlayParameter {

    /**
     * Selects which of the fields below are read.
     */
    public static String PLAY_PARAM_TYPE = "localSource";

    public static String PLAY_PARAM_URL = "";

    public static String PLAY_PARAM_VID = "";

    public static String PLAY_PARAM_AK_ID = "";

    public static String PLAY_PARAM_AK_SECRE = "";

    public static String PLAY_PARAM_SCU_TOKEN = "";

    public static String PLAY_PARAM_AUTHOR = "";
}
