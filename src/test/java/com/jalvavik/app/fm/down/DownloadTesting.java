/*
 * Shared support for the download tests. A JDK HttpServer on a system-chosen local port serves
 * DATA under /files/ and records each request's Range and hash headers. It answers /missing with
 * 404 and adds a file name in Content-Disposition for /attachment. With gate set, a response from
 * byte 0 sends half of DATA and blocks until the gate opens, so a test can pause a task mid-file.
 * await pumps the Robolectric main looper so callbacks run, and restartManager rebuilds download
 * state by reflection.
 */
package com.jalvavik.app.fm.down;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvavik.app.fm.db.THDatabaseLoader;
import com.jalvavik.app.fm.down.download.DownloadListener;
import com.jalvavik.app.fm.storage.db.greendao.DaoSession;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support for the download tests: a small file server on 127.0.0.1 that honours Range (unless told not to) and
 * can hold a response half way, a listener that writes down what it is told, and the app's restart of the download
 * manager (database session, DownloadManager and OkDownload's start-up pass over the stored rows).
 */
public final class DownloadTesting {

    /**
     * 64 KiB, so half is 32,768 bytes. Each byte is set from its index, so whole-file comparisons
     * catch bytes out of place.
     */
    public static final byte[] DATA = new byte[64 * 1024];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 31 + i / 256);
        }
    }

    /**
     * Copy-on-write lists, because server handler threads add to them while the test thread reads.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    public final List<String> hashes = new CopyOnWriteArrayList<>();
    /** When set, a response without Range sends the first half, then waits for this gate. */
    public volatile CountDownLatch gate;
    /**
     * volatile, because the test thread sets it while handler threads read it.
     */
    public volatile boolean rangeSupported = true;
    private final HttpServer server;

    public DownloadTesting() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so a request held on the gate does not block a later request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf records a missing header as the text null, which is how a first
            // request shows in ranges.
            ranges.add(String.valueOf(range));
            hashes.add(String.valueOf(exchange.getRequestHeaders().getFirst("hash")));
            // Length -1 sends the 404 with no body.
            if (exchange.getRequestURI().getPath().endsWith("/missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (exchange.getRequestURI().getPath().endsWith("/attachment")) {
                exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"notes.pdf\"");
            }
            int start = 0;
            if (range != null && rangeSupported) {
                // Keeps the number after bytes=. For example, bytes=32768- gives start 32768 and a
                // 206 with Content-Range bytes 32768-65535/65536 and 32,768 bytes of body.
                start = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + start + "-" + (DATA.length - 1) + "/" + DATA.length);
                exchange.sendResponseHeaders(206, DATA.length - start);
            } else {
                // With rangeSupported off, all 65,536 bytes go out with 200 even when the client
                // asked for a range.
                exchange.sendResponseHeaders(200, DATA.length);
            }
            try (OutputStream os = exchange.getResponseBody()) {
                // The gate is read once into a local, so both halves of one response use the same
                // latch even if another thread changes the field.
                CountDownLatch hold = gate;
                // Only a response from byte 0 is held. A ranged resume is sent in one write.
                if (start == 0 && hold != null) {
                    os.write(DATA, 0, DATA.length / 2);
                    os.flush();
                    // The wait gives up after 10 seconds even if the gate never opens.
                    hold.await(10, TimeUnit.SECONDS);
                    os.write(DATA, DATA.length / 2, DATA.length / 2);
                } else {
                    os.write(DATA, start, DATA.length - start);
                }
            } catch (IOException | InterruptedException ignored) {
                // the client went away (pause)
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    public void stop() {
        // Opening the gate first releases any handler still waiting. stop(0) then closes the
        // server without a grace delay.
        CountDownLatch hold = gate;
        if (hold != null) {
            hold.countDown();
        }
        server.stop(0);
    }

    /** Lets the main looper deliver the download callbacks until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds of wall time every 10 ms, letting the main looper run what
        // the download threads posted in each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop delivers callbacks posted just as the condition turned true
        // or time ran out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * What the app does when it starts again: a new database session, a new DownloadManager and OkDownload's
     * start-up pass; tasks in memory are gone. The OkDownload singleton itself stays (its folder and thread pool).
     */
    public static void restartManager() throws Exception {
        // Reads the private static sDaoSession, closes its database if there is one, then clears
        // the field.
        Field session = THDatabaseLoader.class.getDeclaredField("sDaoSession");
        session.setAccessible(true);
        DaoSession old = (DaoSession) session.get(null);
        if (old != null) {
            old.getDatabase().close();
        }
        session.set(null, null);
        // DownloadManager's static instance field is cleared the same way.
        Field manager = DownloadManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Tasks in memory are dropped before the start-up pass runs.
        OkDownload.getInstance().getTaskMap().clear();
        Constructor<OkDownload> start = OkDownload.class.getDeclaredConstructor();
        start.setAccessible(true);
        // The private constructor is called only for its start-up pass over the stored rows. The
        // new object is not kept.
        start.newInstance();
    }

    public static File folder() {
        return new File(OkDownload.getInstance().getFolder());
    }

    /** Writes down each callback as "start", "progress:STATUS", "finish:PATH", "error", "remove". */
    public static class Recorder extends DownloadListener {
        public final List<String> events = new CopyOnWriteArrayList<>();

        public Recorder() {
            super("test");
        }

        @Override
        public void onStart(Progress progress) {
            events.add("start");
        }

        @Override
        public void onProgress(Progress progress) {
            // Status is Progress's number, so tests look for "progress:" plus a constant such as
            // Progress.PAUSE.
            events.add("progress:" + progress.status);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Only the file name is kept, so tests match "finish:" plus a name such as pause.mp3.
            events.add("finish:" + file.getName());
        }

        @Override
        public void onError(Progress progress) {
            events.add("error");
        }

        @Override
        public void onRemove(Progress progress) {
            events.add("remove");
        }
    }
}
