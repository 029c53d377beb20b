/*
 * Checks the audio download path end to end against a local file server. BatchDownFragment queues
 * a lesson through OkDownload, the task writes the file, and DownloadManager keeps a row with the
 * course and the lesson attached. A second test pauses a download partway, restarts the manager as
 * an app restart would, and expects DownloadingActivity to list the paused row and to delete both
 * file and row on remove. The third lets a download finish and opens DownloadActivity to find the
 * course in its list. Every test first signs in user 7, whose hash the server records per request.
 */
package com.jalvavik.app.fm.domain.download;

import static com.jalvavik.app.fm.down.DownloadTesting.DATA;
import static com.jalvavik.app.fm.down.DownloadTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.DownloadTesting;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.down.download.DownloadTask;
import com.jalvavik.app.fm.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest {

    private DownloadTesting server;
    /**
     * Every test uses course 12, so every task key starts with 12.
     */
    private final CourseBean course = new CourseBean();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh manager, so tasks and rows from an earlier test can't answer
        // getTask or get.
        DownloadTesting.restartManager();
        server = new DownloadTesting();
        User user = new User();
        user.setId(7L);
        user.setHash("token-7");
        AccountHelper.login(user);
        course.setCourseId(12);
        course.setTitle("课程");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a lesson whose audio URL points at the local server; its id becomes the middle part
     * of the task key, and its title names the saved file.
     */
    private ContentBean content(long id, String title) {
        AudioBean audio = new AudioBean();
        audio.setUrl(server.url("audio-" + id + ".mp3"));
        RadioFileBean radioFile = new RadioFileBean();
        radioFile.setAudio(audio);
        ContentBean content = new ContentBean();
        content.setId(id);
        content.setTitle(title);
        content.setRadioFile(radioFile);
        return content;
    }

    /** The batch screen's download: the item's audio, with the user's token, to a file named by the title's md5. */
    @Test
    public void batchDownloadWritesTheFileAndItsRow() throws Exception {
        BatchDownFragment fragment = BatchDownFragment.newInstance(course);
        // The fragment is never attached, so initBundle is called by hand and fed the fragment's
        // own arguments before any download.
        fragment.initBundle(fragment.getArguments());
        fragment.downloadResource(content(3L, "第一课"));

        // The key is course 12, lesson 3 and a trailing 2, joined by underscores.
        DownloadTask task = OkDownload.getInstance().getTask("12_3_2");
        await("finish", () -> task.progress.status == Progress.FINISH);
        File file = new File(task.progress.filePath);
        // The file name is the md5 of the lesson title, not of the URL.
        assertEquals(AppUtils.md5("第一课"), file.getName());
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        // The first request the server saw carried the signed-in user's hash.
        assertEquals("token-7", server.hashes.get(0));
        Progress row = DownloadManager.getInstance().get("12_3_2");
        assertEquals(Progress.FINISH, row.status);
        // totalSize equals the bytes served, so the row was written after the full body had
        // arrived.
        assertEquals(DATA.length, row.totalSize);
        assertEquals("第一课", ((ContentBean) row.extra2).getTitle());
        assertEquals(12, ((CourseBean) row.extra1).getCourseId());
    }

    /** A download paused before the app stopped is listed on the downloading screen afterwards; remove deletes it. */
    @Test
    public void pausedDownloadIsListedAfterRestartAndRemoved() throws Exception {
        // The gate lets the test catch the task partway and pause it; it is opened only once the
        // pause is recorded.
        server.gate = new CountDownLatch(1);
        BatchDownFragment fragment = BatchDownFragment.newInstance(course);
        fragment.initBundle(fragment.getArguments());
        fragment.downloadResource(content(4L, "第二课"));
        DownloadTask task = OkDownload.getInstance().getTask("12_4_2");
        await("half", () -> task.progress.currentSize >= DATA.length / 2);
        task.pause();
        // Waits on the stored row rather than the task, because the listing after the restart is
        // built from rows.
        await("pause", () -> DownloadManager.getInstance().get("12_4_2").status == Progress.PAUSE);
        server.gate.countDown();
        File file = new File(task.progress.filePath);
        assertTrue(file.exists());

        // Stands for an app restart, so the list below has to come from what was stored.
        DownloadTesting.restartManager();
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("第二课", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 已暂停 is the status text for a paused row.
        assertEquals("已暂停", ((TextView) row.findViewById(R.id.tv_speed_status)).getText().toString());

        row.findViewById(R.id.remove).performClick();
        // Waits on the adapter's count, since the removed row's view can still be on screen for a
        // moment.
        await("empty list", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(file.exists());
        // Remove deletes both the partial file and its row.
        assertNull(DownloadManager.getInstance().get("12_4_2"));
    }

    /** 我的下载 (DownloadActivity): the tabs and the finished course in the 已下载 list, no loading overlay over them. */
    @Test
    public void downloadScreenListsTheFinishedCourse() throws Exception {
        BatchDownFragment fragment = BatchDownFragment.newInstance(course);
        fragment.initBundle(fragment.getArguments());
        fragment.downloadResource(content(5L, "第三课"));
        DownloadTask task = OkDownload.getInstance().getTask("12_5_2");
        await("finish", () -> task.progress.status == Progress.FINISH);

        // currentPos 0 opens the first tab.
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("currentPos", 0L)).setup().get();
        // Runs the posted work so the list and the indicator settle before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mEmptyLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.magic_indicator).getVisibility());
        RecyclerView list = activity.getFragment().getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        // The row shows the course title 课程, not the lesson title.
        assertEquals("课程", ((TextView) list.getChildAt(0).findViewById(R.id.tv_downloaded_title)).getText().toString());
    }
}
