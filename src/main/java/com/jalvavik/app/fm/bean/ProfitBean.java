/*
 * Read-only serializable wrapper of a single long id, which reads as 0 when absent.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 发现页的利润工具包入口（/api/common/profit）
 */
public class ProfitBean implements Serializable {
    private long id;

    public long getId() {
        return id;
    }
}
