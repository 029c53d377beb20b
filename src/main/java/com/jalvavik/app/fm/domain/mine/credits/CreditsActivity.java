/*
 * Shows the user's total credits and hosts the per-course score list. initWidget sets up the
 * header and adds a TranScriptFragment whose presenter reports empty, error and loaded states back
 * through the EmptyView methods here. initData separately fetches the total and writes it into
 * tvTotal. The two sources are independent, so the total can appear even when the list is empty or
 * failed.
 */
package com.jalvavik.app.fm.domain.mine.credits;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ScoreBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.domain.mine.transcript.TranScriptFragment;
import com.jalvavik.app.fm.domain.mine.transcript.TranscriptPresenterImp;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的学分：上方是总学分（/api/personal/score-total），下方是各课程的得分列表。
 */
public class CreditsActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_credits_total)
    TextView tvTotal;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * A plain start with no extras, and no result is returned to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreditsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_credits;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle("我的学分");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TranScriptFragment fragment = TranScriptFragment.newInstance();
        // presenter 在构造时把自己交给列表页，列表的空/错误状态回到本页
        new TranscriptPresenterImp(this, fragment, this);
        // The presenter is created before addFragment, so the fragment already holds it when it is
        // added.
        addFragment(R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request carries no parameters, and the empty map only fills the required argument.
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/personal/score-total", map,
                new DialogNetCallBack<ScoreBean>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onResponse(ScoreBean response, boolean isCache, int id) {
                        // A null body leaves tvTotal unchanged. Otherwise the score is shown as
                        // its decimal string, for example 12 becomes "12", whether or not isCache
                        // is set.
                        if (response != null) {
                            tvTotal.setText(String.valueOf(response.getScore()));
                        }
                    }
                }, this);
    }

    @Override
    public void showEmptyLayout() {
        // The message is set just before the type each time, so the empty state always shows this
        // text.
        emptyLayout.setNoDataContent("还没有获得学分哦～");
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }
}
