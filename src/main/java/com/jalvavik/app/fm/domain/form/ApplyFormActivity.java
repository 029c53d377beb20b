/*
 * Collects a name, company and job title and posts them with a course type to
 * "/api/term-user/apply". start passes the course type and a header image URL as extras, which
 * initBundle reads. initWidget loads the image into ivTop and makes the back icon finish the
 * screen. The submit click shows a toast for each empty field, then commit rejects any empty value
 * and, after a successful response, opens ApplyFormSuccessActivity and closes this screen.
 */
package com.jalvavik.app.fm.domain.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyFormActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView headTitleLayout;

    @BindView(R.id.nesedscrollView)
    NestedScrollView nesedscrollView;

    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_company)
    EditText et_company;

    @BindView(R.id.et_job)
    EditText et_job;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private String courseType;//emba 等等

    private String imgUrl;//页面顶部图片

    public static void start(Context context, String type, String imgUrl) {
        Intent intent = new Intent(context, ApplyFormActivity.class);
        intent.putExtra("courseType", type);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_form;
    }

    @Override
    protected boolean isNeedStatus() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();


        headTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setBackIconMargin(this, headTitleLayout);


        // A null URL skips loading and keeps the layout's image; with a URL, the default course
        // picture shows while loading and if loading fails.
        if (imgUrl != null) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            Glide.with(BaseApplication.context()).load(imgUrl).dontAnimate().apply(options).into(ivTop);
        }
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        courseType = bundle.getString("courseType");
        imgUrl = bundle.getString("imgUrl");
        return true;
    }

    @OnClick({R.id.tv_commit})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {

            String name = et_name.getText().toString().trim();
            String company = et_company.getText().toString().trim();
            String job = et_job.getText().toString().trim();
            // None of these checks returns, so each empty field adds its own toast and commit is
            // still called. For example, an empty company alone gives one toast, and commit then
            // returns without posting.
            if (TextUtils.isEmpty(name)) {
                XDJYApplication.showToast("请输入您的姓名");
            }
            if (TextUtils.isEmpty(company)) {
                XDJYApplication.showToast("请输入您的公司名称");
            }
            if (TextUtils.isEmpty(job)) {
                XDJYApplication.showToast("请选择您的职务");
            }
            commit(name, company, job);

        }
    }

    public void commit(String name, String company, String profession) {
        // The same emptiness check again, so no request is ever built with an empty value.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(company) || TextUtils.isEmpty(profession)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("company", company);
        map.put("profession", profession);
        // A missing course type falls back to "emba".
        if (courseType != null) {
            map.put("type", courseType);
        } else {
            map.put("type", "emba");
        }
        ApiService.postAsync(true, "/api/term-user/apply", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(),this,  false) {
            @Override
            public void onResponse(EmptyBean data, boolean isCache, int id) {
                // The success screen is started before this one finishes, so Back from it does not
                // return to the filled form.
                ApplyFormSuccessActivity.start(ApplyFormActivity.this);
                finish();

            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Only delegates to the callback's default error handling; the form stays open
                // with its entries.
                super.onError(call, response, e, id);

            }
        }, this);
    }
}
