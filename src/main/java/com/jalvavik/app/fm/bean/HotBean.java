/*
 * Hot words and a default keyword; either part may be null, so check getRecommend() before calling
 * getKeyword().
 */
package com.jalvavik.app.fm.bean;

import java.util.List;

/**
 * 搜索热词（/api/search/hot）
 */
public class HotBean {

    /**
     * May be null or empty when the server sends no words.
     */
    private List<String> hot;
    /**
     * 搜索框里默认显示的推荐词
     */
    private Recommend recommend;

    public List<String> getHot() {
        return hot;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    /**
     * 推荐搜索词
     */
    public static class Recommend {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
