package com.jalvavik.app.fm.domain.onetoone.im;

/**
 * IMStrategy.sendChannelMessage 发出的频道信令。目前没有信令实现产生它。
 */
public class ChannelMsg {
}
