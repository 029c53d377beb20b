/*
 * Robolectric tests checking that the JavaScript bridge of the app's web pages stores and hands
 * out account values only while the view shows the site the app opened. Each test starts a page
 * screen on a stub backend with a signed-in user and finds its WebView. It calls the bridge object
 * registered as "mWebViewListener" directly, then reads the last script the view evaluated.
 * Between steps, Screens.run lets the posted work finish.
 */
package com.jalvavik.app.fm.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.schoolmaster.SchoolMasterUrlRedirectActivity;
import com.jalvavik.app.fm.widget.OnWebViewListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web pages' bridges that hand out or keep account data answer only the page of the address
 * the app opened, not a page the view has gone on to at another site, and a secure page loads no
 * plain-http parts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageAccountBridgeTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void schoolMasterTokenStaysWithThePortal() throws Exception {
        // The portal address carries its route and parameter after '#', so the origin check has to
        // look past the fragment.
        String portal = "https://portal.example/#/login/1/abc?barheight=24";
        WebView web = webView(Screens.start(SchoolMasterUrlRedirectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SchoolMasterUrlRedirectActivity.class).putExtra(SchoolMasterUrlRedirectActivity.URL, portal)));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        OnWebViewListener bridge = (OnWebViewListener) shadowOf(web).getJavascriptInterface("mWebViewListener");

        // The hash value is a JSON string nested inside the JSON argument, hence the double
        // escaping.
        bridge.setXZHHash("{\"xzhhash\":\"{\\\"hash\\\":\\\"PORTAL_HASH\\\"}\"}");
        Screens.run(100);
        bridge.getXZHHash();
        Screens.run(100);
        // The stored value reaches the page only as evaluated script, so checking the last
        // evaluated script shows what the bridge handed back.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("PORTAL_HASH"));

        // 页面跳到了别的网站：它既存不进去，也拿不到
        web.loadUrl("https://other.example/page");
        // Evaluating a known marker first means that if either bridge call had produced script,
        // the last evaluated script would no longer be "marker".
        web.evaluateJavascript("marker", null);
        bridge.setXZHHash("{\"xzhhash\":\"{\\\"hash\\\":\\\"OTHER_HASH\\\"}\"}");
        bridge.getXZHHash();
        Screens.run(100);
        assertEquals("marker", shadowOf(web).getLastEvaluatedJavascript());

        // Back on the portal, the earlier value is returned, which also shows that OTHER_HASH was
        // never stored.
        web.loadUrl(portal);
        bridge.getXZHHash();
        Screens.run(100);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("PORTAL_HASH"));
    }

    @Test
    public void requestedAccountValuesGoOnlyToTheOpenedSite() throws Exception {
        String page = "https://m.app.example/#/detail?id=1";
        WebView web = webView(Screens.start(UrlRedirectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UrlRedirectActivity.class).putExtra(UrlRedirectActivity.URL, page)));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        OnWebViewListener bridge = (OnWebViewListener) shadowOf(web).getJavascriptInterface("mWebViewListener");
        // The request names the value to read and the page callback that should receive it.
        String request = "{\"action\":\"RquestData\",\"params\":{\"key\":\"hash\",\"cb\":\"gotHash\"}}";

        bridge.appJS(request);
        Screens.run(100);
        assertEquals("javascript:gotHash('TEST_HASH')", shadowOf(web).getLastEvaluatedJavascript());

        // This host starts with the app's host but is a different domain, so a prefix match on the
        // address would wrongly let it through.
        web.loadUrl("https://m.app.example.other.example/#/detail");
        web.evaluateJavascript("marker", null);
        bridge.appJS(request);
        Screens.run(100);
        assertEquals("marker", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when there
     * is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
