/*
 * Screen that replays a recorded whiteboard session next to an optional video. All input comes
 * from intent extras: a session uid, start and end times and a video URL. With no URL the player
 * view is hidden and a placeholder image is shown instead. The whiteboard fragment is added in
 * initWidget, but replay is only started from onCreatedView, once the fragment reports that its
 * view exists. That start hands over the PlayerView found here. On destroy the fragment is told to
 * finish its replay page before the activity tears down.
 */
package com.jalvavik.app.fm.domain.onetoone.replay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.onetoone.fragment.WhiteboardFragment;

public class ReplayActivity extends BaseActivity implements BaseFragment.FragmentStateListener {
    private PlayerView mVideoView;
    private WhiteboardFragment mWhiteboardFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_replay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mVideoView = findViewById(R.id.video_view);
        String videoUrl = getIntent().getStringExtra("white_board_url");
        mVideoView.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_temp).setVisibility(TextUtils.isEmpty(videoUrl) ? View.VISIBLE : View.GONE);

        mWhiteboardFragment = WhiteboardFragment.newInstance(false);
        mWhiteboardFragment.setFragmentStateListener(this);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_whiteboard, mWhiteboardFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreatedView(Fragment fragment) {
        if (fragment == mWhiteboardFragment) {
            Intent intent = getIntent();
            String whiteboardUid = intent.getStringExtra("white_board_uid");
            // Missing start or end extras default to 0.
            long startTime = intent.getLongExtra("white_board_start_time", 0);
            long endTime = intent.getLongExtra("white_board_end_time", 0);
            String videoUrl = intent.getStringExtra("white_board_url");
            mWhiteboardFragment.replay(whiteboardUid, mVideoView, videoUrl, startTime, endTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the fragment can finish its replay while the activity is
        // still alive.
        mWhiteboardFragment.finishReplayPage();
        super.onDestroy();
    }

    public void onClickBack(View view) {
        finish();
    }
}
