/*
 * Runs a four-step device check, one step per page, in a pager the user cannot swipe. Each child
 * step finds this fragment through getParentFragment and calls GoNextfragment to move on. The last
 * step calls finishTest. initWidget builds the steps list once, StepAdapter serves it to the
 * pager, and showStep repaints the header after every move. roomId comes from the fragment
 * arguments. It decides whether finishing hands a RoomInfo to MainActivity and joins the room, or
 * simply closes the activity. The microphone step records for a few seconds while showing the
 * volume, and the network step times one HEAD request to the API server.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.RoomInfo;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.main.workplan.fg.ThreeFragment;
import com.jalvavik.app.fm.domain.main.workplan.fg.TwoFragment;
import com.jalvavik.app.fm.domain.player.RecordManager;
import com.jalvavik.app.fm.domain.player.widget.VoiceLineView;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.NetworkUtils;
import com.jalvavik.app.fm.view.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设备检测的四个步骤：麦克风（录一段声音）、扬声器（{@link TwoFragment} 播放刚才的录音）、
 * 摄像头（{@link ThreeFragment}）、网络。每一步完成后调用 {@link #GoNextfragment} 进入下一步，
 * 顶部的步骤条随之更新。带房间号打开时（Demo 课），检测完可以直接进入教室。
 */
public class DeviceTestFragment extends BaseFragment {

    /**
     * Arguments key under which the room id survives fragment re-creation.
     */
    private static final String ARG_ROOM_ID = "roomId";

    // 以下由 DeviceTestFragment_ViewBinding 绑定
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;
    /**
     * The step indicator icons and titles are read together by showStep, so all eight fields must
     * be bound before it runs.
     */
    ImageView iFour;
    TextView tvOne;
    TextView tvTwo;
    TextView tvThree;
    TextView tvFour;
    NoScrollViewPager mViewPager;

    /**
     * Empty string when the key is missing or null, so hasRoom is then false.
     */
    private String roomId;
    /**
     * Page order is the step order, and GoNextfragment's index refers to these positions.
     */
    private final List<Fragment> steps = new ArrayList<>();

    /**
     * The system re-creates fragments through this constructor. roomId is then restored from the
     * saved arguments.
     */
    public DeviceTestFragment() {
    }

    /**
     * @param roomId 检测完要进入的教室；空串表示只做检测
     */
    public DeviceTestFragment(String roomId) {
        // The room id goes into arguments rather than a field, so it is still there after the
        // system re-creates this fragment.
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ROOM_ID, roomId);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_test;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        roomId = bundle.getString(ARG_ROOM_ID, "");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Clearing prevents duplicate pages if the view is built again. Each run creates fresh
        // step instances.
        steps.clear();
        steps.add(new MicrophoneFragment());
        steps.add(new TwoFragment());
        steps.add(new ThreeFragment());
        steps.add(new NetworkFragment());
        // 只能通过每一步的按钮前进
        mViewPager.setNoScroll(true);
        // Keeps one page on each side alive, so the next step's view already exists when
        // GoNextfragment moves to it.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new StepAdapter(getChildFragmentManager()));
        showStep(0);
    }

    /**
     * 进入第 index 步（0 麦克风，1 扬声器，2 摄像头，3 网络）
     */
    public void GoNextfragment(int index) {
        // Calls made before the pager is bound, or with an index outside 0..3 such as 4, are
        // ignored.
        if (mViewPager == null || index < 0 || index >= steps.size()) {
            return;
        }
        // false switches pages without the sliding animation.
        mViewPager.setCurrentItem(index, false);
        showStep(index);
    }

    /**
     * 已完成和当前的步骤亮起，后面的步骤置灰
     */
    private void showStep(int current) {
        ImageView[] icons = {ivOne, ivTwo, ivThree, iFour};
        TextView[] titles = {tvOne, tvTwo, tvThree, tvFour};
        int activeColor = getResources().getColor(R.color.theme_text_color);
        int normalColor = getResources().getColor(R.color.color_999999);
        // With current = 2, steps 0 to 2 get presence_online and the theme colour, and step 3 gets
        // presence_invisible and grey. Only step 2 is marked selected.
        for (int i = 0; i < icons.length; i++) {
            boolean reached = i <= current;
            icons[i].setImageResource(reached ? android.R.drawable.presence_online : android.R.drawable.presence_invisible);
            icons[i].setSelected(i == current);
            titles[i].setTextColor(reached ? activeColor : normalColor);
        }
    }

    boolean hasRoom() {
        return !TextUtils.isEmpty(roomId);
    }

    /**
     * 检测结束：带房间号时交给首页进入教室，然后关闭检测页
     */
    void finishTest() {
        // A detached fragment has no activity, so nothing happens at all, not even joining the
        // room.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (hasRoom()) {
            // If no MainActivity is running, the room is not joined, but the check activity still
            // finishes.
            Activity main = AppManager.getInstance().findActivity(MainActivity.class);
            if (main instanceof MainActivity) {
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRid(roomId);
                roomInfo.setPlatForm("zego");
                ((MainActivity) main).setRoomInfo(roomInfo);
                ((MainActivity) main).join();
            }
        }
        // Runs in both cases, so closing after the check never depends on a room.
        activity.finish();
    }

    private class StepAdapter extends FragmentPagerAdapter {

        /**
         * BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager call setUserVisibleHint on page changes.
         * NetworkFragment starts its measurement from that call.
         */
        StepAdapter(FragmentManager fm) {
            // TwoFragment、ThreeFragment 在 setUserVisibleHint 里开始各自的检测
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The pager asks for an item only when its fragment manager has no fragment for that
            // page yet.
            return steps.get(position);
        }

        @Override
        public int getCount() {
            return steps.size();
        }
    }

    /**
     * 第一步：麦克风。录 5 秒，期间显示音量波动，录音留给下一步扬声器检测播放。
     */
    public static class MicrophoneFragment extends BaseFragment {

        private static final int RECORD_SECONDS = 5;

        private VoiceLineView vlMic;
        private TextView tvDesc;
        private TextView tvTime;
        private TextView tvStart;
        private LinearLayout llResult;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Seconds left in the current recording. It is set by startRecord and counted down by
         * countDown.
         */
        private int remainSeconds;
        /**
         * Blocks a second start and decides whether stop must release the recorder.
         */
        private boolean isRecording;

        /**
         * Ticks once a second. Starting from 5, it shows 4, 3, 2, 1, and the fifth tick stops the
         * recording about five seconds after the start.
         */
        private final Runnable countDown = new Runnable() {
            @Override
            public void run() {
                remainSeconds--;
                if (remainSeconds <= 0) {
                    stopRecord();
                } else {
                    tvTime.setText(String.format("%d 秒", remainSeconds));
                    handler.postDelayed(this, 1000);
                }
            }
        };

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_device_test_microphone;
        }

        @Override
        protected void initWidget(View root) {
            super.initWidget(root);
            vlMic = root.findViewById(R.id.vl_mic);
            tvDesc = root.findViewById(R.id.tv_mic_desc);
            tvTime = root.findViewById(R.id.tv_mic_time);
            tvStart = root.findViewById(R.id.tv_mic_start);
            llResult = root.findViewById(R.id.ll_mic_result);
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMicrophone();
                }
            });
            root.findViewById(R.id.tv_mic_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goNext();
                }
            });
            root.findViewById(R.id.tv_mic_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed check hides the yes/no answer and offers a retry through the same
                    // start button.
                    tvDesc.setText("麦克风检测失败，请检查麦克风是否被占用或已被禁用，然后重新检测");
                    llResult.setVisibility(View.GONE);
                    tvStart.setText("重新检测");
                    tvStart.setVisibility(View.VISIBLE);
                }
            });
            root.findViewById(R.id.tv_mic_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A recording still in progress is stopped before skipping, so the recorder is
                    // not left running.
                    if (isRecording) {
                        stopRecord();
                    }
                    goNext();
                }
            });
        }

        private void requestMicrophone() {
            // The explanation and settings dialogs appear only when PermissionX decides they are
            // needed. Recording starts only if RECORD_AUDIO is granted.
            PermissionX.init(this)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                            scope.showRequestReasonDialog(deniedList, "检测麦克风需要录音权限", "允许", "取消");
                        }
                    })
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                            scope.showForwardToSettingsDialog(deniedList, "请在设置中允许录音权限", "允许", "取消");
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                startRecord();
                            } else {
                                tvDesc.setText("没有录音权限，无法检测麦克风");
                            }
                        }
                    });
        }

        private void startRecord() {
            // The permission result can arrive after the view is gone, or after a start already
            // happened, and then nothing starts.
            if (isRecording || getView() == null) {
                return;
            }
            isRecording = true;
            tvStart.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
            tvDesc.setText("请对着麦克风说几句话，观察下方的声音波动");
            remainSeconds = RECORD_SECONDS;
            tvTime.setText(String.format("%d 秒", remainSeconds));
            RecordManager.getInstance().startRecord(new RecordManager.Callback() {
                @Override
                public void onVolume(int volume) {
                    // Negative volume readings are ignored and not drawn.
                    if (vlMic != null && volume >= 0) {
                        vlMic.setPaintColor(volume);
                    }
                }
            });
            // The first tick comes one second after the start, and startRecord itself has already
            // shown the initial count.
            handler.postDelayed(countDown, 1000);
        }

        private void stopRecord() {
            // Pending ticks are removed even when not recording, so a stale tick cannot call
            // stopRecord later.
            handler.removeCallbacks(countDown);
            if (!isRecording) {
                return;
            }
            isRecording = false;
            RecordManager.getInstance().stopRecord();
            // The recorder is released even without a view. Only the UI update is skipped.
            if (getView() == null) {
                return;
            }
            tvTime.setText("");
            tvDesc.setText("刚才说话时，能看到声音波动吗？");
            llResult.setVisibility(View.VISIBLE);
        }

        private void goNext() {
            // Moves on to page 1, the speaker step, and does nothing if the parent is not a
            // DeviceTestFragment.
            Fragment parent = getParentFragment();
            if (parent instanceof DeviceTestFragment) {
                ((DeviceTestFragment) parent).GoNextfragment(1);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Drops every pending tick and releases the recorder without touching views that are
            // being destroyed.
            handler.removeCallbacksAndMessages(null);
            if (isRecording) {
                isRecording = false;
                RecordManager.getInstance().stopRecord();
            }
        }
    }

    /**
     * 第四步：网络。显示联网方式，并测量访问接口服务器的耗时。
     */
    public static class NetworkFragment extends BaseFragment {

        private TextView tvType;
        private TextView tvDelay;
        private TextView tvResult;
        private TextView tvFinish;
        /**
         * The request in flight. It is cancelled when a new test starts or the view is destroyed.
         */
        private Call testCall;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_device_test_network;
        }

        @Override
        protected void initWidget(View root) {
            super.initWidget(root);
            tvType = root.findViewById(R.id.tv_net_type);
            tvDelay = root.findViewById(R.id.tv_net_delay);
            tvResult = root.findViewById(R.id.tv_net_result);
            tvFinish = root.findViewById(R.id.tv_net_finish);
            root.findViewById(R.id.tv_net_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTest();
                }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment parent = getParentFragment();
                    if (parent instanceof DeviceTestFragment) {
                        ((DeviceTestFragment) parent).finishTest();
                    }
                }
            });
            Fragment parent = getParentFragment();
            // The button label is chosen once, when the view is built.
            boolean hasRoom = parent instanceof DeviceTestFragment && ((DeviceTestFragment) parent).hasRoom();
            tvFinish.setText(hasRoom ? "进入教室" : "完成");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The test starts only once the view exists, because startTest writes to its text
            // views.
            if (isVisibleToUser && getView() != null) {
                startTest();
            }
        }

        private void startTest() {
            // Cancelling the previous call means only the latest test reports a result, since a
            // cancelled call's onFailure returns early.
            if (testCall != null) {
                testCall.cancel();
            }
            String network = NetworkUtils.getNetwork(getActivity());
            tvType.setText("联网方式：" + ("none".equals(network) ? "未连接" : network));
            // "none" is the value NetworkUtils gives when there is no connection. In that case no
            // request is sent.
            if ("none".equals(network)) {
                tvDelay.setText("");
                tvResult.setText("网络未连接，请检查网络设置");
                return;
            }
            tvDelay.setText("正在测量网络延迟...");
            tvResult.setText("");
            // elapsedRealtime is monotonic, so a change to the wall clock cannot distort the
            // measured delay.
            final long start = SystemClock.elapsedRealtime();
            final Handler delivery = OkHttpUtils.getInstance().getDelivery();
            // HEAD fetches headers only. Any HTTP response, even an error status, counts as
            // reaching the server, and connection setup is included in the delay.
            Request request = new Request.Builder().url(ApiService.getBaseUrl()).head().build();
            testCall = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
            testCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call shows nothing, so a restart does not flash "timeout".
                    if (call.isCanceled()) {
                        return;
                    }
                    // OkHttp callbacks run off the UI. The result is posted through OkHttpUtils'
                    // delivery handler before the views are touched.
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            showResult(-1);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The delay is measured before close, so closing the response does not add to
                    // it.
                    final long delay = SystemClock.elapsedRealtime() - start;
                    // Closing releases the connection, since the body is never read.
                    response.close();
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            showResult(delay);
                        }
                    });
                }
            });
        }

        /**
         * @param delay 毫秒；小于 0 表示连不上服务器
         */
        private void showResult(long delay) {
            // The result can arrive after the view is destroyed, and it is then dropped.
            if (getView() == null) {
                return;
            }
            if (delay < 0) {
                tvDelay.setText("网络延迟：超时");
                tvResult.setText("无法连接到服务器，请更换网络后重试");
                return;
            }
            tvDelay.setText(String.format("网络延迟：%d ms", delay));
            // For example, 150 ms counts as good, exactly 200 ms counts as fair, and 600 ms counts
            // as poor.
            if (delay < 200) {
                tvResult.setText("网络良好，可以流畅上课");
            } else if (delay < 500) {
                tvResult.setText("网络一般，上课时可能偶有卡顿");
            } else {
                tvResult.setText("网络较差，建议更换网络后上课");
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cancelling here stops a late callback from trying to reach destroyed views.
            if (testCall != null) {
                testCall.cancel();
                testCall = null;
            }
        }
    }
}
