/*
 * Declares the view and presenter roles of the discover screen as an MVP pair. The presenter
 * starts requests: user info, full page data, message count, day-business content, popup ads and
 * hot data. The view receives each outcome through a matching callback. Refresh and load-more have
 * separate success and failure callbacks, so the view can tell which list operation finished.
 */
package com.jalvavik.app.fm.domain.main.discover;

import com.jalvavik.app.fm.base.BasePresenter;
import com.jalvavik.app.fm.base.BaseView;
import com.jalvavik.app.fm.bean.AdvDialogBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.MoudleInfo;

import java.util.List;

public class DiscoverContract {


    /**
     * Callbacks the presenter invokes with results. List data arrives as MoudleInfo rows, the same
     * row type DiscoverAdapter binds.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 刷新成功
         * @param data
         */
        void onRefreshSuccess(List<MoudleInfo> data);

        /**
         * 刷新失败
         */
        void onRefreshFailed();

        /**
         * 加载更多失败
         */
        void onLoadMoreFailed();

        /**
         * 加载更多成功
         * @param data
         */
        void onLoadMoreSuccess(List<MoudleInfo> data);


        /**
         * 消息数量
         * @param data
         */
        void onMessageCount(String data);

        /**
         * 请求结束
         */
        void onComplete();

        /**
         * 一天商学院信息返回
         *
         */
        void DayBusinessInfoSuccess(List<ContentBean> data);


        /**
         * 弹窗广告信息
         */
        void onAdvInfoSuccess(AdvDialogBean advDialogBean);


        /**
         * 热门数据返回
         */
        void hotDataSuccess(String data);

        void showMoreMore();
    }

    /**
     * Requests the view triggers. getUserInfo takes a flag that says whether it runs as part of a
     * refresh.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取用户信息
         */
        void getUserInfo(boolean isRefresh);

        /**
         * 获取首页全部信息
         */
        void getFirstAllInfo();
        /**
         * 获取消息数量
         */
        void getMessageCount();
        /**
         * 一天商学院信息
         */
        void getDayBusinessDirectly();

        /**
         * 首页弹窗
         */
        void showAdv();



        /**
         * 热门数据
         */
        void loadHotData();

        void showRenewAdv();
    }
}
