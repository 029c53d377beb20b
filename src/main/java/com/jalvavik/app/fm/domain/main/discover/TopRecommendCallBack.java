/*
 * Turns a DiscoverBean list request into one emission on an RxJava emitter followed by completion.
 * A request error and a null response both become an empty list, so the subscriber sees data
 * instead of an error.
 */
package com.jalvavik.app.fm.domain.main.discover;

import android.content.Context;

import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.callback.IGenericsSerializator;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class TopRecommendCallBack extends DialogNetCallBack<List<DiscoverBean>> {
    /**
     * Raw emitter type, so onNext is unchecked.
     */
    final ObservableEmitter emitter;

    TopRecommendCallBack(IGenericsSerializator serializator, Context context, boolean isShowLoding, ObservableEmitter emitter) {
        super(serializator, context, isShowLoding);
        this.emitter = emitter;
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        // The parent's error handling runs before the empty list is emitted.
        super.onError(call, response, e, id);
        emitter.onNext(new ArrayList<DiscoverBean>());
        emitter.onComplete();
    }



    @Override
    public void onResponse(List<DiscoverBean> response, boolean isCache, int id) {
        if (response != null) {
            emitter.onNext(response);
        } else {
            List<DiscoverBean> effectiveTutorBeans = new ArrayList<>();
            emitter.onNext(effectiveTutorBeans);
        }
        emitter.onComplete();

    }

}
