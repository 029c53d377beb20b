/*
 * Read-only serializable list of article results; unlike SearchBean, it carries no total.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章搜索结果
 */
public class SearchBean2 implements Serializable {
    private List<ArticleSearchBean> data;

    public List<ArticleSearchBean> getData() {
        return data;
    }
}
