/*
 * Wraps a recommended article in an outer object, so the article data sits one level down;
 * getArticle() returns null when the key is missing.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

/**
 * 发现页推荐的一篇文章（/api/article/list-app）
 */
public class DiscoverBean implements Serializable {

    private Article article;

    public Article getArticle() {
        return article;
    }

    /**
     * 文章
     */
    public static class Article implements Serializable {
        /**
         * Serializable because the outer bean is, and Java serialization walks nested objects.
         */
        private int id;
        private String title;
        private String describe;
        /**
         * 封面，多张图时以逗号分隔
         */
        private String image;
        private int view_num;
        /**
         * "single"、"multi"、"topic" 等，决定条目样式
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Split on ',' to get each cover: "a.jpg,b.jpg" yields two, and a single image yields one.
         */
        public String getImage() {
            return image;
        }

        public int getView_num() {
            return view_num;
        }

        public String getType() {
            return type;
        }
    }
}
