/*
 * Opens the player screen for a course. Player type 2 opens AudioPlayerActivity; otherwise
 * play-list types 14 or 15 open VideoListPlayerActivity, 21 opens HaveBuyVideoActivity, and any
 * other value opens VideoPlayerActivity.
 */
package com.jalvavik.app.fm.domain.player;

import android.content.Context;

import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;

public class PlayerGoToUtils {

    public static void goToPlayer(Context context, CourseBean courseBean) {
        // Player type is checked first, so a type-2 course with list type 14 still opens the audio
        // player.
        if (2 == courseBean.getPlayerType()) { //音频播放页面
            AudioPlayerActivity.start(context, courseBean);
        } else if (courseBean.getPlayListType() == 14 || courseBean.getPlayListType() == 15) {  //视频播放列表
            VideoListPlayerActivity.start(context, courseBean);
        } else if (courseBean.getPlayListType() == 21) {
            HaveBuyVideoActivity.start(context, courseBean);
        } else {
            VideoPlayerActivity.start(context, courseBean);
        }
    }

}
