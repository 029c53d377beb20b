/*
 * Sends real HTTP answers from a local server through ApiService.getAsync and checks what the
 * error path does with them. Each test sets the status code and body the server will return, makes
 * the same GET through get(), and reads the recorded callback. The side effects are read from
 * Robolectric's shadows: the latest toast, and the activities started from the application. The
 * user cache and the base URL are reset before and after each test, so no login or server address
 * carries into the next one.
 */
package com.jalvavik.app.fm.netcallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.api.RecordingCallback;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Errors through ApiService into DialogNetCallBack: a business status and HTTP errors reach onError with the
 * server's message shown; a 401 logs the user out and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogNetCallBackTest {

    /**
     * Robolectric's application; tearDown-free state such as toasts and started activities is read
     * back from its shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Written on the test thread in get() and read on the server's handler thread when the request
     * arrives, hence volatile; the handler always answers with the pair set last.
     */
    private volatile int answerCode;
    private volatile String answerBody;

    @Before
    public void setUp() throws Exception {
        // Clears any stored user so each test starts logged out.
        AccountHelper.clearUserCache();
        // Port 0 lets the system pick a free port; the chosen one is read back below to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path. The length given to sendResponseHeaders is the byte count of
        // the UTF-8 body, not the character count; a 4-character Chinese message is 12 bytes.
        server.createContext("/", exchange -> {
            byte[] bytes = answerBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answerCode, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Points every ApiService request at the local server; tearDown sets null again.
        ApiService.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
        ApiService.setBaseUrl(null);
        AccountHelper.clearUserCache();
    }

    @Test
    public void businessAndHttpErrorsReachOnErrorWithTheServersMessage() {
        // HTTP 200 but status 500: handleBusinessLogic, then onError with the readable response
        RecordingCallback<User> business = get(200, "{\"status\":500,\"message\":\"余额不足\",\"data\":null}");
        // A 200 that carries status 500 still fails: no data, the business status is recorded, and
        // the response handed to onError is the 200 one.
        assertNull(business.data);
        assertEquals(500, business.businessStatus);
        assertEquals(200, business.errorResponse.code());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // HTTP error: onError with the response, no business status
        RecordingCallback<User> missing = get(404, "{\"status\":404,\"message\":\"接口不存在\",\"data\":null}");
        assertNull(missing.data);
        // An HTTP-level error leaves businessStatus at its default 0, which tells it apart from
        // the business case above.
        assertEquals(0, missing.businessStatus);
        assertEquals(404, missing.errorResponse.code());
        assertEquals("接口不存在", ShadowToast.getTextOfLatestToast());

        // a message of 30 characters or more is not shown
        int toasts = ShadowToast.shownToastCount();
        get(500, "{\"status\":500,\"message\":\"" + new String(new char[30]).replace('\0', '错') + "\",\"data\":null}");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void unauthorizedLogsOutAndOpensLogin() {
        User user = new User();
        user.setId(7L);
        user.setHash("tok-7");
        user.setStatus("1");
        // Stores a user with a token, which the 401 answer must clear.
        AccountHelper.login(user);
        assertTrue(AccountHelper.isLogin());

        RecordingCallback<User> expired = get(401, "{\"status\":401,\"message\":\"unauthorized\",\"data\":null}");
        assertEquals(401, expired.errorResponse.code());
        // The login activity is started from the application context, which is why the
        // application's shadow holds its intent.
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getToken());
        assertEquals("登录账号已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegistTransitActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The answer is set before the request is made, because the handler reads the fields only when
     * the request arrives.
     */
    private RecordingCallback<User> get(int code, String body) {
        answerCode = code;
        answerBody = body;
        RecordingCallback<User> callback = new RecordingCallback<User>(context) { };
        ApiService.getAsync(false, "/api/user/info", null, callback, null);
        return callback.await();
    }
}
