/*
 * Runs DeviceTestingActivity's four device checks end to end for a signed-in user, with
 * MainActivity already running so that the last step can hand the room id back to the home screen.
 * setUp grants the microphone and camera permissions and registers a front camera, so every step
 * takes its working path. tearDown leaves the classroom and stops the back end. The step helper
 * finds the current step's fragment among the child fragments of whatever fragment sits in
 * fl_content. tap clicks a control and then runs the main thread briefly so that the next click is
 * accepted.
 */
package com.jalvavik.app.fm.domain.main.workplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.main.workplan.fg.ThreeFragment;
import com.jalvavik.app.fm.domain.main.workplan.fg.TwoFragment;
import com.jalvavik.app.fm.domain.onetoone.newzego.ZegoActivity;
import com.jalvavik.app.fm.domain.player.RecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import im.zego.goclass.classroom.ClassRoomManager;

/** 课程演示的设备检测：麦克风、扬声器、摄像头、网络四步，带房间号时最后进入教室。 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestingActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Started before any screen, so the requests from MainActivity and from the network step
        // reach the stub.
        backend = Screens.backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        // 前置摄像头（id 1）
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @After
    public void tearDown() {
        // ClassRoomManager is used through static calls, so the room joined here is exited before
        // the next test runs.
        ClassRoomManager.exitRoom();
        backend.stop();
    }

    /**
     * Returns the view of the first child fragment of the requested class; an AssertionError means
     * the flow never reached that step.
     */
    private static View step(DeviceTestingActivity activity, Class<? extends Fragment> type) {
        Fragment test = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment fragment : test.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tap(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        Screens.run(100); // ButterKnife 的防连点在主线程上解除
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourStepsEndInTheDemoClassroom() throws Exception {
        Screens.signIn();
        // MainActivity has to be running before the test screen, because it is the one that starts
        // the classroom when the last step finishes.
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.started(main);
        DeviceTestingActivity activity = Screens.start(DeviceTestingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceTestingActivity.class).putExtra("roomId", "1024"));
        // The intro's tv_begin is found through the decor view because no step fragment exists
        // yet.
        tap(activity.getWindow().getDecorView(), R.id.tv_begin);

        // 麦克风：录 5 秒，然后问有没有看到波动
        View mic = step(activity, DeviceTestFragment.MicrophoneFragment.class);
        tap(mic, R.id.tv_mic_start);
        // Six seconds on the main looper passes the five-second recording, after which the prompt
        // changes to the question checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("刚才说话时，能看到声音波动吗？", text(mic, R.id.tv_mic_desc));
        // 扬声器一步播放刚录下的声音
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordManager.getInstance().getPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The media info registered just before gives the recorded file a 3000 ms duration,
        // because Robolectric's MediaPlayer needs media info for a data source before it can play
        // it.
        tap(mic, R.id.tv_mic_ok);

        View speaker = step(activity, TwoFragment.class);
        // Confirming the microphone step moves on to the speaker step, which starts playing the
        // recording by itself.
        assertTrue(RecordManager.getInstance().isPlaying());
        tap(speaker, R.id.tv_ok);
        assertEquals("扬声器工作正常", text(speaker, R.id.tv_state_title));
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.ll_state).getVisibility());
        assertEquals(View.GONE, speaker.findViewById(R.id.ll_test).getVisibility());
        speaker.findViewById(R.id.tv_begin).performClick();

        // 摄像头：有权限时显示预览并打开前置摄像头；预览一显示系统就建好 Surface（Robolectric 不建，这里代建）
        View camera = step(activity, ThreeFragment.class);
        SurfaceView preview = camera.findViewById(R.id.tt_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Lets the camera open on the main thread before the step is confirmed.
        Screens.run(100);
        tap(camera, R.id.tv_ok);
        assertEquals("摄像头工作正常", text(camera, R.id.tv_state_title));
        // After a working camera, the same tv_begin button moves on to the network step.
        assertEquals("测一测", text(camera, R.id.tv_begin));
        tap(camera, R.id.tv_begin);

        // 网络：测到接口服务器的延迟；带房间号时按钮是“进入教室”
        View network = step(activity, DeviceTestFragment.NetworkFragment.class);
        // One second lets the latency probe to the stub server finish.
        Screens.run(1000);
        // iv_four is the activity's indicator for the fourth step, selected once the network step
        // is showing.
        assertTrue(activity.findViewById(R.id.iv_four).isSelected());
        // The delay is checked as a pattern because the measured milliseconds vary; the first
        // argument prints the actual text when the check fails.
        assertTrue(text(network, R.id.tv_net_delay), text(network, R.id.tv_net_delay).matches("网络延迟：\\d+ ms"));
        assertEquals("进入教室", text(network, R.id.tv_net_finish));
        tap(network, R.id.tv_net_finish);
        Screens.run(300);

        // This screen only finishes; the classroom screen is started from MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(ZegoActivity.class.getName(), Screens.started(main).get(0));
        // 首页拿房间号登录了课堂
        assertEquals("1024", ClassRoomManager.getRoomId());
    }
}
