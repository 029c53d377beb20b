/*
 * Read-only serializable file entry with a name, extension, path, icon and page count. number is a
 * primitive int, so a missing count reads as 0.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 利润工具包里的一个文件
 */
public class ProfitKitListBean implements Serializable {
    private String name;
    /** 文件扩展名 */
    private String type;
    private String path;
    private String icon;
    /** 页数 */
    private int number;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getIcon() {
        return icon;
    }

    public int getNumber() {
        return number;
    }
}
