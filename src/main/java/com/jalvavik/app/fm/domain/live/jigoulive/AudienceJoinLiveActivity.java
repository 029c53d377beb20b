/*
 * Plays an institution live room as an audience member: start packs a BudleLiveInfo into the
 * intent, initBundle reads it back, and initWidget goes fullscreen, sets the player mode and asks
 * for camera and microphone permission. A presenter is built from the room and anchor IDs and told
 * to log in to the room only when both permissions are granted, so mPresenter stays null
 * otherwise. Orientation changes swap the player between its full and small layouts, finish logs
 * out of the room, and onDestroy releases the player view.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.JIGouLiveInfo;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.NewStatusUtil;

import java.util.List;

/**
 * @desp: 机构观众活动
 */
public class AudienceJoinLiveActivity extends BaseActivity {

    private static final int RC_CAMERA_RECORD_AUDIO = 0x11;
    @BindView(R.id.live_player_view)
    LivePlayerView livePlayerView;

    /**
     * The extra key "live_info" must match the key initBundle reads, and BudleLiveInfo has to be
     * Serializable to travel as an Intent extra.
     */
    public static void start(Context context, BudleLiveInfo data) {
        Intent starter = new Intent(context, AudienceJoinLiveActivity.class);
        starter.putExtra("live_info", data);
        context.startActivity(starter);
    }

    /**
     * Assigned only in the permission callback after both permissions are granted, which is why
     * finish checks it for null.
     */
    private LiveContract.Presenter mPresenter;
    private BudleLiveInfo budleLiveInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_live_audience;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // There is no null check here; the permission callback later reads the room and anchor IDs
        // from this object.
        budleLiveInfo = (BudleLiveInfo) bundle.getSerializable("live_info");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Hides the system status bar for the whole window, and then the status bar colour is set
        // for portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreenStatusBar(false);

        if (livePlayerView != null) livePlayerView.updatePlayerViewMode();

        requestExternalStorage();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void finish() {
        // Leaving the room happens after super.finish, and only if the presenter was ever created.
        super.finish();
        if (mPresenter != null) mPresenter.loginoutRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player view when the activity is destroyed; the null check covers a view
        // that was never bound.
        if (livePlayerView != null) livePlayerView.onDestory();
    }

    /**
     * true gives a transparent bar with a dim overlay for landscape; false turns light-status-bar
     * mode off and paints the bar black for portrait.
     */
    public void setScreenStatusBar(boolean isfull) {
        if (!isfull) {
            NewStatusUtil.setLightStatusBar(this, false);
            NewStatusUtil.setStatusBarColor(this, R.color.color_000000);
        } else {
            NewStatusUtil.transparencyBar(this);
            NewStatusUtil.setStatusBarColor(this, R.color.color_10_black);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePlayerView != null) {
            // Refreshes the player mode each time the activity returns to the foreground, as
            // initWidget and onConfigurationChanged also do.
            livePlayerView.updatePlayerViewMode();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than from newConfig; landscape
        // switches to the full player and the translucent bar, and any other orientation switches
        // to the small player and the black bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setScreenStatusBar(true);
            if (livePlayerView != null) {
                livePlayerView.exchangeViewToFull();
                livePlayerView.updatePlayerViewMode();
            }

        } else {
            this.setScreenStatusBar(false);
            if (livePlayerView != null) {
                livePlayerView.exchangeViewToSmall();
                livePlayerView.updatePlayerViewMode();
            }
        }
    }

    /**
     * 获取权限
     */
    public void requestExternalStorage() {
        // Requests CAMERA and RECORD_AUDIO only. The explain callback and the settings callback
        // show the same reason text for the denied list, and the beforeRequest flag is not
        // consulted.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "本功能需要录音和相机权限才能正常使用", "允许", "取消");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "本功能需要录音和相机权限才能正常使用", "允许", "取消");
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // allGranted is true only when both permissions are granted, so a partial
                        // grant ends in the toast and no room login happens.
                        if (allGranted) {
                            JIGouLiveInfo jiGouLiveInfo = new JIGouLiveInfo();
                            jiGouLiveInfo.setRoomId(budleLiveInfo.getRoomID());
                            jiGouLiveInfo.setAnchorID(budleLiveInfo.getAnchorID());
                            if (livePlayerView != null) {
                                mPresenter = livePlayerView.newPresenter(jiGouLiveInfo);
                                mPresenter.loginRoom();
                            }
                        }else{
                            Toast.makeText(AudienceJoinLiveActivity.this,"未给予功能所需权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
