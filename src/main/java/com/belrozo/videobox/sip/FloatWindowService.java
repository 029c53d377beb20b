/*
 * Shows a small draggable overlay window during a SIP call, with the elapsed call time in it, and
 * reopens the in-call screen when it is tapped. onCreate builds the window in createToucher,
 * attaches tap and drag handling, registers for call events and, through initTimeState, starts the
 * timer if the current call is already under way. The timer is a handler message that re-posts
 * itself every second and reads the elapsed time from the call manager. The service stops itself
 * when tapped or when no call IDs remain in the manager's cache, and onDestroy removes the window,
 * the listener and any pending timer message.
 */
package com.belrozo.videobox.sip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.androidlib.util.OsUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

public class FloatWindowService extends Service {

    private static final String TAG = "FloatWindowService";
    /**
     * Message code of the self-repeating timer; onDestroy removes pending messages with this code
     * to end the loop.
     */
    private static final int MSG_REFRESH_CALL_TIME = 1;

    RelativeLayout toucherLayout;

    ImageView imageButton1;

    TextView timeState;

    WindowManager windowManager = null;

    WindowManager.LayoutParams params = null;

    /**
     * Stays -1 if the platform's status-bar height resource is not found, in which case the drag
     * math subtracts -1 and moves the window one pixel lower.
     */
    int statusBarHeight = -1;
    /**
     * Window size in dp, converted to pixels in createToucher; half of each is used while dragging
     * to keep the finger at the window's centre.
     */
    private final float WIDTH = 55;
    private final float HEIGHT = 80;

    /**
     * Created during service construction on the main thread, so its messages run there and can
     * update timeState directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_CALL_TIME) {
                final CmmSIPCallManager callMgr = CmmSIPCallManager.getInstance();
                // A time of zero or less shows an empty label instead of a formatted duration.
                long time = callMgr.getCallElapsedTime(callMgr.getCurrentCallID());
                if (time > 0) {
                    String timeFormatedStr = TimeUtil.formateDuration(time);
                    timeState.setText(timeFormatedStr);
                } else {
                    timeState.setText("");
                }
                // Each run schedules the next one, so a single send keeps a one-second refresh
                // going until onDestroy removes the message.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CALL_TIME, 1000);
            }
        }
    };



    private SIPCallEventListenerUI.ISIPCallEventListener mOnSipCallEventListener =
            new SIPCallEventListenerUI.SimpleSIPCallEventListener() {

                @Override
                public void OnCallTerminate(String callID, int type) {
                    super.OnCallTerminate(callID, type);
                    // Stops only once the cache holds no call IDs, so ending one of several calls
                    // keeps the overlay shown.
                    if (CmmSIPCallManager.getInstance().getSipIdCountInCache() <= 0) {
                        stopSelf();
                    }
                }

                @Override
                public void OnCallStatusUpdate(String callId, int status) {
                    // For these status codes only, the refresh loop is started after one second;
                    // other updates leave the timer unchanged.
                    if (status == 27
                            || status == 30 || status == 31
                            || status == 28 || status == 26) {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CALL_TIME, 1000);
                    }
                }

            };

    public FloatWindowService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createToucher();
        toucherLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SipInCallActivity.returnToSip(FloatWindowService.this);
                stopSelf();
            }
        });
        // Returning true from this listener consumes the event, so the click listener above does
        // not fire; returning false lets the view treat the touch as a tap.
        toucherLayout.setOnTouchListener(new View.OnTouchListener() {

            int lastX, lastY;
            private long startTime = 0;
            private long endTime = 0;
            private boolean isclick;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isclick = false;
                    startTime = System.currentTimeMillis();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isclick = true;
                    // Puts the finger at the window's centre; y also drops the status-bar height.
                    // For example, at density 2 with a 24 px status bar, a raw touch at (300, 600)
                    // gives roughly x = 300 - 55 = 245 and y = 600 - 80 - 24 = 496.
                    params.x = (int) event.getRawX()- UIUtil.dip2px(VideoBoxApplication.getInstance(),
                            WIDTH/2);
                    params.y = (int) event.getRawY()
                            - UIUtil.dip2px(VideoBoxApplication.getInstance(), HEIGHT/2) - statusBarHeight;
                    windowManager.updateViewLayout(toucherLayout, params);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the press length decides here: 100 ms or less returns false and counts
                    // as a tap, even after a short drag, while a longer press is consumed even
                    // without movement.
                    endTime = System.currentTimeMillis();
                    // 按下到弹起超过100毫秒时消费该事件,不再响应点击
                    if ((endTime - startTime) > 100.0) {
                        isclick = true;
                    } else {
                        isclick = false;
                    }
                }
                return isclick;
            }
        });
        CmmSIPCallManager.getInstance().addListener(mOnSipCallEventListener);
        initTimeState();
    }

    @Override
    public void onDestroy() {
        // imageButton1 is set only after addView in createToucher, so a non-null value means the
        // window was added and can be removed.
        if (imageButton1 != null) {
            windowManager.removeView(toucherLayout);
        }
        CmmSIPCallManager.getInstance().removeListener(mOnSipCallEventListener);
        // Without this, a queued refresh could still run after the window has been removed.
        mHandler.removeMessages(MSG_REFRESH_CALL_TIME);
        super.onDestroy();
    }

    private void createToucher() {
        // 赋值WindowManager&LayoutParam.
        params = new WindowManager.LayoutParams();

        windowManager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);// 悬浮窗
        // 设置type.系统提示型窗口，一般都在应用程序窗口之上.
        if (OsUtil.isAtLeastO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置效果为背景透明.
        params.format = PixelFormat.RGBA_8888;
        // 设置flags.不可聚焦.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置窗口初始化停靠位置.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity, x and y are offsets from the screen's top-left corner, which the
        // drag math depends on.
        params.x = 0;
        params.y = 0;

        // 设置悬浮窗口长宽数据.
        params.width = UIUtil.dip2px(VideoBoxApplication.getInstance(), WIDTH);
        params.height = UIUtil.dip2px(VideoBoxApplication.getInstance(), HEIGHT);

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局.
        toucherLayout = (RelativeLayout) inflater.inflate(R.layout.zm_sip_float_window, null);
        // 添加toucherlayout
        windowManager.addView(toucherLayout, params);
        toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // getIdentifier returns 0 when the resource does not exist, which leaves statusBarHeight
        // at -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }


        imageButton1 = (ImageView) toucherLayout.findViewById(R.id.imageButton1);
        timeState = (TextView) toucherLayout.findViewById(R.id.time);

        setTextMarquee(timeState);
    }

    /**
     * A marquee scrolls only when the text is single-line and the view is selected, so each of
     * these flags is set.
     */
    public void setTextMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Starts the timer at once only when the current call is in progress, on hold or accepted. In
     * any other state it waits for a matching status update.
     */
    private void initTimeState() {
        final CmmSIPCallManager callMgr = CmmSIPCallManager.getInstance();
        String currentSipCallID = callMgr.getCurrentCallID();
        CmmSIPCallItem currentSipCallItem = callMgr.getCallItemByCallID(currentSipCallID);
        if (currentSipCallItem != null &&
                (callMgr.isInCall(currentSipCallItem)
                        || callMgr.isInHold(currentSipCallItem)
                        || callMgr.isAccepted(currentSipCallItem))) {
            mHandler.sendEmptyMessage(MSG_REFRESH_CALL_TIME);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY;
    }

}
