/*
 * Shows three course images at the top of the screen, filled from a course list fetched when the
 * screen's data is initialized. initData sends a GET to the radio endpoint with no parameters and
 * passes the first three results to setTopUI. setTopUI loads each image through a shared Glide
 * RequestManager. order1to1 posts a create request for a fixed radio id with the current time in
 * seconds and ignores the reply body.
 */
package com.jalvavik.app.fm.domain.mine.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.OrderCourseBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseCourseActivity extends BaseActivity {


    @BindView(R.id.iv_no1)
    RoundedImageView ivNo1;
    @BindView(R.id.iv_no_2)
    RoundedImageView ivNo2;
    @BindView(R.id.iv_no_3)
    RoundedImageView ivNo3;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_course;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, String> params = new HashMap<>();
        // Both callbacks go through DialogNetCallBack, and onError adds nothing to the base
        // handling, so this code does not touch the images after a failed request.
        ApiService.getAsync(true,
                "/api/user-passport/radio",
                params, new DialogNetCallBack<List<OrderCourseBean>>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    @Override
                    public void onResponse(List<OrderCourseBean> response, boolean isCache, int id) {
                        // Only a list with at least three courses fills the images. A response with
                        // fewer, or an empty one, leaves the placeholders untouched.
                        if (response != null && response.size() >= 3) {
                            List<OrderCourseBean> topData = response.subList(0, 3);
                            setTopUI(topData);

                        }
                    }
                }, this);


    }


    /**
     * Indexes 0 to 2 directly, so callers must pass at least three items; initData ensures this
     * with its size check. The same options show the 1x1 default picture in each image while
     * loading and on failure.
     */
    public void setTopUI(List<OrderCourseBean> topData) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);
        // Load the first three course images
        getImageLoader()
                .load(topData.get(0).getImage())
                .apply(options)
                .into(ivNo1);

        getImageLoader()
                .load(topData.get(1).getImage())
                .apply(options)
                .into(ivNo2);
        getImageLoader()
                .load(topData.get(2).getImage())
                .apply(options)
                .into(ivNo3);

    }

    /**
     * Created lazily on first use from the application context rather than this activity, so the
     * loader follows the application's lifecycle. Synchronized keeps two first calls from creating
     * two loaders.
     */
    @Override
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null)
            mImageLoader = Glide.with(BaseApplication.context());
        return mImageLoader;
    }

    public void order1to1() {
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", String.valueOf(675));
        // start_time is Unix time in whole seconds: integer division drops the milliseconds, so
        // 12345678 ms becomes "12345".
        params.put("start_time", String.valueOf(System.currentTimeMillis() / 1000));

        ApiService.postAsync(true,
                "/api/user-passport/create",
                params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }

                    // The reply body is not used; a success changes nothing on screen.
                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                    }
                }, this);


    }


}
