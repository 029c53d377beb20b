package com.jalvavik.app.fm.domain.onetoone.data;

/**
 * 信令频道的数据仓库，由 IMStrategy.setChannelDataRepository 交给信令实现，频道里收到的数据写到这里。
 * 目前没有信令实现使用它。
 */
public class ChannelDataRepository {
}
