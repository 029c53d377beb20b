/*
 * Tests DownloadTask against the DownloadTesting server. Each test restarts the manager, starts a
 * new server, builds tasks with OkDownload.request for a URL on it, and waits on a Recorder's
 * events through await. The tests cover pausing mid-file and resuming with Range, resuming when
 * the server ignores Range, removing a finished task, and the error and naming cases. Tasks are
 * saved before start whenever a database row is expected.
 */
package com.jalvavik.app.fm.down.download;

import static com.jalvavik.app.fm.down.DownloadTesting.DATA;
import static com.jalvavik.app.fm.down.DownloadTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvavik.app.fm.down.DownloadManager;
import com.jalvavik.app.fm.down.DownloadTesting;
import com.jalvavik.app.fm.down.OkDownload;
import com.jalvavik.app.fm.down.Progress;
import com.jalvavik.app.fm.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * A new server per test, so ranges and hashes start empty.
     */
    private DownloadTesting server;

    @Before
    public void setUp() throws Exception {
        DownloadTesting.restartManager();
        server = new DownloadTesting();
    }

    @After
    public void tearDown() {
        // Stopping opens any gate left closed, so a held handler thread can end.
        server.stop();
    }

    private DownloadTask task(String tag, String name) {
        // The tag is the key for both the database row and OkDownload's task map.
        return OkDownload.request(tag, OkHttpUtils.get().url(server.url(name)));
    }

    /** Pause keeps the part on disk; start again asks for the rest with Range and ends with the whole file. */
    @Test
    public void pauseAndResumeContinueWithRange() throws Exception {
        // The gate stops the server after the first 32,768 bytes, so the task is caught half way.
        server.gate = new CountDownLatch(1);
        DownloadTesting.Recorder listener = new DownloadTesting.Recorder();
        // fileName sets the name on disk, and save stores the row before start.
        DownloadTask task = task("pause", "lesson.mp3").fileName("pause.mp3").save().register(listener);
        task.start();
        // currentSize reaches 32,768 only once the first half has been written.
        await("half of the file", () -> task.progress.currentSize >= DATA.length / 2);

        task.pause();
        await("pause", () -> listener.events.contains("progress:" + Progress.PAUSE));
        // The gate opens only after the pause is heard, so the file size below reflects the pause.
        server.gate.countDown();
        File file = new File(task.progress.filePath);
        // Half of 65,536 is 32,768 bytes, both on disk and in the stored row.
        assertEquals(DATA.length / 2, file.length());
        Progress stored = DownloadManager.getInstance().get("pause");
        assertEquals(Progress.PAUSE, stored.status);
        assertEquals(DATA.length / 2, stored.currentSize);

        task.start();
        await("finish", () -> listener.events.contains("finish:pause.mp3"));
        // The first request had no Range, recorded as null. The resume asked from byte 32,768.
        assertEquals(Arrays.asList("null", "bytes=" + DATA.length / 2 + "-"), server.ranges);
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        assertEquals(Progress.FINISH, DownloadManager.getInstance().get("pause").status);
        // fraction is exactly 1.0 once every byte is in.
        assertEquals(1.0f, task.progress.fraction, 0f);
    }

    /** A server that ignores Range sends the whole file again; the task writes it from the start. */
    @Test
    public void resumeWithoutRangeSupportRewritesFromStart() throws Exception {
        server.rangeSupported = false;
        DownloadTesting.Recorder listener = new DownloadTesting.Recorder();
        DownloadTask task = task("norange", "lesson.mp3").fileName("norange.mp3");
        // The task is set up as paused at 1,000 bytes, with those 1,000 bytes already on disk, so
        // start asks for bytes=1000-.
        task.progress.status = Progress.PAUSE;
        task.progress.currentSize = 1000;
        task.progress.filePath = new File(DownloadTesting.folder(), "norange.mp3").getPath();
        DownloadTesting.folder().mkdirs();
        Files.write(new File(task.progress.filePath).toPath(), Arrays.copyOf(DATA, 1000));
        task.save().register(listener).start();

        await("finish", () -> listener.events.contains("finish:norange.mp3"));
        // One request, with Range. The server answers 200 with the whole file, and the task must
        // write from byte 0, not append after its 1,000 bytes.
        assertEquals(Arrays.asList("bytes=1000-"), server.ranges);
        assertArrayEquals(DATA, Files.readAllBytes(new File(task.progress.filePath).toPath()));
    }

    /** Remove stops the task and deletes its file, its row and its place in OkDownload; listeners hear onRemove. */
    @Test
    public void removeDeletesFileAndRow() throws Exception {
        DownloadTesting.Recorder listener = new DownloadTesting.Recorder();
        // No fileName is given, so the name comes from the URL's last part, lesson.mp3.
        DownloadTask task = task("remove", "lesson.mp3").save().register(listener);
        task.start();
        await("finish", () -> listener.events.contains("finish:lesson.mp3"));
        File file = new File(task.progress.filePath);
        assertTrue(file.exists());

        // remove(true) also takes the file off the disk.
        task.remove(true);
        await("remove", () -> listener.events.contains("remove"));
        assertFalse(file.exists());
        assertNull(DownloadManager.getInstance().get("remove"));
        assertFalse(OkDownload.getInstance().hasTask("remove"));
        // a late progress write of the removed task does not bring the row back
        DownloadManager.getInstance().update(task.progress);
        assertNull(DownloadManager.getInstance().get("remove"));
    }

    /** The error paths: not saved, HTTP error, a finished task whose file is gone, and where the name comes from. */
    @Test
    public void errorsAndFileNames() throws Exception {
        DownloadTesting.Recorder unsaved = new DownloadTesting.Recorder();
        // Without save(), start gives no event and sends no request.
        task("unsaved", "lesson.mp3").register(unsaved).start();
        // A condition that is already true just lets the main looper run once, so any callback
        // that was posted would arrive.
        DownloadTesting.await("nothing", () -> true);
        assertTrue(unsaved.events.isEmpty());
        assertTrue(server.ranges.isEmpty());

        DownloadTesting.Recorder missing = new DownloadTesting.Recorder();
        // The path ends in /missing, so the server answers 404. The task's exception and its
        // stored status both show the error.
        DownloadTask notFound = task("404", "missing").save().register(missing);
        notFound.start();
        await("error", () -> missing.events.contains("error"));
        assertEquals(Progress.ERROR, DownloadManager.getInstance().get("404").status);
        assertTrue(notFound.progress.exception.getMessage().contains("404"));

        DownloadTesting.Recorder attachment = new DownloadTesting.Recorder();
        // The name notes.pdf comes from the server's Content-Disposition, not from the URL.
        DownloadTask named = task("named", "attachment").save().register(attachment);
        named.start();
        await("finish", () -> attachment.events.contains("finish:notes.pdf"));

        // a finished task started again checks its file: gone means error, not a second finish
        assertTrue(new File(named.progress.filePath).delete());
        named.start();
        await("error", () -> attachment.events.contains("error"));
        // Exactly one finish event across both starts.
        assertEquals(1, attachment.events.stream().filter(e -> e.startsWith("finish")).count());
        assertEquals(Progress.ERROR, DownloadManager.getInstance().get("named").status);
    }
}
