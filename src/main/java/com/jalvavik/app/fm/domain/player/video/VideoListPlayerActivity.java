/*
 * Hosts a full-screen list of short videos by placing one VideoListPlayerFragment into its content
 * frame. Callers launch it through either start method, which put the content id, title, list type
 * and optional module data into the intent; initBundle reads them back before initWidget uses
 * them. initWidget styles the dark title bar and clears the shared player view and floating-video
 * helpers. It then builds the fragment, wires a VideoListPresenter to it and adds it. Window focus
 * changes are forwarded so the fragment can re-apply its portrait or landscape layout.
 */
package com.jalvavik.app.fm.domain.player.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

import java.util.List;

public class VideoListPlayerActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    public HeadTitleLayout headTitleLayout;

    /**
     * Declared but not assigned anywhere in this class.
     */
    private List<ContentBean> mData;
    private VideoListPlayerFragment fragment;
    private String contentId, title;
    private MoudleInfo moudleInfo;

    /**
     * Read with getLong, so a launch intent without "listType" leaves this at 0.
     */
    private long listType;

    /**
     * Sets player type 1 on the caller's own CourseBean before copying its fields. No
     * "knowledgeData" extra is added, so moudleInfo ends up null for this path.
     */
    public static void start(Context context, CourseBean courseBean) {
        courseBean.setPlayerType(1);
        Intent intent = new Intent(context, VideoListPlayerActivity.class);
        intent.putExtra("contentId", courseBean.getContentId());
        intent.putExtra("title", courseBean.getTitle());
        intent.putExtra("listType", courseBean.getPlayListType());
        context.startActivity(intent);
    }

    public static void start(Context context, String contentId, String title, long listType, MoudleInfo knowledgeData) {
        Intent intent = new Intent(context, VideoListPlayerActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        intent.putExtra("knowledgeData", knowledgeData);
        intent.putExtra("listType", listType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_video_player;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        contentId = bundle.getString("contentId");
        title = bundle.getString("title");
        listType = bundle.getLong("listType");
        // getSerializable returns null when the extra is absent, so moudleInfo is null here and is
        // passed on as null.
        moudleInfo = (MoudleInfo) bundle.getSerializable("knowledgeData");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        getWindow().addFlags(8192);

        headTitleLayout.setHeadBackGround(getResources().getColor(com.jalvavik.app.fm.R.color.color_100_black));
        headTitleLayout.setTitleTextColor(getResources().getColor(com.jalvavik.app.fm.R.color.white));
        headTitleLayout.setBackButton(com.jalvavik.app.fm.R.mipmap.icon_short_video_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event fires only for revenue-model users; every user still finishes
                // the activity.
                if (AccountHelper.isRevenueModelUser()) {
                    BuryingPointUtils.WeeklyLesson_List();
                }
                finish();
            }
        });

        setBackIconMargin(VideoListPlayerActivity.this, headTitleLayout);
        //清除PlayerView
        AliyunPlayerProvide.get().clearAliyunPlayerView();
        FloatLeadClassVideoHelper.onDestoryV();
        FloatTempAudienceVideoHelper.onDestoryV();

        fragment = VideoListPlayerFragment.newInstance(contentId, listType);
        // The fragment is passed twice, for the presenter's two view roles; the presenter instance
        // is not kept in a field here.
        new VideoListPresenter(fragment, fragment, VideoListPlayerActivity.this, listType,moudleInfo);
        addFragment(com.jalvavik.app.fm.R.id.fl_content, fragment);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Null until initWidget has created the fragment.
        if (fragment != null) {
            fragment.updatePlayerViewMode();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
