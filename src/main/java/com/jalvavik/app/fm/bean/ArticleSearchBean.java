/*
 * One article search hit, whose type selects how it is shown. image holds its picture entries and
 * stays null when the response has none; all fields are read-only.
 */
package com.jalvavik.app.fm.bean;

import java.util.List;

/**
 * 文章搜索结果（/api/search/article）
 */
public class ArticleSearchBean {

    private int id;
    /**
     * "single" 单图、"multi" 多图、"topic" 专题
     */
    private String type;
    private String title;
    private String content;
    private List<String> image;
    private int view_num;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public int getView_num() {
        return view_num;
    }
}
