/*
 * Device-check screen. It first shows a description fragment, and tapping the start button swaps
 * in DeviceTestFragment with the room id passed in the launch intent. During data setup it empties
 * a stored preference value, pauses the audio service if one exists, clears the player view and
 * closes the floating video windows.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

/**
 * 设备检测
 */
public class DeviceTestingActivity extends BaseActivity {

    /**
     * This id comes from the imported uikit R, while the start button and layout use the app's R
     * written out in full.
     */
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(com.jalvavik.app.fm.R.id.tv_begin)
    TextView tvBegin;

    /**
     * Passes an empty room id, so getStringExtra later returns "" rather than null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceTestingActivity.class);
        intent.putExtra("roomId","");
        context.startActivity(intent);
    }

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, DeviceTestingActivity.class);
        intent.putExtra("roomId",roomId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return com.jalvavik.app.fm.R.layout.activity_device_testing;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("设备检测");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this,headTitleLayout);
        DeviceDescFragment deviceDescFragment = new DeviceDescFragment();
        // The description fragment goes into fl_content first, and the start tap later replaces it
        // in the same container.
        addFragment(com.jalvavik.app.fm.R.id.fl_content,deviceDescFragment);
        // The room id is read once here and captured by the click listener below.
        String roomId = getIntent().getStringExtra("roomId");
        tvBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button after the first tap keeps a second tap from replacing the test
                // fragment again.
                tvBegin.setVisibility(View.GONE);
                replaceFragment(com.jalvavik.app.fm.R.id.fl_content,new DeviceTestFragment(roomId), "DeviceDescFragment");
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Each time data is set up, "keyValue" in the private "Device_test" preferences is
        // overwritten with an empty string. commit writes it synchronously.
        SharedPreferences sp = getSharedPreferences("Device_test",MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("keyValue","");
        edit.commit();
        AudioService audioService = AudioServiceManager.get().getService();
        // The audio service can be null when it has not been started, so pause is called only when
        // it exists.
        if (audioService != null){
            audioService.pause();
        }
        // These calls clear the shared player view and close the floating video windows, so no
        // other video stays on screen during the check.
        AliyunPlayerProvide.get().clearAliyunPlayerView();
        FloatVideoHelper.closeWindow();
        FloatTempAudienceVideoHelper.onDestoryV();
        FloatLeadClassVideoHelper.onDestoryV();

    }

}
