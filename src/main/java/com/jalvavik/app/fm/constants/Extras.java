/*
 * Holds parameter key strings and the default download directory as interface constants.
 * DEFAULT_SAVE_FILE_PATH is built once, when the interface is initialized, by joining the external
 * storage root with "xdjy" and "download" using the platform separator. With a root of
 * /storage/emulated/0 it becomes /storage/emulated/0/xdjy/download/, and the trailing separator
 * lets a file name be appended directly.
 */
package com.jalvavik.app.fm.constants;

import android.os.Environment;

import java.io.File;

/**
 * 参数
 */
public interface Extras {
    // 下载存储目录
    String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "xdjy" + File.separator + "download"
            + File.separator;

    //用户名
    String USER_NAME = "user_name";
    //手机号
    String PHONE_NUMBER = "phone";

    //国家区号
    String ZIP_CODE = "zip";


    //直播间状态判断
    String LIVEINFO = "live_info";

    //是否是从登录页进入
    String IS_NOSIY_REGIST = "isNosiyRegist";

    /**
     * 描述 : 是否判断是从我的积分进入
     */
    String IS_HIDE_HAVE_READ = "is_hide_have_read";
    String ACTION_QUESTION_ID = "action_question_id";

    /**
     * 描述 : 是否从播放条进行答题
     */
    String IS_QUICKPLAY_BAR_SHOW = "is_quickplay_bar_show";


    /**
     * 是否是新版本入口进入，确切的讲是否是准备入学
     */
    String IS_GO_IDCARD = "is_go_idcard";
    /**
     * 音频播放
     */
    String MUSIC = "music";
    /**
     * 评论内容保存
     */
    String COMMENT_SAVE = "comment_save";
    /**
     * 课程毕业详情页进入的互动部分
     */
    String LEAVE_MSG = "leaveMsg";
    /**
     * 班级信息
     */
    String TING_UID = "ting_uid";
    /**
     * 列表进入
     */
    String MUSIC_LIST_TYPE = "music_list_type";
    /**
     * 搜索
     */
    String SEARCH_HISTORY = "search_history";
    //   播放暂停的状态标志
    String PLAY_STATUS = "play_status";

    String IS_NEWAGREEMENTS_LOOK = "is_newagreements_look";

    /**
     * Unlike the short keys above, this value is prefixed with the app's package name, which keeps
     * it apart from keys defined elsewhere.
     */
    String EXTRA_NOTIFICATION = "com.jalvavik.app.fm.notification";

    //用户是否登录中的状态
    String LOGIN_CHECKING_STATUS = "login_checking_status";

}
