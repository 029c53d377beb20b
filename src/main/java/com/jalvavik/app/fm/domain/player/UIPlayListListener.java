/*
 * Pairs a success and a failure callback for each of three play-list updates: loading more, adding
 * more, and replacing the list. Every callback receives a list of ContentBean items.
 */
package com.jalvavik.app.fm.domain.player;

import com.jalvavik.app.fm.bean.ContentBean;

import java.util.List;

public interface UIPlayListListener {
    /**
     * 无刷新，有加载
     */
    void loadMoreDataSuccess(List<ContentBean> dataList);

    /**
     * 无刷新，加载没有更多
     */
    void addMoreDataSuccess(List<ContentBean> dataList);

    /**
     * 替换播放列表，并刷新
     */
    void setNewDataSuccess(List<ContentBean> dataList);

    /**
     * 错误处理
     */
    void loadMoreDataFailed(List<ContentBean> dataList);

    void addMoreDataFailed(List<ContentBean> dataList);

    void setNewDataFailed(List<ContentBean> dataList);

}
