/*
 * Serializable list item for a multi-type RecyclerView adapter from BaseRecyclerViewAdapterHelper;
 * getItemType reports moduleType, which decides the view type used for the row. Each instance
 * carries optional payloads: banners, a class group, term lists, two content lists, and an H5 link
 * and image. It also holds term ids, a state, and a list name and type. Nothing here ties a
 * payload to a module type, so readers must check for null. All accessors store and return values
 * directly.
 */
package com.jalvavik.app.fm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ModuleClassInfo implements Serializable, MultiItemEntity {

    /**
     * View type codes 1 to 8 that callers assign to moduleType; setModuleType does not check
     * against them.
     */
    public static final int CONTENT_BANNER_TYPE = 1;
    public static final int CONTENT_CLASS_OTHER_TYPE = 2;
    public static final int CONTENT_CLASS_OPEN_TYPE = 3;
    public static final int CONTENT_CLASS_NEW_TYPE = 4;
    public static final int CONTENT_CLASS_TYPE_ALL = 5;
    public static final int CONTENT_CLASS_PLAYBACK_TYPE = 6;
    public static final int CONTENT_CLASS_TITLE_TYPE = 7;
    public static final int CONTENT_PLAYBACK_TITLE_TYPE = 8;
    private String termId;
    private int state;
    //h5 链接跳转
    private String h5Link;
    private String h5Img;
    /**
     * Also the value returned by getItemType; left unset it is 0, which matches none of the type
     * constants above.
     */
    private int moduleType;//模块分类
    //默认关掉
    private boolean haveSale = false;
    /**
     * An int term id held alongside the String termId; the two are set separately and never
     * compared.
     */
    private int userTermId;

    private String listName;
    private String listType;

    /**
     * Each payload field below is nullable and independent; which ones a row uses depends on how
     * its adapter handles moduleType.
     */
    private List<BannerBean> bannerBeans;

    private ContentTypeClass contentTypeClass;
    private ContentTypeListTerm listTerms;
    private ContentTypeList.AllBean all;//热播课程
    private ContentTypeList.NewBean newBean;//新开课程


    public int getUserTermId() {
        return userTermId;
    }

    public void setUserTermId(int userTermId) {
        this.userTermId = userTermId;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getH5Img() {
        return h5Img;
    }

    public void setH5Img(String h5Img) {
        this.h5Img = h5Img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isHaveSale() {
        return haveSale;
    }

    public void setHaveSale(boolean haveSale) {
        this.haveSale = haveSale;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public ContentTypeList.AllBean getAll() {
        return all;
    }

    public void setAll(ContentTypeList.AllBean all) {
        this.all = all;
    }

    public ContentTypeList.NewBean getNewBean() {
        return newBean;
    }

    public void setNewBean(ContentTypeList.NewBean newBean) {
        this.newBean = newBean;
    }

    public ContentTypeClass getContentTypeClass() {
        return contentTypeClass;
    }

    public void setContentTypeClass(ContentTypeClass contentTypeClass) {
        this.contentTypeClass = contentTypeClass;
    }

    public ContentTypeListTerm getListTerms() {
        return listTerms;
    }

    public void setListTerms(ContentTypeListTerm listTerms) {
        this.listTerms = listTerms;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    /**
     * Returns moduleType unchanged; for example, an item set to CONTENT_BANNER_TYPE reports 1, and
     * one set to CONTENT_PLAYBACK_TITLE_TYPE reports 8.
     */
    @Override
    public int getItemType() {
        return moduleType;
    }
}
