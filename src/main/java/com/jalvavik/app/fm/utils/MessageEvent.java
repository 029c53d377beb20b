/*
 * Carries an integer event code and an optional payload of any type from the poster to the
 * receivers.
 */
package com.jalvavik.app.fm.utils;

/**
 * EventBus 事件：code 区分事件类型，data 为附带的数据。
 */
public class MessageEvent<T> {

    private int code;
    /**
     * data stays null when the code-only constructor is used; code cannot change after
     * construction.
     */
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
