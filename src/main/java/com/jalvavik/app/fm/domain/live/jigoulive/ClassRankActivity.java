/*
 * Shows how one class ranks in a live-session participation contest. The header is filled from the
 * PkClassInfo passed in, the list of ranked classes comes from /api/live/class-ranking, and the
 * member list for the popup comes from /api/live/my-class, with both requests keyed by liveId.
 * initWidget sends the ranking request, builds the header and the adapter, and fades the title bar
 * as the app bar collapses; initData then sends the members request. Tapping the total or joined
 * counter opens RankDialogFragment with whatever member list has arrived by then.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.PkClassInfo;
import com.jalvavik.app.fm.bean.RankJoinBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.live.adapter.ClassPKRankingAdapter;
import com.jalvavik.app.fm.domain.live.adapter.RankDialogFragment;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.NewStatusUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desp: 班级PK排名详情
 */
public class ClassRankActivity extends BaseActivity {
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_degress)
    TextView tvDegree;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Read from the extras; if it is null the header stays empty and only the list loads.
     */
    private PkClassInfo classInfo;
    private ClassPKRankingAdapter mAdapter;
    /**
     * Stays null until /api/live/my-class answers with a non-null list, and is handed to the
     * dialog as it stands.
     */
    private List<RankJoinBean> rankNamelist;

    private String liveId;

    /**
     * classInfo goes in through a Bundle and liveId as a plain extra; initBundle reads both back
     * from the same extras, so the keys must match.
     */
    public static void start(Context context, PkClassInfo classInfo, String liveId) {
        Intent intent = new Intent(context, ClassRankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfo", classInfo);
        intent.putExtras(bundle);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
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
    protected int getContentView() {
        return R.layout.activity_classpk_ranking;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classInfo = (PkClassInfo) bundle.getSerializable("classInfo");
        liveId = bundle.getString("liveId");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The bar starts fully transparent, and the offset listener below gives it colour as the
        // app bar scrolls.
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.setBackButton(R.mipmap.abc_icon_back_nav_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRankingInfo();

        headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_ffffff));
        headTitleLayout.setTitle("直播学习参与度班级PK");
        // The title text also starts transparent, so at first only the back icon shows.
        headTitleLayout.setTitleTextColor(getResources().getColor(R.color.trans));

        setBackIconMargin(this, headTitleLayout, 1);

        if (classInfo != null && classInfo.getRankingInfo() != null) {
            PkClassInfo.RankingInfoBean rankingInfoBean = classInfo.getRankingInfo();
            PkClassInfo.RankingInfoBean.TermClassBean termClassBean = rankingInfoBean.getTermClass();
            if (termClassBean != null) {
                tvClassName.setText(termClassBean.getName());
                if (classInfo.getRanking() != null) {
                    final String preTips = "班级PK";

                    // Worked example: ranking 3 gives "班级PK第 3 名". "第 " sits at index 4 and " 名"
                    // at index 7, so the span covers indices 5 and 6, which are the space and the
                    // digit.
                    final String tips = String.valueOf(preTips + "第 " + classInfo.getRanking() + " 名");
                    final SpannableString ss = new SpannableString(tips);

                    int start2 = ss.toString().indexOf(" 名");
                    int start = ss.toString().indexOf("第 ");  //第一个出现的位置
                    // tips is built just above, so both markers are present and this check always
                    // passes; the span gives the rank color_F5A623 with normal weight and no
                    // underline.
                    if (start >= 0) {
                        // This ClickableSpan has an empty onClick and is used only for its
                        // updateDrawState styling.
                        ss.setSpan(new ClickableSpan() {
                                       @Override
                                       public void onClick(View v) {
                                       }

                                       @Override
                                       public void updateDrawState(TextPaint ds) {
                                           super.updateDrawState(ds);
                                           ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                                           ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_F5A623));
                                           ds.setUnderlineText(false);
                                       }
                                   },
                                start + 1,
                                start2,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    tvClassNum.setText(ss);
                } else {
                    // A null ranking means the class is not ranked, so a fixed message replaces
                    // the styled text.
                    tvClassNum.setText("班级暂未参与排名");
                }
                // Concatenating with "" hands setText a CharSequence; a bare int would be taken as
                // a string resource ID.
                tvAll.setText("" + rankingInfoBean.getTotalNum());
                tvJoin.setText("" + rankingInfoBean.getNowNum());
                tvDegree.setText(rankingInfoBean.getPercentage() + "%");
            }
        }

        // The adapter starts empty and is filled by getRankingInfo's response through setNewData.
        mAdapter = new ClassPKRankingAdapter(R.layout.item_class_ranking);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While the collapse is within 100dp, alpha is |offset| divided by 200dp and
                // scaled to 0-255, so it reaches only about half: at 50dp q = 0.25 and i = 63, and
                // at 100dp i = 127. Past 100dp the bar jumps to opaque white with a dark title,
                // back icon and right button.
                if (Math.abs(verticalOffset) <= DensityUtil.dip2px(100)) {
                    float q = (float) Math.abs(verticalOffset) / DensityUtil.dip2px(200);
                    int i = (int) (q * 255);
                    headTitleLayout.getIvBack().setImageResource(R.mipmap.abc_icon_back_nav_light);
                    headTitleLayout.setHeadBackGround((Color.argb(i, 255, 255, 255)));
                    headTitleLayout.setTitleTextColor(Color.argb(i, 255, 255, 255));
                    // The right button stays opaque white while the bar is translucent.
                    headTitleLayout.getBtnRight().setTextColor(Color.argb(255, 255, 255, 255));
                    NewStatusUtil.setStatusBarNoResoureColor(ClassRankActivity.this, Color.argb(i, 255, 255, 255));
                } else {
                    headTitleLayout.setTitleTextColor(BaseApplication.context().getResources().getColor(R.color.color_333333));
                    headTitleLayout.getIvBack().setImageResource(R.mipmap.abc_icon_back_nav_dark);
                    headTitleLayout.setHeadBackGround(Color.argb(255, 255, 255, 255));
                    headTitleLayout.getBtnRight().setTextColor(BaseApplication.context().getResources().getColor(R.color.color_333333));
                    NewStatusUtil.setStatusBarNoResoureColor(ClassRankActivity.this, Color.argb(255, 255, 255, 255));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getNameRanking();
    }

    /**
     * Fetches the ranked class list for the recycler view; errors are ignored, and a null body
     * leaves the list as it was.
     */
    private void getRankingInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        ApiService.getAsync(true, "/api/live/class-ranking", params, new DialogNetCallBack<List<PkClassInfo.RankingInfoBean>>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<PkClassInfo.RankingInfoBean> response, boolean isCache, int id) {
                if (response != null) mAdapter.setNewData(response);
            }
        }, this);
    }

    /**
     * Fetches the member list used by the popup; errors and null bodies leave rankNamelist
     * unchanged, so it may still be null.
     */
    private void getNameRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        ApiService.getAsync(true, "/api/live/my-class", params, new DialogNetCallBack<List<RankJoinBean>>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {

            }

            @Override
            public void onResponse(List<RankJoinBean> response, boolean isCache, int id) {
                if (response != null) {
                    rankNamelist = response;
                }
            }
        }, this);
    }

    /**
     * ll_all and ll_join share one branch that opens the same centred dialog, sized to the screen
     * width minus 60dp and the screen height minus 200dp; its dismiss and result listeners do
     * nothing.
     */
    @OnClick({R.id.ll_all, R.id.ll_join})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
            case R.id.ll_join:
                int width = ScreenUtils.getWidth(XDJYApplication.context()) - DensityUtil.dip2px(60);
                int height = ScreenUtils.getHeight(this) - DensityUtil.dip2px(200);
                // setModel receives rankNamelist as it stands, so a tap before the my-class
                // response arrives passes null.
                RankDialogFragment.newBuilder()
                        .setSize(width, height)
                        .setModel(rankNamelist)
                        .setGravity(Gravity.CENTER)
                        .build()
                        .setDialogDismissListener(new DialogDismissListener() {
                            @Override
                            public void dismiss(DialogFragment dialog) {
                            }
                        })
                        .setDialogResultListener(new DialogResultListener<String>() {
                            @Override
                            public void result(String s) {
                            }
                        })
                        .show(getSupportFragmentManager(), "RankDialogFragment");
                break;
            default:
                break;
        }
    }
}
