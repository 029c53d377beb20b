/*
 * A list entry for sectioned search results: the constructor passes the header flag and text to
 * SectionMultiEntity, and a non-header entry carries an ArticleSearchBean. getItemType returns
 * whatever code was last set.
 */
package com.jalvavik.app.fm.bean;

import com.jalvavik.app.fm.base.SectionMultiEntity;

/**
 * 综合搜索bean
 */
public class SearchArticleBean extends SectionMultiEntity {


    /**
     * itemType defaults to 0 until setItemType is called, which matches none of these three codes.
     */
    public static int TOPIC_PIC = 3;
    public static int ONE_PIC = 1;
    public static int THREE_PIC = 2;

    private int itemType;

    private ArticleSearchBean searchBean;

    public SearchArticleBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArticleSearchBean getSearchBean() {
        return searchBean;
    }

    public void setSearchBean(ArticleSearchBean searchBean) {
        this.searchBean = searchBean;
    }
}
