/*
 * A single-method callback that hands one value of type T to its listener.
 */
package com.jalvavik.app.fm.domain.player.media;

/**
 * 带一个值的事件回调
 */
public interface EventCallback<T> {
    void onEvent(T t);
}
