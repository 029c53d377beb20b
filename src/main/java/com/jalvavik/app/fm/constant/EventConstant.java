/*
 * Integer codes for events sent over the app's bus, as the Javadoc says. Values run from 1 to 22
 * with none repeated, so a receiver can tell events apart by comparing codes.
 */
package com.jalvavik.app.fm.constant;

/**
 * [用来存储BUS中事件常量]
 */

public interface EventConstant {

    /**
     * 刷新播放列表（之前）
     */
    int PLAY_LIST_UPDATE = 1;

    int UPDATE_VERSION = 2;

    int IMAGEGALLERY_VIDEO_PAUSE = 3;

    int LOGIN_SUCCESS = 4;

    int REFRESH_DATA = 5;

    int SHOW_QUICKBAR = 6;

    int HIDE_QUICKBAR = 7;

    int LOGIN_OUT = 8;

    int SHOW_LIVE_GOODS = 9;

    int SHOW_LIVE_END_DIALOG = 10; //显示直播结束的dialog

    int QUESTION_INTERACTION = 11; // 去问题互动界面

    int CHATROOM_END = 12;

    int CHARTEND_REFRESH = 13;

    int ROOM_GOODS_SHOW = 14; //显示直播间商品

    int ROOM_GOODS_HIDE = 15; //隐藏直播间商品

    int ROOM_JOIN_1V1 = 16; // 用于商品内话题跳转

    int GO_LEADCLASS = 17;

    int ALYUN_PLAYVIEW = 18;  //首页阿里云view加载

    int ALYUN_PLAYVIEW_Close = 19; //阿里云view 关闭

    int WORKPALAN_REFRESH = 20; //资料状态刷新

    int ALYUN_PLAYVIEW_REMOVE = 21; //移出阿里云

    /**
     * This is the highest code in use, so a new event would take 23 to keep every code distinct.
     */
    int FORBID_RECOMMOND = 22; //如果列表中没有可以刷新的项目

}
