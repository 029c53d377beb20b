/*
 * Handles one page of the article list. Each DiscoverBean becomes a list row whose type follows
 * its article type, and the rows go to the presenter's view. Failure is reported separately, and
 * view.onComplete is sent from the base class's onAfter hook.
 */
package com.jalvavik.app.fm.domain.main.discover;

import android.content.Context;

import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.callback.IGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class LoadMoreCallBack extends DialogNetCallBack<List<DiscoverBean>> {

    /**
     * The view is reached through the presenter's package-private field, so it must be set when
     * the callback fires.
     */
    final DiscoverPresenter presenter;

    LoadMoreCallBack(DiscoverPresenter presenter, IGenericsSerializator serializator, Context context, boolean showDialog) {
        super(serializator, context, showDialog);
        this.presenter = presenter;
    }


    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        super.onError(call, response, e, id);
        presenter.view.onLoadMoreFailed();

    }

    @Override
    public void onResponse(List<DiscoverBean> response, boolean isCache, int id) {
        // A null or empty page calls showMoreMore instead of onLoadMoreSuccess. A non-empty page
        // whose articles are all handout or unknown types still gives onLoadMoreSuccess with an
        // empty list.
        if (response != null && !response.isEmpty()) {

            List<MoudleInfo> MoudleInfos = new ArrayList<>();
            for (DiscoverBean data : response) {
                // Type single maps to 35, multi to 36 and topic to 37. Handout and any other type
                // add no row, and every added row has top set to false.
                String type = data.getArticle().getType();
                MoudleInfo moudleInfo = new MoudleInfo(false, "");
                if ("single".equals(type)) {
                    moudleInfo.setMoudleType(35);
                    moudleInfo.setDiscoverBean(data);
                    moudleInfo.setTop(false);
                    MoudleInfos.add(moudleInfo);
                } else if ("multi".equals(type)) {
                    moudleInfo.setMoudleType(36);
                    moudleInfo.setDiscoverBean(data);
                    moudleInfo.setTop(false);
                    MoudleInfos.add(moudleInfo);
                } else if ("topic".equals(type)) {
                    moudleInfo.setMoudleType(37);
                    moudleInfo.setDiscoverBean(data);
                    moudleInfo.setTop(false);
                    MoudleInfos.add(moudleInfo);
                } else if ("handout".equals(type)) {
                    // handout 类型不加入列表
                }
            }
            presenter.view.onLoadMoreSuccess(MoudleInfos);
        } else {
            presenter.view.showMoreMore();
        }


    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        presenter.view.onComplete();

    }
}
