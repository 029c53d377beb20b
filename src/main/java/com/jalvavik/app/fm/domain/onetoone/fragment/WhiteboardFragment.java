/*
 * Shows a lesson replay: the class video plays in the ReplayControl and a text line shows the
 * whiteboard id and the current class time against the lesson length. A newInstance flag marks the
 * live mode, which hides the replay controls. replay stores the board id and time range and starts
 * playback, and progress events from the player call showReplayTime. finishReplayPage detaches the
 * listener and releases the player.
 */
package com.jalvavik.app.fm.domain.onetoone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.onetoone.replay.PlayEventListener;
import com.jalvavik.app.fm.domain.onetoone.replay.ReplayControl;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;

/**
 * 课堂白板页：回放时（ReplayActivity）播放课堂录像，白板区显示回放的白板和当前回放到的课堂时间。
 */
public class WhiteboardFragment extends BaseFragment {

    private static final String KEY_LIVE = "is_live";

    private boolean isLive;
    private ReplayControl replayControl;
    private TextView boardInfoView;
    private String whiteboardUid;
    private long startTime;
    private long endTime;

    /**
     * @param isLive true 为上课时的实时白板，false 为回放
     */
    public static WhiteboardFragment newInstance(boolean isLive) {
        WhiteboardFragment fragment = new WhiteboardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_LIVE, isLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_whiteboard;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing flag is read as false, so a fragment built without newInstance behaves as a
        // replay.
        isLive = bundle.getBoolean(KEY_LIVE, false);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        replayControl = root.findViewById(R.id.replay_control);
        boardInfoView = root.findViewById(R.id.tv_board_info);
        // 实时白板没有回放进度条
        replayControl.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    /**
     * 回放一节课：whiteboardUid 为课堂白板，startTime 到 endTime 为课堂时间（毫秒），
     * videoUrl 为课堂录像，没有录像时只显示白板
     */
    public void replay(String whiteboardUid, PlayerView videoView, String videoUrl, long startTime, long endTime) {
        // These are stored before the first showReplayTime, which uses them to compute the total
        // time.
        this.whiteboardUid = whiteboardUid;
        this.startTime = startTime;
        this.endTime = endTime;
        showReplayTime(0);
        // With no video there is no progress to drive, so the info line stays at 0 out of the
        // total.
        if (TextUtils.isEmpty(videoUrl)) {
            replayControl.setVisibility(View.GONE);
            return;
        }
        replayControl.setVisibility(View.VISIBLE);
        // The listener is set before setPlayer and play so the first progress callbacks reach
        // showReplayTime.
        replayControl.setPlayEventListener(new ReplayProgress());
        replayControl.setPlayer(videoView, videoUrl);
        replayControl.play();
    }

    /**
     * 白板区标出回放的白板和回放到的课堂时间
     */
    private void showReplayTime(long progress) {
        // Returns quietly when called before initWidget has found the text view.
        if (boardInfoView == null) {
            return;
        }
        // A reversed or equal time range gives a total of 0 instead of a negative length.
        long total = Math.max(0, endTime - startTime);
        // Example: start 1000 and end 61000 give a total of 60000, so a progress of 75000 is shown
        // as 60000. When the total is 0, progress is shown unclamped.
        long position = total > 0 ? Math.min(progress, total) : progress;
        String board = TextUtils.isEmpty(whiteboardUid) ? "" : whiteboardUid + "  ";
        boardInfoView.setText(board + TimeFormater.formatMs(position) + "/" + TimeFormater.formatMs(total));
    }

    /**
     * 离开回放页：停止并释放播放器
     */
    public void finishReplayPage() {
        if (replayControl != null) {
            // The listener is cleared first so no callback updates the view while the player is
            // being released.
            replayControl.setPlayEventListener(null);
            replayControl.onDestory();
        }
    }

    private class ReplayProgress implements PlayEventListener {
        @Override
        public void start() {
        }

        @Override
        public void rePlay() {
            showReplayTime(0);
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void seekTo(long pos) {
            showReplayTime(pos);
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onAutoCompletion() {
            // Shows the full lesson length; through the clamp in showReplayTime this matches the
            // total even if the player reported a little more.
            showReplayTime(endTime - startTime);
        }

        @Override
        public void onBufferingUpdate(int per) {
        }

        @Override
        public void updateProgress(long progress, long buffered, long duration) {
            showReplayTime(progress);
        }

        @Override
        public void onError(String msg) {
        }
    }
}
