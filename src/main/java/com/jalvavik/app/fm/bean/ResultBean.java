/*
 * Read-only serializable check result; result is a primitive int, so a missing value reads as 0,
 * which is neither of the documented states.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 校验接口的结果（/api/term/check2）：result 1 为可看，2 为已过期
 */
public class ResultBean implements Serializable {
    private int result;
    /** column 或 radio */
    private String type;

    public int getResult() {
        return result;
    }

    public String getType() {
        return type;
    }
}
