package com.jalvavik.app.fm.domain.player.view.interfaces;

import com.jalvavik.app.fm.bean.ContentBean;

/**
 * 选集列表的条目点击监听
 */
public interface OnXuanJiItemClickListener {
    /**
     * @param isSelect true when the item was chosen to play, false when the choice was dropped
     */
    void listOnItemClickListener(ContentBean playInfo, boolean isSelect);
}
