/*
 * Callback contract grouping actions named for web-view use: sharing, comments, payment,
 * navigation and hash exchange. Each method takes one string payload except goBack, jumpRootVC and
 * getXZHHash, which take none.
 */
package com.jalvavik.app.fm.widget;

public interface OnWebViewListener {

    void setXZHHash(String hash);

    void appJS(String jsMethodJs);

    void setCommentCount(String commentCount);

    void beginShareImage(String shareLog);

    void goBack();

    void goToMeiqiaCustomer(String shareLogs);

    void payOpen(String shareLogs);

    void clickLearnNote(String shareLogs);

    void beginShareUrl(String shareLogs);

    void jumpRootVC();

    void getXZHHash();

    void commentAlterview(String shareLogs);

    void router_PersonalHomePageVC(String shareLogs);

    void replyComment(String shareLogs);

    void shareComment(String shareLogs);

    void router_TopCommentViewVC(String shareLogs);

    void goToDedirectUrl(String shareLogs);
}
