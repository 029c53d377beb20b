/*
 * Plain reply holding a result string and a message string, both read-only.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 只有结果和提示的应答：result 为 success 时成功
 */
public class TempStatusBean implements Serializable {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
