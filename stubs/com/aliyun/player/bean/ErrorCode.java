/*
 * Stand-in for the Aliyun player SDK (not served): error codes. Only the code the app names is here;
 * the stand-in reports it when a source cannot be opened (empty URL, vid or stream address).
 */
package com.aliyun.player.bean;

/**
 * This stub has one code; the SDK's enum has many.
 */
public enum ErrorCode {
    /** 读取数据源失败 */
    ERROR_GENERAL_EIO(0x20030005);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
