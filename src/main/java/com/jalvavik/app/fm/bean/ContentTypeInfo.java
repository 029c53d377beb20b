/*
 * Bundles the parts of one content type view in a single serializable object: a ContentTypeClass,
 * a ContentTypeList, a list of ContentTypeListTerm and a list of banners. Each setter stores the
 * reference it is given and each getter returns it unchanged, so the lists are shared with callers
 * and stay null until set.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class ContentTypeInfo implements Serializable {
    private ContentTypeClass contentTypeClass;
    private ContentTypeList contentTypeList;
    private List<ContentTypeListTerm> contentTypeListTerm;
    private List<BannerBean> bannerBeans;

    public ContentTypeClass getContentTypeClass() {
        return contentTypeClass;
    }

    public void setContentTypeClass(ContentTypeClass contentTypeClass) {
        this.contentTypeClass = contentTypeClass;
    }

    public ContentTypeList getContentTypeList() {
        return contentTypeList;
    }

    public void setContentTypeList(ContentTypeList contentTypeList) {
        this.contentTypeList = contentTypeList;
    }

    public List<ContentTypeListTerm> getContentTypeListTerm() {
        return contentTypeListTerm;
    }

    public void setContentTypeListTerm(List<ContentTypeListTerm> contentTypeListTerm) {
        this.contentTypeListTerm = contentTypeListTerm;
    }

    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }
}
