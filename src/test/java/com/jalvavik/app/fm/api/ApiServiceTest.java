/*
 * Robolectric tests of ApiService's calls. Most calls go to a StubBackend that serves the data
 * files. The tests that must see headers, or that run with no network, switch the base URL to a
 * local HttpServer, which records each request's hash header and answers OK_USER. setUp and
 * tearDown reset the account and the base URL around every test, so no login or address carries
 * over.
 */
package com.jalvavik.app.fm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.BannerBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ApiService + okhttp against the stand-in back end: the envelope's data parsed into the callback's type on the
 * main thread, the user's token header, posts read back, the cache when the server is gone, no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * The reply envelope holds status, message and the data that the callback receives parsed,
     * here a User with id 7.
     */
    private static final String OK_USER = "{\"status\":200,\"message\":\"ok\",\"data\":{\"id\":7,\"name\":\"张三\"}}";

    private final Context context = RuntimeEnvironment.getApplication();
    private StubBackend backend;
    /** answers OK_USER and records the token header of each request */
    private HttpServer recorder;
    /**
     * Written on the HttpServer's handler thread and read by the test, so each addition is
     * synchronized on the list.
     */
    private final List<String> seenTokens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AccountHelper.clearUserCache();
        backend = new StubBackend();
        ApiService.setBaseUrl(backend.start(new File("src/test/resources/backend")));
        // Port 0 takes any free port, and tests read it back through getAddress().
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            synchronized (seenTokens) {
                // A request without the header makes getFirst return null, which is stored as the
                // string "null"; the token test expects exactly that.
                seenTokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("hash")));
            }
            byte[] bytes = OK_USER.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        recorder.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        recorder.stop(0);
        // Undoes setUp's base URL so that no later test is sent to this test's stopped servers.
        ApiService.setBaseUrl(null);
        AccountHelper.clearUserCache();
    }

    @Test
    public void splashAdvertListArrivesParsedOnTheMainThread() {
        Map<String, String> args = new HashMap<>();
        args.put("type", "started");
        // The empty braces make an anonymous subclass, so the type argument List<BannerBean> stays
        // readable at runtime from its generic superclass.
        RecordingCallback<List<BannerBean>> callback = new RecordingCallback<List<BannerBean>>(context) { };
        // The first flag turns on the network check and the second turns on the cache, as the last
        // two tests show.
        ApiService.getAsync(true, true, "/api/banner/list", args, callback, this);
        callback.await();

        assertNull(callback.error);
        // The callback must run on the test's thread, which is Robolectric's main thread.
        assertSame(Thread.currentThread(), callback.thread);
        assertFalse(callback.fromCache);
        assertEquals(1, callback.data.size());
        assertEquals("101", callback.data.get(0).getId());
        assertEquals("开屏广告（示例数据）", callback.data.get(0).getTitle());
    }

    @Test
    public void tokenHeaderIsTheLoggedInUsersHashOnTokenRequestsOnly() {
        ApiService.setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort());
        User user = new User();
        user.setId(7L);
        user.setHash("tok-7");
        AccountHelper.login(user);

        RecordingCallback<User> withToken = new RecordingCallback<User>(context) { };
        // The expected headers, in order: getAsync sends tok-7, postNoTokenAsync sends none,
        // postFormAsync sends tok-7, and postAsync after clearUserCache sends none. That gives
        // tok-7, null, tok-7, null.
        ApiService.getAsync(false, "/api/user/info", null, withToken, null);
        withToken.await();
        RecordingCallback<User> login = new RecordingCallback<User>(context) { };
        ApiService.postNoTokenAsync(false, "/api/user/login", null, login, null);
        login.await();
        RecordingCallback<User> formPost = new RecordingCallback<User>(context) { };
        ApiService.postFormAsync(false, "/api/user/edit", null, formPost, null);
        formPost.await();
        AccountHelper.clearUserCache();
        RecordingCallback<User> loggedOut = new RecordingCallback<User>(context) { };
        ApiService.postAsync(false, "/api/user/edit", null, loggedOut, null);
        loggedOut.await();

        assertEquals("张三", withToken.data.getName());
        assertEquals(7L, (long) withToken.data.getId());
        assertEquals(Arrays.asList("tok-7", "null", "tok-7", "null"), seenTokens);
    }

    @Test
    public void postedJsonAndFormParamsAreReadBackLater() {
        Map<String, String> json = new HashMap<>();
        json.put("name", "新名字");
        RecordingCallback<User> jsonPosted = new RecordingCallback<User>(context) { };
        // A JSON post sets name and a form post sets company on the same path. The later read must
        // show both, with phone still taken from the data file, so posts merge fields into the
        // stored user instead of replacing it.
        ApiService.postAsync(true, "/api/user/info", json, jsonPosted, null);
        jsonPosted.await();
        Map<String, String> form = new HashMap<>();
        form.put("company", "新公司");
        RecordingCallback<User> formPosted = new RecordingCallback<User>(context) { };
        ApiService.postFormAsync(true, "/api/user/info", form, formPosted, null);
        formPosted.await();

        RecordingCallback<User> read = new RecordingCallback<User>(context) { };
        ApiService.getAsync(true, "/api/user/info", null, read, null);
        read.await();
        assertEquals("新名字", read.data.getName());
        assertEquals("新公司", read.data.getCompany());
        assertEquals("88888888888", read.data.getPhone());
    }

    @Test
    public void cacheFlagAnswersTheLastGoodResultWhenTheServerIsGone() {
        RecordingCallback<List<BannerBean>> first = new RecordingCallback<List<BannerBean>>(context) { };
        ApiService.getAsync(true, true, "/api/banner/list", null, first, null);
        first.await();
        // With the back end stopped after one good answer, only the cache can answer the next
        // call.
        backend.stop();

        RecordingCallback<List<BannerBean>> cached = new RecordingCallback<List<BannerBean>>(context) { };
        ApiService.getAsync(true, true, "/api/banner/list", null, cached, null);
        cached.await();
        assertNull(cached.error);
        assertTrue(cached.fromCache);
        // With no args the stored answer holds two banners, against one for type=started in the
        // first test.
        assertEquals(2, cached.data.size());
        assertEquals("202", cached.data.get(1).getId());

        RecordingCallback<List<BannerBean>> uncached = new RecordingCallback<List<BannerBean>>(context) { };
        // With the cache flag off the call fails, and errorResponse stays null because no HTTP
        // response ever arrived.
        ApiService.getAsync(true, false, "/api/banner/list", null, uncached, null);
        uncached.await();
        assertNull(uncached.data);
        assertNotNull(uncached.error);
        assertNull(uncached.errorResponse);
    }

    @Test
    public void noNetworkFailsWithoutCallingTheServerUnlessUnchecked() {
        ApiService.setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        RecordingCallback<User> checked = new RecordingCallback<User>(context) { };
        ApiService.getAsync(true, "/api/user/info", null, checked, null);
        checked.await();
        assertNotNull(checked.error);
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The checked call fails and shows the toast without sending anything, so the recorder has
        // seen no request.
        assertTrue(seenTokens.isEmpty());

        RecordingCallback<User> unchecked = new RecordingCallback<User>(context) { };
        // With the check off, the request is sent anyway and the recorder answers it, so exactly
        // one request is seen.
        ApiService.getAsync(false, "/api/user/info", null, unchecked, null);
        unchecked.await();
        assertEquals("张三", unchecked.data.getName());
        assertEquals(1, seenTokens.size());
    }
}
