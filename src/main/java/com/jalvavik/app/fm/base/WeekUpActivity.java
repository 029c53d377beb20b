/*
 * Routes an incoming launch intent to the right screen and then closes itself. When the intent
 * carries a URI whose host is "link_type", the path selects a player, live, lead-class or redirect
 * screen, and a query parameter supplies its id. When the URI's host is "api.host.example" with
 * path "/open", or when there is no URI at all, the stored account token decides between the main
 * screen and the login/register screen. All of this work happens in initBundle, and the method
 * always ends by calling finish() and returning true.
 */
package com.jalvavik.app.fm.base;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.LoginRegistTransitActivity;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;

public class WeekUpActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        // Returns 0 rather than a layout id, because this activity shows nothing of its own and
        // only forwards to another screen.
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The URI is taken from the launching intent, not from the bundle argument.
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();
        Uri data = intent.getData();
        Log.d("WeekUpActivity", String.valueOf(data));
        if (data != null) {
            String url = data.toString();
            String schemes = data.getScheme();
            String host = data.getHost();
            int port = data.getPort();
            String path = data.getPath();
            String path1 = data.getEncodedPath();
            String queryString = data.getQuery();
            Log.d("WeekUpActivity", "url->" + url + " schemes->" + schemes + " host->"
                    + host + " port->" + port + " path->" + path + " path1->" + path1 + " queryString->" + queryString + " systemInfo->");
            // For this host, the path picks the target and each case reads its own query
            // parameter. For example, path "/live" with live_id=42 calls startLive with "42".
            if ("link_type".equals(host)) {
                String result = "";
                // A path that matches no case falls to default, so no screen is started, although
                // the activity still finishes below.
                switch (path) {
                    case "/radio": {
                        // The radio_id value becomes the content id. The course id, player type
                        // and playlist type are fixed for this audio entry.
                        result = data.getQueryParameter("radio_id");
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3L);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        courseBean.setContentId(result);
                        courseBean.setTitle("每日商道");
                        AudioPlayerActivity.start(this, courseBean);
                    }
                    break;
                    case "/emba": {
                        // "/emba" also reads radio_id, but it opens the video player with player
                        // type 1 and course id 0.
                        result = data.getQueryParameter("radio_id");
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(0L);
                        courseBean.setContentId(result);
                        courseBean.setTitle("在线EMBA");
                        courseBean.setPlayerType(1);
                        VideoPlayerActivity.start(this, courseBean);
                    }
                    break;
                    case "/live": {
                        result = data.getQueryParameter("live_id");
                        LiveHelper.getInstance().startLive(this, result, null);
                    }
                    break;
                    case "/open": {
                        result = data.getQueryParameter("open_id");
                        // open_id must parse as a long. If it is missing or not numeric (for
                        // example open_id=abc), Long.parseLong throws NumberFormatException, which
                        // is swallowed, so nothing is started.
                        try {
                            LeadClassLiveActivity.start(this, Long.parseLong(result));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    break;
                    case "/outlink": {
                        result = data.getQueryParameter("url");
                        // The url query parameter is forwarded as the redirect target, with an
                        // empty string as the other argument.
                        UrlRedirectActivity.start(this, "", result);
                    }
                    break;
                    default:
                        break;
                }
            } else if ("api.host.example".equals(host)) {
                // On this host only "/open" is handled; any other path only reaches the final
                // finish().
                if ("/open".equals(path)) {
                    try {
                        // getUser runs before the token is read. If either call throws
                        // SQLiteException, only the toast is shown and no screen is started.
                        AccountHelper.getUser();
                        String token = AccountHelper.getToken();
                        if (token != null) {
                            MainActivity.start(this);
                        } else {
                            LoginRegistTransitActivity.start(this);
                        }
                        finish();
                    } catch (Exception exception) {
                        if (exception instanceof SQLiteException) {
                            XDJYApplication.showToast("数据库升级中，请稍候重新启动app");
                        }
                    }
                }
            }

        } else {
            // With no URI, the same account routing as "/open" applies: a non-null token opens
            // MainActivity, and a null token opens LoginRegistTransitActivity.
            try {
                AccountHelper.getUser();
                String token = AccountHelper.getToken();
                if (token != null) {
                    MainActivity.start(this);
                } else {
                    LoginRegistTransitActivity.start(this);
                }
                finish();
            } catch (Exception exception) {
                if (exception instanceof SQLiteException) {
                    XDJYApplication.showToast("数据库升级中，请稍候重新启动app");
                }
            }
        }
        // Runs on every branch, including unmatched links and caught exceptions, so this activity
        // always closes once initBundle returns.
        finish();
        return true;
    }
}
