/*
 * Mirrors the meeting service's status on a screen built in code and lets the user leave. onCreate
 * checks for a running meeting before it builds views and subscribes, so later paths can count on
 * the service and views existing; onMeetingStatusChanged then either finishes or calls
 * refreshMeetingInfo. Leaving goes from the button or back key through confirmLeaveMeeting's
 * dialog to leaveMeeting, and the screen waits for the IDLE callback to close.
 */
package com.jalvavik.app.fm.domain.live.customizedmeetingui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * 自定义会议界面：LiveHelper 在会议进入连接状态时打开（自定义会议界面开启时）。
 * Shows the meeting number and the meeting status as the meeting service reports it, and leaves the meeting from
 * its leave button or the back key (after a confirmation). It closes once the meeting is over (status back to IDLE)
 * or has failed, and at once when it is opened with no meeting going on.
 */
public class MyMeetingActivity extends AppCompatActivity implements MeetingServiceListener {

    /**
     * Fetched once in onCreate; when it is null the activity has already finished.
     */
    private MeetingService mMeetingService;
    private TextView mTvMeetingNo;
    private TextView mTvStatus;
    private Button mBtnLeave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMeetingService = ZoomSDK.getInstance().getMeetingService();
        // Returns before setContentView and addListener, so an activity closed here has no views
        // and gets no status callbacks.
        if (mMeetingService == null || !isMeetingGoingOn(mMeetingService.getMeetingStatus())) {
            finish();
            return;
        }
        setContentView(createContentView());
        // The listener is added only after the views exist, because the callback updates them.
        mMeetingService.addListener(this);
        // Shows the status current at start instead of waiting for the next callback.
        refreshMeetingInfo(mMeetingService.getMeetingStatus());
    }

    /**
     * LiveHelper opens this screen with REORDER_TO_FRONT, so a running instance comes here for a new meeting.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same check as onCreate: a new intent arriving after the meeting ended or failed closes
        // the screen.
        if (mMeetingService == null || !isMeetingGoingOn(mMeetingService.getMeetingStatus())) {
            finish();
            return;
        }
        refreshMeetingInfo(mMeetingService.getMeetingStatus());
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED) {
            // The toast shows the callback's errorCode, for example 进入课堂失败（1）; internalErrorCode
            // is not shown.
            Toast.makeText(this, "进入课堂失败（" + errorCode + "）", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // IDLE marks the end of a meeting, including one left through leaveMeeting.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE) {
            finish();
            return;
        }
        refreshMeetingInfo(meetingStatus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen without the
        // dialog, and it does nothing while disconnecting.
        confirmLeaveMeeting();
    }

    @Override
    protected void onDestroy() {
        if (mMeetingService != null) {
            mMeetingService.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Any status other than IDLE and FAILED counts, so CONNECTING or WAITINGFORHOST keep the
     * screen open.
     */
    private boolean isMeetingGoingOn(MeetingStatus status) {
        return status != MeetingStatus.MEETING_STATUS_IDLE && status != MeetingStatus.MEETING_STATUS_FAILED;
    }

    private void refreshMeetingInfo(MeetingStatus status) {
        long meetingNo = mMeetingService.getCurrentRtcMeetingNumber();
        // A number of 0 or less gives an empty line instead of "会议号：0".
        mTvMeetingNo.setText(meetingNo > 0 ? "会议号：" + meetingNo : "");
        mTvStatus.setText(getStatusText(status));
        // 离开中不能再点离开
        mBtnLeave.setEnabled(status != MeetingStatus.MEETING_STATUS_DISCONNECTING);
    }

    private String getStatusText(MeetingStatus status) {
        // Statuses not listed here, IDLE and FAILED among them, show an empty text.
        switch (status) {
            case MEETING_STATUS_CONNECTING:
                return "正在进入课堂…";
            case MEETING_STATUS_WAITINGFORHOST:
                return "等待老师开始上课…";
            case MEETING_STATUS_IN_WAITING_ROOM:
                return "正在等候室等待老师允许进入…";
            case MEETING_STATUS_INMEETING:
            case MEETING_STATUS_WEBINAR_PROMOTE:
            case MEETING_STATUS_WEBINAR_DEPROMOTE:
                return "课堂进行中";
            case MEETING_STATUS_RECONNECTING:
                return "网络中断，正在重新连接…";
            case MEETING_STATUS_DISCONNECTING:
                return "正在离开课堂…";
            default:
                return "";
        }
    }

    private void confirmLeaveMeeting() {
        // The status is read from the service, not from the button, so the back key also opens no
        // dialog while leaving.
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            return;
        }
        // Cancel only dismisses the dialog; only the positive button leaves.
        new AlertDialog.Builder(this)
                .setMessage("确定要离开课堂吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveMeeting();
                    }
                })
                .show();
    }

    /**
     * Leaves without ending the meeting for the others; the screen closes when the meeting service reports IDLE.
     */
    private void leaveMeeting() {
        // Disables the button and shows the leaving text at once, before the service reports
        // DISCONNECTING, so a second tap cannot start another leave.
        mBtnLeave.setEnabled(false);
        mTvStatus.setText(getStatusText(MeetingStatus.MEETING_STATUS_DISCONNECTING));
        mMeetingService.leaveCurrentMeeting(false);
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Title, meeting number, status text and a 48dp leave button are stacked vertically on a
        // dark background.
        root.setBackgroundColor(Color.rgb(0x1F, 0x1F, 0x1F));
        int padding = dp2px(16);
        root.setPadding(padding, padding, padding, padding);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("直播课堂");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvMeetingNo = new TextView(this);
        mTvMeetingNo.setTextColor(Color.LTGRAY);
        mTvMeetingNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvMeetingNo.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams meetingNoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        meetingNoParams.topMargin = dp2px(4);
        root.addView(mTvMeetingNo, meetingNoParams);

        mTvStatus = new TextView(this);
        mTvStatus.setTextColor(Color.WHITE);
        mTvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvStatus.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the status text take all the height left between the number
        // line and the button.
        root.addView(mTvStatus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mBtnLeave = new Button(this);
        mBtnLeave.setText("离开课堂");
        mBtnLeave.setTextColor(Color.WHITE);
        mBtnLeave.setBackgroundColor(Color.rgb(0xE0, 0x3E, 0x3E));
        mBtnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeaveMeeting();
            }
        });
        root.addView(mBtnLeave, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));
        return root;
    }

    private int dp2px(float dp) {
        // Converts dp to pixels for this display and truncates; at a density of 2.75, 16dp gives
        // 44 and 4dp gives 11.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
