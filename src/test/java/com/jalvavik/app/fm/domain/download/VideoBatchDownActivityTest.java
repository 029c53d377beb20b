/*
 * Opens the video download chooser the way the video player does, with a course and its lesson
 * list in the intent, and then taps the only row. The row's status label starts hidden and turns
 * to 已下载 once OkDownload finishes. The header changes to 已全部缓存 because every listed lesson is now
 * done, and the file on disk holds exactly the bytes served.
 */
package com.jalvavik.app.fm.domain.download;

import static com.jalvavik.app.fm.down.DownloadTesting.DATA;
import static com.jalvavik.app.fm.down.DownloadTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.down.DownloadTesting;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoBatchDownActivityTest {

    private DownloadTesting server;

    @Before
    public void setUp() throws Exception {
        server = new DownloadTesting();
        Screens.signIn();
        // Granted up front so that no permission prompt stands between the tap and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the status label of the first row; callers wait for that row to exist first.
     */
    private static TextView status(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.tv_status);
    }

    /** 选择下载视频, opened from the video player with its list: a tapped row downloads its video and shows the task's state. */
    @Test
    public void tappedRowDownloadsItsVideoAndShowsTheState() throws Exception {
        CourseBean course = new CourseBean();
        course.setCourseId(12);
        course.setPlayerType(1);
        course.setRefresh("1010");
        AudioBean video = new AudioBean();
        video.setUrl(server.url("video-6.mp4"));
        RadioFileBean file = new RadioFileBean();
        file.setVideo(video);
        ContentBean item = new ContentBean();
        item.setId(6L);
        item.setTitle("第六课");
        item.setRadioFile(file);
        ArrayList<ContentBean> items = new ArrayList<>();
        items.add(item);
        // VideoPlayerFragment: VideoBatchDownActivity.start(getActivity(), courseBean, contentBeans)
        VideoBatchDownActivity activity = Robolectric.buildActivity(VideoBatchDownActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoBatchDownActivity.class)
                        .putExtra("courseBean", course).putExtra("embaList", items)).setup().get();
        // Rows are laid out after setup, so the test waits for one row to exist.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("row", () -> list.getChildCount() == 1);
        // Nothing has been downloaded yet, so no status shows.
        assertEquals(View.GONE, status(list).getVisibility());

        list.getChildAt(0).performClick();
        await("downloaded", () -> "已下载".equals(status(list).getText().toString()));
        assertEquals(View.VISIBLE, status(list).getVisibility());
        // There is only one lesson, so finishing it completes the whole list.
        assertEquals("已全部缓存", ((TextView) activity.findViewById(R.id.tv_status_all)).getText().toString());
        // The video task key ends in 1, where the audio batch keys end in 2; here it is course 12
        // and lesson 6.
        Progress done = OkDownload.getInstance().getTask("12_6_1").progress;
        assertArrayEquals(DATA, Files.readAllBytes(new File(done.filePath).toPath()));
    }
}
