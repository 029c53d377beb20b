/*
 * Checks that download rows written through DownloadManager survive
 * DownloadTesting.restartManager. That restart drops the database session and the manager
 * singleton and reruns OkDownload's start-up pass. The row helper builds a Progress with a tag, a
 * local URL, a status and a date, and stores it with replace. After the restart the test compares
 * statuses, list order, stored size, headers and the extra2 object, then checks that
 * OkDownload.restore keeps one task per tag.
 */
package com.jalvavik.app.fm.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.down.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a manager rebuilt from the database, with no tasks in memory.
        DownloadTesting.restartManager();
    }

    /**
     * date sets the order of the lists: error 1, waiting 2, loading 3, done 4.
     */
    private static Progress row(String tag, int status, long date) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = "http://127.0.0.1/" + tag;
        progress.status = status;
        progress.date = date;
        // replace writes the row for the tag, and the second replace of loading below stores the
        // headers, extra2 and size added after the first.
        DownloadManager.getInstance().replace(progress);
        return progress;
    }

    /**
     * Rows outlive a restart with their headers and extras; the tasks that were queued or loading when the app went
     * away come back paused, the others keep their status; lists split finished from unfinished, oldest first.
     */
    @Test
    public void rowsComeBackAfterRestart() throws Exception {
        Progress loading = row("loading", Progress.LOADING, 3);
        loading.headers.put("hash", "token-1");
        ContentBean content = new ContentBean();
        content.setTitle("第一课");
        // extra2 holds a whole ContentBean and must come back after the restart with its title.
        loading.extra2 = content;
        loading.currentSize = 500;
        DownloadManager.getInstance().replace(loading);
        row("waiting", Progress.WAITING, 2);
        row("error", Progress.ERROR, 1);
        row("done", Progress.FINISH, 4);

        DownloadTesting.restartManager();

        DownloadManager manager = DownloadManager.getInstance();
        // Unfinished rows come oldest first by date, and getAll lists them ahead of done because
        // done has the latest date, 4.
        assertEquals(listOf("error", "waiting", "loading"), tags(manager.getDownloading()));
        assertEquals(listOf("done"), tags(manager.getFinished()));
        assertEquals(listOf("error", "waiting", "loading", "done"), tags(manager.getAll()));
        Progress back = manager.get("loading");
        // Rows that were loading or waiting come back paused, while error keeps its status.
        assertEquals(Progress.PAUSE, back.status);
        assertEquals(Progress.PAUSE, manager.get("waiting").status);
        assertEquals(Progress.ERROR, manager.get("error").status);
        assertEquals(500, back.currentSize);
        assertEquals("token-1", back.headers.get("hash"));
        assertEquals("第一课", ((ContentBean) back.extra2).getTitle());
        // An unknown tag gives null.
        assertNull(manager.get("nothing"));

        // restore makes one task per tag, reusing the one already in memory
        List<DownloadTask> tasks = OkDownload.restore(manager.getDownloading());
        assertEquals(3, OkDownload.getInstance().getTaskMap().size());
        assertEquals(tasks.get(0), OkDownload.restore(manager.get("error")));
    }

    /**
     * Builds a mutable ArrayList, compared by List.equals with the manager's lists.
     */
    private static List<String> listOf(String... tags) {
        List<String> list = new ArrayList<>();
        for (String tag : tags) {
            list.add(tag);
        }
        return list;
    }

    private static List<String> tags(List<Progress> list) {
        List<String> tags = new ArrayList<>();
        for (Progress progress : list) {
            tags.add(progress.tag);
        }
        return tags;
    }
}
