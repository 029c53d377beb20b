/*
 * Version check reply: a status string plus the latest release. The release's version, content
 * text and package path are read through LastBean, and last may be null if it is not filled.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 版本检查：status 为 "2" 时强制更新
 */
public class VersionBean implements Serializable {
    private String status;
    private LastBean last;

    public String getStatus() {
        return status;
    }

    public LastBean getLast() {
        return last;
    }

    public static class LastBean implements Serializable {
        private String version;
        private String content;
        /** 安装包地址 */
        private String path;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getPath() {
            return path;
        }
    }
}
