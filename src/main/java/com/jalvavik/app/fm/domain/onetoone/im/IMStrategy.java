package com.jalvavik.app.fm.domain.onetoone.im;

import com.jalvavik.app.fm.domain.onetoone.data.ChannelDataRepository;

/**
 * Signalling abstraction; callers log in before joining a channel and release when done.
 */
public interface IMStrategy {

    /**
     * 登录
     *
     * @param userId
     */
    void login(String userId);

    /**
     * 加入房间
     *
     * @param roomId
     */
    void joinChannel(String roomId);

    /**
     * 离开房间
     */
    void leaveChannel();

    /**
     * 释放信令
     */
    void release();

    /**
     * 发送点对点信令
     *
     * @param userId
     * @param cmd
     */
    void sendMessage(String userId, int cmd);


    /**
     * 禁言
     */
    void muteLocalChat(boolean isMute);

    /**
     * 发送频道信令
     */
    ChannelMsg sendChannelMessage(String userName);

    /**
     * 设置信令数据
     */
    void setChannelDataRepository(ChannelDataRepository channelDataRepository);

    /**
     * 禁音
     */
    void muteLocalAudio(boolean isMute);

    /**
     * 禁画面
     */
    void muteLocalVideo(boolean isMute);
}
