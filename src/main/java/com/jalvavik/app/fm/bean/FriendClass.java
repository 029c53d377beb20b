/*
 * Models one alumni testimony that is either a video held in radio or an article held in article,
 * and plugs into a multi-type list adapter through MultiItemEntity. getItemType() reports
 * itemTypes, which the loader sets from type and from the article's own type; select is a local
 * flag for the current item.
 */
package com.jalvavik.app.fm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 校友见证（/api/witness/list）：一段视频（radio）或一篇文章（article）
 */
public class FriendClass implements Serializable, MultiItemEntity {

    /**
     * 列表条目类型，由列表的 presenter 按 type 和文章的 type 设置
     */
    public static final int RADIO = 1;
    public static final int SINGLE_ARTICLL = 2;
    public static final int MULTI_ARTICLL = 3;

    private long id;
    /**
     * "radio" 为视频，其它为文章
     */
    private String type;
    /**
     * Serialized along with this bean, so ContentBean, TagBean and ArticalBean must all be
     * Serializable.
     */
    private ContentBean radio;
    private ArticalBean article;
    private List<TagBean> tag;
    /**
     * 本地标记：视频页推荐列表里当前播放的一项
     */
    private boolean select;
    /**
     * Defaults to 0, which matches none of the constants above, so set it before the adapter sees
     * the item.
     */
    private int itemTypes;

    @Override
    public int getItemType() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ContentBean getRadio() {
        return radio;
    }

    public void setRadio(ContentBean radio) {
        this.radio = radio;
    }

    public ArticalBean getArticle() {
        return article;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Not from the server; it starts as false and keeps its value until set again.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 见证文章
     */
    public static class ArticalBean implements Serializable {
        private int id;
        private String title;
        private String describe;
        /**
         * A list of image URLs, unlike the comma-joined string in DiscoverBean.Article.
         */
        private List<String> image;
        private int view_num;
        /**
         * "single" 为单图，其它为多图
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

        public List<String> getImage() {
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
