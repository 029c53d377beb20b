package com.jalvavik.app.fm.domain.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.aliyun.player.bean.ErrorInfo;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.LearnBean;
import com.jalvavik.app.fm.bean.RadioFileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The player manager's rules, driven the way AudioService and AliyunVodPlayerView drive it:
 * initAliyunPlayerConfig, a MediaPlayerListener, then a list and a course to play from.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerManagerTest {

    private final AliyunPlayerManager manager = new AliyunPlayerManager();
    /** Every listener call, as {name, first argument}. */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() {
        manager.initAliyunPlayerConfig(RuntimeEnvironment.getApplication());
        manager.setMediaPlayerListener((MediaPlayerListener<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediaPlayerListener.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                }));
    }

    @Test
    public void playerStatesAndWhenAnItemIsLoadedAgain() {
        play(2, item(1, "http://127.0.0.1:9/a1.mp3", 2, 60_000));
        assertTrue(manager.isStared());
        assertEquals(60_000, manager.getDuration());
        // idle -> initalized -> prepared -> started, each told to the listener
        assertEquals(Arrays.asList(1, 2, 3), calls("onStateChanged").stream().map(call -> call[1]).collect(Collectors.toList()));

        // Asking for the item that is playing changes nothing; a paused one is loaded again.
        idle(5_000);
        manager.setPlaySource("1");
        idle(0);
        assertTrue(manager.getCurrentDuration() >= 5_000);
        manager.pause();
        idle(0);
        manager.setPlaySource("1");
        idle(0);
        assertTrue(manager.isStared());
        assertTrue(manager.getCurrentDuration() < 1_000);

        // Played to its end, an item of a list that does not move on (type 8) stays put; the
        // toggle then loads it again.
        idle(60_000);
        assertEquals(6, manager.getPlayerState());
        assertEquals(1, calls("onAutoCompletion").size());
        manager.switchPlayerState();
        idle(0);
        assertTrue(manager.isStared());
    }

    @Test
    public void sourceWithoutAddressFailsAfterTheNetworkTimeout() {
        play(2, item(2, "", 2, 0));
        idle(29_000);
        assertEquals(0, calls("onError").size());
        assertEquals(1, calls("onLoadStart").size());

        // The manager sets a 30 s network timeout; then the error reaches the listener.
        idle(1_000);
        assertEquals(1, calls("onError").size());
        assertNotNull(((ErrorInfo) calls("onError").get(0)[1]).getCode());
        assertEquals(1, calls("onLoadEnd").size());
        assertEquals(7, manager.getPlayerState());
        assertFalse(manager.isStared());

        // The play button in the error state loads the item again.
        manager.switchPlayerState();
        idle(30_000);
        assertEquals(2, calls("onLoadStart").size());
        assertEquals(2, calls("onError").size());
    }

    @Test
    public void videoResumesFromItsLearnRecordUnlessLittleIsLeft() {
        // 500 s of 600 s learned: 100 s remain, so it goes on from 500 s.
        ContentBean learned = item(3, "http://127.0.0.1:9/v3.mp4", 1, 600_000);
        learned.setLearn(learn(500));
        // 590 s learned: only 10 s (under 15 s) remain, so it starts over.
        ContentBean nearlyDone = item(4, "http://127.0.0.1:9/v4.mp4", 1, 600_000);
        nearlyDone.setLearn(learn(590));
        play(1, learned, nearlyDone);
        assertTrue(manager.isStared());
        // The player opened the video file (only its URL has this length and a video track).
        assertEquals("video", manager.getMediaInfo().getMediaType());
        assertEquals(600_000, manager.getDuration());
        assertEquals(500_000, manager.getCurrentDuration());

        manager.onNext();
        idle(0);
        assertTrue(manager.isStared());
        assertEquals(4L, (long) manager.getCurrentAudio().getId());
        assertEquals(0, manager.getCurrentDuration());

        // A seek moves the learn record along, in seconds.
        manager.seekTo(125_000);
        idle(0);
        assertEquals(125, nearlyDone.getLearn().getCurrent());
        assertEquals(125_000, manager.getCurrentDuration());

        // Audio always starts from the beginning, whatever its learn record says.
        ContentBean audio = item(5, "http://127.0.0.1:9/a5.mp3", 2, 600_000);
        audio.setLearn(learn(500));
        manager.pause();
        idle(0);
        play(2, audio);
        assertTrue(manager.isStared());
        assertEquals(0, manager.getCurrentDuration());
    }

    @Test
    public void aNewVideoWithoutLearnRecordStartsFromItsBeginning() {
        play(1, item(6, "http://127.0.0.1:9/v6.mp4", 1, 600_000), item(7, "http://127.0.0.1:9/v7.mp4", 1, 600_000));
        idle(20_000);
        assertTrue(manager.getCurrentDuration() >= 20_000);

        manager.onNext();
        idle(0);
        assertTrue(manager.isStared());
        assertEquals(7L, (long) manager.getCurrentAudio().getId());
        assertTrue(manager.getCurrentDuration() < 1_000);
    }

    @Test
    public void reversingTheListKeepsTheCurrentItem() {
        play(2, item(11, "http://127.0.0.1:9/a11.mp3", 2, 60_000), item(12, "http://127.0.0.1:9/a12.mp3", 2, 60_000),
                item(13, "http://127.0.0.1:9/a13.mp3", 2, 60_000));
        manager.setSortStatus(AliyunPlayerManager.SORT_REDUCE);
        assertEquals(13L, (long) manager.getPlayList().get(0).getId());
        assertEquals(11L, (long) manager.getCurrentAudio().getId());
        manager.setSortStatus(AliyunPlayerManager.SORT_PLUS);
        assertEquals(11L, (long) manager.getCurrentAudio().getId());
    }

    @Test
    public void theWebPagesPlayButtonResumesAndPausesTheCurrentItem() {
        play(2, item(14, "http://127.0.0.1:9/a14.mp3", 2, 60_000));
        idle(5_000);
        manager.pause();
        idle(0);

        // 网页上的播放按钮：同一课程、同一条目
        manager.initDataStatus(course(2, 14));
        idle(0);
        assertTrue(manager.isStared());
        assertTrue(manager.getCurrentDuration() >= 5_000);
        manager.initDataStatus(course(2, 14));
        idle(0);
        assertTrue(manager.isPaused());
    }

    @Test
    public void destroyingThePlayingManagerUnregistersItsNoisyReceiver() {
        play(2, item(15, "http://127.0.0.1:9/a15.mp3", 2, 60_000));
        assertTrue(manager.isStared());
        assertTrue(noisyReceivers() > 0);
        manager.onDestory();
        assertEquals(0, noisyReceivers());
    }

    private static long noisyReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getIntentFilter().hasAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).count();
    }

    /** A list item playing from url; play type 1 is video, 2 audio. */
    private static ContentBean item(long id, String url, int playType, long length) {
        if (length > 0) {
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, playType == 1 ? "yes" : "no");
        }
        AudioBean file = new AudioBean();
        file.setUrl(url);
        RadioFileBean radioFile = new RadioFileBean();
        // 视频条目只有视频文件，音频条目只有音频文件
        if (playType == 1) {
            radioFile.setVideo(file);
        } else {
            radioFile.setAudio(file);
        }
        ContentBean contentBean = new ContentBean();
        contentBean.setId(id);
        contentBean.setFile_origion("");
        contentBean.setRadioFile(radioFile);
        contentBean.setCurrentPlayType(playType);
        contentBean.setPlayListType(8);
        return contentBean;
    }

    /** Plays the list from its first item, as a screen hands a list to the player. */
    private void play(int playerType, ContentBean... items) {
        manager.initData(new ArrayList<>(Arrays.asList(items)), course(playerType, items[0].getId()));
        idle(0);
    }

    /** Course 9, a list of type 8, opened at the given item. */
    private static CourseBean course(int playerType, long contentId) {
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(9);
        courseBean.setPlayerType(playerType);
        courseBean.setPlayListType(8);
        courseBean.setContentId(String.valueOf(contentId));
        return courseBean;
    }

    private static LearnBean learn(long seconds) {
        LearnBean learnBean = new LearnBean();
        learnBean.setCurrent(seconds);
        return learnBean;
    }
    private List<Object[]> calls(String name) {
        return calls.stream().filter(call -> name.equals(call[0])).collect(Collectors.toList());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
