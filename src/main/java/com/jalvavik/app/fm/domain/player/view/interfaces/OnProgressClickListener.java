package com.jalvavik.app.fm.domain.player.view.interfaces;

/**
 * 快退/快进按钮的点击监听
 */
public interface OnProgressClickListener {
    /**
     * @param type 1 快退, 2 快进
     */
    void onClick(int type);
}
