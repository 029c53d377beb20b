/*
 * Hosts the search screen: a SearchLayout for typing, history and hot keywords, and a
 * SearchResultFragment in fl_content that runs each query. During initWidget the layout is found,
 * then loadHotData wires the layout through initData and requests hot keywords. Last, the fragment
 * is built from the search type passed in the launching intent. Search history persists as one
 * comma-joined string under the key search_history; initData reads it and the layout's callbacks
 * write it back.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.HotBean;
import com.jalvavik.app.fm.domain.onetoone.constant.Constant;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.fl_content)
    FrameLayout flContent;

    public SearchResultFragment getFragment() {
        return fragment;
    }

    private SearchResultFragment fragment;
    private SearchLayout msearchLy;


    /**
     * Requires an Activity context, because the context is cast to Activity to apply the fade
     * transition that finish() repeats on exit.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(Constant.SEARCH_TYPE, type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getContentView() {
        return R.layout.demo;
    }

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @Override
    protected void initWidget() {
        super.initWidget();
        msearchLy = (SearchLayout) this.findViewById(R.id.msearchlayout);
        setBackIconMargin(this, rlContent);

        loadHotData();

        String type = getIntent().getStringExtra(Constant.SEARCH_TYPE);
        fragment = SearchResultFragment.newInstance(type);
        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        // History is stored comma-joined with a trailing comma. For example, the list a, b is
        // saved as "a,b," and splits back into [a, b], because split drops trailing empty strings.
        String historyStr = XDJYApplication.get("search_history", "");
        List<String> history = new ArrayList<String>();
        if (!TextUtils.isEmpty(historyStr)) {
            String[] historyArray = historyStr.split(",");
            history = Arrays.asList(historyArray);
        }

        msearchLy.initData(history == null ? new ArrayList<String>() : history, new ArrayList<String>(), new SearchLayout.setSearchCallBackListener() {
            @Override
            public void Search(String str) {
                // The fragment is assigned only after loadHotData has installed this callback, so
                // the null check covers that gap; each search also makes the results container
                // visible.
                if (fragment != null) {
                    flContent.setVisibility(View.VISIBLE);
                    fragment.lookupWord(str);
                }
            }

            @Override
            public void Back() {


                finish();
            }

            @Override
            public void ClearOldData() {
                XDJYApplication.set("search_history", "");
            }

            @Override
            public void SaveOldData(ArrayList<String> AlloldDataList) {
                StringBuilder allhistory = new StringBuilder();
                for (String link : AlloldDataList
                ) {
                    allhistory.append(link).append(",");

                }

                // An empty list leaves the stored string untouched; only ClearOldData writes an
                // empty value.
                if (!TextUtils.isEmpty(allhistory)) {

                    XDJYApplication.set("search_history", allhistory.toString());

                }

            }

            @Override
            public void clearSearch() {
                // Hides the results container until the next Search callback shows it again.
                flContent.setVisibility(View.GONE);
            }
        });
    }

    public void loadHotData() {

        // initData runs before the request, so the layout already has history and callbacks when
        // hot keywords arrive asynchronously.
        initData();
        Map<String, String> params2 = new HashMap<>();
        ApiService.getAsync(true, true, "/api/search/hot", params2, new DialogNetCallBack<HotBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(HotBean response, boolean isCache, int id) {

                // The hot list and the recommended default keyword are applied separately, so
                // either one may be missing from the response without skipping the other.
                if (response != null) {

                    if (response.getHot() != null) {
                        msearchLy.initData(response.getHot());
                    }

                    if (response.getRecommend() != null) {
                        msearchLy.setDefaultKeyWord(response.getRecommend().getKeyword());
                    }



                }



            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);

            }
        }, this);



    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
