/*
 * Mutable serializable share request made of an action name and a nested params object. Every
 * field has a getter and a setter, so the object can be built by parsing data or by hand before it
 * is dispatched. ParamsBean mixes the ordinary share fields (title, desc, link, imgUrl) with scene
 * and page, which describe a mini-program code.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 网页通过 JS 交给 App 的分享动作：action 为 Share 或 PageShareMsg
 */
public class ShareActionB implements Serializable {
    private String action;
    /**
     * An unset params stays null, so check it before reading the nested fields.
     */
    private ParamsBean params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Holds strings only and validates none of them, so empty or null values pass through
     * unchanged.
     */
    public static class ParamsBean implements Serializable {
        private String title;
        private String desc;
        private String link;
        private String imgUrl;
        /** 小程序码的 scene */
        private String scene;
        /** 小程序码的页面 */
        private String page;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }
}
