/*
 * Plain mutable holder for one share's content. Setters store values as given and getters return
 * them, with no checks or defaults applied. Fields never set read as null, or as 0 for the int
 * resource ids.
 */
package com.jalvavik.app.fm.openlibrary.bean;

import android.graphics.Bitmap;

/**
 * 一次分享的内容，由分享弹窗填好后交给 OpenBuilder 发到微信或钉钉。
 */
public class Share {

    /**
     * 标题
     */
    private String title;

    /**
     * 正文
     */
    private String content;

    /**
     * 摘要
     */
    private String summary;

    /**
     * 描述，微信消息卡片上的说明文字
     */
    private String description;

    /**
     * 点击分享卡片打开的网页地址
     */
    private String url;

    /**
     * 分享图片的网络地址（缩略图由调用方下载后放进 thumbBitmap）
     */
    private String imageUrl;

    /**
     * 缩略图；图片分享（shareType 为 img）时就是要分享的图片
     */
    private Bitmap thumbBitmap;

    /**
     * 没有 thumbBitmap 时使用的图片资源，0 表示未设置
     */
    private int bitmapResID;

    /**
     * 应用图标资源，没有任何图片时作为缩略图
     */
    private int appShareIcon;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 内容 id，用于统计
     */
    private String articleId;

    /**
     * 分享形式：img、webpage、music、miniProgram，未设置时按网页分享
     */
    private String shareType;

    /**
     * 业务类型，如“分享文章”，用于统计
     */
    private String type;

    /**
     * 音频文件地址（shareType 为 music 时使用）
     */
    private String musicUrl;

    /**
     * 小程序卡片图片的网络地址
     */
    private String miniProgramUrl;

    /**
     * 小程序卡片图片
     */
    private Bitmap miniProgramBitmap;

    /**
     * 低版本微信打开小程序失败时打开的网页
     */
    private String miniWebUrl;

    /**
     * 小程序页面路径
     */
    private String path;

    /**
     * 二维码图片
     */
    private Bitmap zxingCodeBitmap;

    /**
     * 用户头像地址
     */
    private String userImg;

    public String getTitle() {
        return title;
    }

    /**
     * Any value, including null, is stored without trimming or a length limit.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returned exactly as stored; nothing here checks that it is a well-formed address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    /**
     * Keeps a reference to the caller's Bitmap rather than a copy, so recycling that Bitmap
     * elsewhere also affects this share.
     */
    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    /**
     * Returns 0 when never set, because int fields start at zero.
     */
    public int getBitmapResID() {
        return bitmapResID;
    }

    public void setBitmapResID(int bitmapResID) {
        this.bitmapResID = bitmapResID;
    }

    /**
     * Also returns 0 when never set, so a caller cannot tell an unset icon from id 0.
     */
    public int getAppShareIcon() {
        return appShareIcon;
    }

    public void setAppShareIcon(int appShareIcon) {
        this.appShareIcon = appShareIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * No default is filled in here; null comes back when the value was never set.
     */
    public String getShareType() {
        return shareType;
    }

    /**
     * Any string is accepted; nothing here checks it against img, webpage, music or miniProgram.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Stored whatever shareType holds; nothing links the two fields here.
     */
    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setMiniProgramUrl(String miniProgramUrl) {
        this.miniProgramUrl = miniProgramUrl;
    }

    public Bitmap getMiniProgramBitmap() {
        return miniProgramBitmap;
    }

    /**
     * Like the thumbnail, the caller's Bitmap object itself is kept.
     */
    public void setMiniProgramBitmap(Bitmap miniProgramBitmap) {
        this.miniProgramBitmap = miniProgramBitmap;
    }

    public String getMiniWebUrl() {
        return miniWebUrl;
    }

    public void setMiniWebUrl(String miniWebUrl) {
        this.miniWebUrl = miniWebUrl;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stored as given; no leading slash or query string is added.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setZxingCodeBitmap(Bitmap zxingCodeBitmap) {
        this.zxingCodeBitmap = zxingCodeBitmap;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

}
