package com.jalvavik.app.fm.base;

/**
 * 父view接口
 */
public interface BaseView<Presenter extends BasePresenter> {

    /**
     * Links the view to its presenter before any loading starts.
     */
    void setPresenter(Presenter presenter);

    /**
     *  显示网络错误异常
     * @param errorCode      异常code
     */
    void showNetworkError(int errorCode);
}
