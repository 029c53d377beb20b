/*
 * Sends the user to an app screen, web page or mini program from one of three inputs: a deep-link
 * Intent URI, a JSON extra map, or an (openType, openId) pair. Each branch either fills a
 * CourseBean with fixed constants, builds a web URL from the user id or token, or starts a target
 * activity directly. handleIntent routes on the URI host and path. gotoActivity parses JSON and
 * starts explicit Intents. gotoActivityBanner and gotoActivitySplash share almost the same
 * openType chain: a few types open without sign-in, and the rest run only after
 * AppGoToUtils.goToLogin lets them through. Apart from the log tag, no state is kept between
 * calls.
 */
package com.jalvavik.app.fm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.audition.AuditionGiftActivity;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.mine.bindaccount.BindAccountActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no instance state, so callers use it without creating
 * an instance.
 */
public class JumpUtils {
    /**
     * Only handleIntent logs under this tag; the other methods log under the literal tag
     * "mainactivity".
     */
    private static final String TAG = JumpUtils.class.getSimpleName();

    /**
     * 判断Activity是否在栈顶
     *
     * @param context
     * @param cls     被判断的Activity的class对象
     * @return
     */
    public static boolean isLaunchedActivity(Context context,
                                             Class<?> cls) {
        // Any exception thrown by the package manager or ActivityManager lands in the catch below,
        // which makes the method return false.
        try {
            Intent intent = new Intent(context, cls);
            // resolveActivity gives null when no activity matches cls; result then stays false and
            // no tasks are queried.
            ComponentName componentName = intent
                    .resolveActivity(context.getPackageManager());
            boolean result = false;
            if (componentName != null) {
                ActivityManager console = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // At most 10 running tasks are examined. Each one is checked by its base (root)
                // activity, not its top one, so true means one of those tasks was started from
                // cls.
                List<ActivityManager.RunningTaskInfo> tasks = console.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo ti : tasks) {
                    // ComponentName.equals compares both package and class name, so an activity of
                    // another package with the same class name does not match.
                    if (ti.baseActivity.equals(componentName)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // The exception is only printed, and control falls through to return false.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 短信传参链接
     * <p>
     * radio_id公共id
     *
     * <p>
     * eg.
     * scheme://link_type/open?open_id=xxx  开发路由 open->lead_class(导流讲课直播间) open_id(导流讲课Id)
     * scheme://link_type/live?live_id=xx 直播 live->live_activity live_id(直播Id))
     * scheme://link_type/radio?radio_id=xxx 每日商道 radio->my_channel radio_id(每日商道Id)
     * scheme://link_type/emba?radio_id=xxx 在线emba emba->emba(在线emba)  radio_id(eambId)
     * scheme://link_type/outlink?url=xx 外部链接 outlink->外部链接 url(外部链接)
     */
    public static void handleIntent(FragmentActivity context, Intent intent) {
        // getData is null when the Intent carries no URI, for example a plain launcher start; the
        // whole method then does nothing.
        Uri uri = intent.getData();
        Log.d(TAG, String.valueOf(uri));
        if (uri != null) {
            String url = uri.toString();
            String schemes = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            // systemInfo is never filled in; it only appears in the debug log line below.
            String systemInfo = "";
            Log.d(TAG, "url->" + url + " schemes->" + schemes + " host->"
                    + host + " port->" + port + " path->" + path + " path1->"
                    + path1 + " queryString->" + queryString + " systemInfo->"
                    + systemInfo);
            if ("link_type".equals(host)) {
                // The case labels include the leading slash. A path that matches no case falls out
                // of the switch and nothing is opened.
                switch (path) {
                    case "/open":
                        String open_id = uri.getQueryParameter("open_id");
                        // open_id must be a decimal long. A missing or non-numeric value makes
                        // Long.parseLong throw, and this method does not catch it.
                        LeadClassLiveActivity.start(context, Long.parseLong(open_id));
                        break;
                    case "/live":
                        String live_id = uri.getQueryParameter("live_id");
                        // live_id is passed as read from the query, so it is null when the
                        // parameter is absent. The third argument is always null here.
                        LiveHelper.getInstance().startLive(context, live_id, null);

                        break;

                    case "/radio":
                        String radio_id = uri.getQueryParameter("radio_id");

                        // The radio constants (courseId 3, playerType 2, playListType 19) are
                        // repeated in the radio branches of gotoActivity, gotoActivityBanner and
                        // gotoActivitySplash, so a change here must be made in all four places.
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        courseBean.setContentId(radio_id);
                        courseBean.setTitle("每日商道");
                        AudioPlayerActivity.start(context, courseBean);
                        break;
                    case "/emba":
                        String radio_id1 = uri.getQueryParameter("radio_id");

                        // The emba route puts the id only in contentId, keeps courseId at 0, uses
                        // playerType 1 and leaves playListType unset.
                        CourseBean courseBean1 = new CourseBean();
                        courseBean1.setCourseId(0);
                        courseBean1.setContentId(radio_id1);
                        courseBean1.setTitle("在线EMBA");
                        courseBean1.setPlayerType(1);
                        VideoPlayerActivity.start(context, courseBean1);
                        break;
                    case "/outlink":
                        String urls = uri.getQueryParameter("url");
                        // getQueryParameter returns the url value already decoded, and the page
                        // opens with an empty title.
                        UrlRedirectActivity.start(context, "", urls);
                        break;
                }
            }

        }

    }

    /**
     * 通知栏跳转页面
     */
    public static void gotoActivity(Context context, String extraMap) {
        // When goToLogin returns true the method ends before the JSON is parsed, so every
        // notification type here needs sign-in, unlike most banner and splash types.
        if (AppGoToUtils.goToLogin(context)) return;
        try {
            // A malformed extraMap throws JSONException, which the catch at the end handles.
            // optString returns "" for a missing key, so a map without openType matches no branch
            // and nothing happens.
            JSONObject jsonObject = new JSONObject(extraMap);
            String openId = jsonObject.optString("openId");
            String openType = jsonObject.optString("openType");
            if (openType.equals("outlink")) {
                Log.i("mainactivity", "outlink: " + extraMap);
                // Every branch here sets FLAG_ACTIVITY_NEW_TASK, which lets startActivity work
                // even when context is not an Activity.
                Intent intentService = new Intent(context, UrlRedirectActivity.class);
                // For outlink, openId holds the whole target URL, not an id.
                intentService.putExtra("url", openId);
                intentService.putExtra("title", "");
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("emba")) {
                Log.i("mainactivity", "emba: " + extraMap);
                CourseBean courseBean1 = new CourseBean();
                courseBean1.setCourseId(0);
                courseBean1.setContentId(openId);
                courseBean1.setTitle("在线EMBA");
                courseBean1.setPlayerType(1);
                // The CourseBean is passed as the "courseBean" extra instead of through
                // VideoPlayerActivity.start, so that the NEW_TASK flag can be set on the Intent.
                Intent intentService = new Intent(context, VideoPlayerActivity.class);
                intentService.putExtra("courseBean", courseBean1);
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("open")) {
                Log.i("mainactivity", "open: " + extraMap);
                Intent intentService = new Intent(context, LeadClassLiveActivity.class);
                // openId must parse as a long. NumberFormatException is not a JSONException, so
                // the catch below does not handle it.
                intentService.putExtra("liveId", Long.parseLong(openId));
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("article")) {
                Log.i("mainactivity", "article: " + extraMap);
                final String template = "https://m.app-portal.example/#/article?&id=%s&showtitle=1&uid=%s";
                // The two %s slots are filled in order, openId first and then the current user id.
                String url = String.format(template, openId, AccountHelper.getUserId());

                Intent intentService = new Intent(context, UrlRedirectActivity.class);
                intentService.putExtra("url", url);
                intentService.putExtra("title", "");
                intentService.putExtra("contentId", openId); // 别删 这个有用
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("live")) {
                // The live type is only logged; no screen is started.
                Log.i("mainactivity", "live: " + extraMap);
            } else if (openType.equals("radio")) {
                Log.i("mainactivity", "radio: " + extraMap);

                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(3);
                courseBean.setPlayerType(2);
                courseBean.setPlayListType(19L);
                courseBean.setContentId(openId);
                courseBean.setTitle("每日商道");
                Intent intentService = new Intent(context, AudioPlayerActivity.class);
                intentService.putExtra("courseBean", courseBean);
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only this branch casts context to Activity, so a notification-tap caller must
                // pass an Activity for the radio type.
                context.startActivity(intentService);
                ((Activity) context).overridePendingTransition(R.anim.in_from_up, R.anim.in_from_up);
            } else if (openType.equals("short_video")) {
                Log.i("mainactivity", "short_video: " + extraMap);
                //短视频列表
                Intent intentService = new Intent(context, VideoListPlayerActivity.class);
                intentService.putExtra("contentId", openId);
                intentService.putExtra("title", "精华知识点");
                // listType 8 matches the playListType 8 that the short_video branches of the other
                // two methods set on a CourseBean.
                intentService.putExtra("listType", 8);
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);

            } else if (openType.equals("invite_friend")) {
                Log.i("mainactivity", "invite_friend: " + extraMap);
                Intent intentService = new Intent(context, InviteFriendActivity.class);
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("mall")) {
                Log.i("mainactivity", "mall: " + extraMap);
                String url;
                // An openId of exactly "0" selects the points home page; any other value is
                // appended as the goods id. Example: openId "15" gives
                // .../pointsGoods/<userId>/15.
                if (!openId.equals("0")) {//详情
                    url = "https://m.app-portal.example/#/pointsGoods/" + AccountHelper.getUserId() + "/" + openId;
                } else {//首页
                    url = "https://m.app-portal.example/#/pointsHome/" + AccountHelper.getUserId();
                }

                Intent intentService = new Intent(context, UrlRedirectActivity.class);
                intentService.putExtra("url", url);
                intentService.putExtra("title", "");
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("gift_pack")) {
                Log.i("mainactivity", "gift_pack: " + extraMap);
                Intent intentService = new Intent(context, AuditionGiftActivity.class);
                intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentService);
            } else if (openType.equals("renew")) {
                Log.i("mainactivity", "renew: " + extraMap);
                PayBean payBean = new PayBean();
                // The pay screen opens with an empty PayBean through startA, while the renew
                // branches in banner and splash call PayActivity.start.
                PayActivity.startA(context, payBean);
            } else if (openType.equals("xd_adlink")) { //跳转时添加token和设备类型（android）
                // The token and device are appended as a new query string to the raw openId.
                // Example: openId "p" becomes "p?hash=<token>&device=android". No log line is
                // written for this type.
                UrlRedirectActivity.start(context, "", openId + "?hash=" + AccountHelper.getToken() + "&device=android");
            }
        } catch (JSONException e) {
            // A JSON failure is only printed and nothing is opened.
            e.printStackTrace();
        }
    }

    /**
     * Same chain as gotoActivitySplash, but openId is trimmed first, and only open and handouts
     * skip sign-in; outlink and article here need login. openType and rawOpenId must be non-null,
     * because both are dereferenced before any check.
     */
    public static void gotoActivityBanner(Context context, String openType, String rawOpenId) {
        // Trimming lets numeric ids parse and URLs load even when the source adds surrounding
        // whitespace. Example: " 12 " becomes "12".
        String openId = rawOpenId.trim();
        Log.i("mainactivity", "openId: " + openType + ":" + openId);
        if (openType.equals("open")) {
            Log.i("mainactivity", "open: " + openId);

            // open runs before the login gate, so a signed-out user can reach the lead-class live
            // screen from a banner.
            LeadClassLiveActivity.start(context, Long.parseLong(openId));
        } else if (openType.equals("handouts")) {
            // 讲义 区分是不是用户都允许跳
            Log.i("mainactivity", "handouts: " + openId);
            final String template = "https://m.app-portal.example/#/handouts?id=%s&showtitle=1&uid=%s";
            String url = String.format(template, openId, AccountHelper.getUserId());
            Log.d("rl_article", url);
            // handouts also opens before the login gate. It passes the id a second time as the
            // last argument, as the article branch does.
            UrlRedirectActivity.start(context, "", url, 0, openId);
        } else {
            // Every openType below this point needs sign-in; when goToLogin returns true the call
            // ends and nothing else opens.
            if (AppGoToUtils.goToLogin(context)) return; // 区分用户
            if ("comment".equals(openType)) {
                //评论页
                UrlRedirectActivity.start(context, "", "https://m.app-portal.example/#/comment/" + AccountHelper.getUserId() + "/radio/" + openId);
                return;
            } else if (openType.equals("classPay")) {
                //区分是谁答录音 还是视频
                Map<String, String> map = new HashMap<>();
                map.put("id", openId);
                ApiService.getAsync(true, "/api/column/info-mini", map,
                        new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), context, false) {

                            @Override
                            public void onResponse(CourseMiniInfo response, boolean isFromCache, int id) {
                                // A null response opens nothing. A media type of "audio" opens
                                // CourseDetailActivity with the title and id from the response.
                                // Any other value, including null, opens HaveBuyVideoActivity with
                                // courseId parsed from openId, playerType 1 and playListType 21.
                                if (response != null) {
                                    if ("audio".equals(response.getMedia_type())) {
                                        CourseDetailActivity.start(context, response.getTitle(), response.getId());
                                    } else {
                                        CourseBean courseBean = new CourseBean();
                                        courseBean.setCourseId(Long.parseLong(openId));
                                        courseBean.setPlayerType(1);
                                        courseBean.setPlayListType(21L);
                                        HaveBuyVideoActivity.start(context, courseBean);
                                    }
                                }
                            }
                        }, context);
            } else if (openType.equals("outlink")) {
                Log.i("mainactivity", "outlink: " + openId);
                UrlRedirectActivity.start(context, "", openId);
            } else if (openType.equals("xd_adlink")) {
                // Same token-and-device URL as in gotoActivity, but started through
                // UrlRedirectActivity.start instead of a hand-built Intent.
                UrlRedirectActivity.start(context, "", openId + "?hash=" + AccountHelper.getToken() + "&device=android");
            } else if (openType.equals("emba") || "playback".equals(openType)) {
                Log.i("mainactivity", "emba: " + openId);
                CourseBean courseBean1 = new CourseBean();
                courseBean1.setCourseId(0);
                courseBean1.setContentId(openId);
                courseBean1.setTitle("在线EMBA");
                courseBean1.setPlayerType(1);
                VideoPlayerActivity.start(context, courseBean1);
            } else if (openType.equals("otherEmba")) {
                Log.i("mainactivity", "emba: " + openId);
                CourseBean courseBean1 = new CourseBean();
                // otherEmba differs from emba only in that it also parses openId as an int into
                // courseId, so openId must be an integer here.
                courseBean1.setCourseId(Integer.parseInt(openId));
                courseBean1.setContentId(openId);
                courseBean1.setTitle("在线EMBA");
                courseBean1.setPlayerType(1);
                VideoPlayerActivity.start(context, courseBean1);
            } else if (openType.equals("article")) {
                Log.i("mainactivity", "article: " + openId);
                final String template = "https://m.app-portal.example/#/article?&id=%s&showtitle=1&uid=%s";
                String url = String.format(template, openId, AccountHelper.getUserId());
                UrlRedirectActivity.start(context, "", url, 0, openId);
            } else if (openType.equals("live")) {
                Log.i("mainactivity", "live: " + openId);
                // openId may be "first,second", and then the second part is the meeting number.
                // Examples: "12,345" gives "345"; "345" stays "345"; "a,b,c" gives "b".
                String[] split = openId.split(",");
                String meetingNumber;
                if (split.length > 1) {
                    meetingNumber = split[1];
                } else {
                    meetingNumber = openId;
                }
                LiveHelper.getInstance().startLive(context, meetingNumber, null);

            } else if (openType.equals("radio")) {
                Log.i("mainactivity", "radio: " + openId);

                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(3);
                courseBean.setPlayerType(2);
                courseBean.setPlayListType(19L);
                courseBean.setContentId(openId);
                courseBean.setTitle("每日商道");
                AudioPlayerActivity.start(context, courseBean);
            } else if (openType.equals("short_video")) {
                Log.i("mainactivity", "short_video: " + openId);
                // Unlike gotoActivity, short_video here goes through VideoListPlayerActivity.start
                // with a CourseBean (courseId 4, playListType 8) instead of separate Intent
                // extras.
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(4);
                courseBean.setContentId(openId);
                courseBean.setTitle("精华知识点");
                courseBean.setPlayListType(8L);
                VideoListPlayerActivity.start(context, courseBean);
            } else if (openType.equals("invite_friend")) {
                Log.i("mainactivity", "invite_friend: " + openId);
                InviteFriendActivity.start(context);
            } else if (openType.equals("mall")) {

                Log.i("mainactivity", "mall: " + openId);
                String url;
                if (!openId.equals("0")) {//详情
                    url = "https://m.app-portal.example/#/pointsGoods/" + AccountHelper.getUserId() + "/" + openId;
                } else {//首页
                    url = "https://m.app-portal.example/#/pointsHome/" + AccountHelper.getUserId();
                }

                UrlRedirectActivity.start(context, "", url);
            } else if (openType.equals("gift_pack")) {
                Log.i("mainactivity", "gift_pack: " + openId);
                // The cast requires context to be an Activity for gift_pack.
                AuditionGiftActivity.startActivity((Activity) context);
            } else if (openType.equals("renew")) {
                Log.i("mainactivity", "renew: " + openId);
                PayBean payBean = new PayBean();
                PayActivity.start(context, payBean);
            } else if (openType.equals("bind_wx")) {
                // NEW_TASK is set so the bind screen also starts from a non-Activity context.
                Intent intent = new Intent(context, BindAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (openType.equals("moreCourse")) {
                if (openId != null) {
                    // Exactly four comma-separated parts are needed; parts 2, 1 and 0 are passed
                    // in that order and the fourth is ignored. Example: "a,b,c,d" calls
                    // startWithImg(context, "c", "b", "a"). Any other count opens nothing.
                    String[] split = openId.split(",");
                    if (split.length == 4) {
                        UrlRedirectActivity.startWithImg(context, split[2], split[1], split[0]);
                    }

                }


            }
        }
    }

    /**
     * openId: open:1
     */
    public static void gotoActivitySplash(Context context, String openType, String openId) {
        // Unlike gotoActivityBanner, openId is used untrimmed, so surrounding whitespace reaches
        // the parse calls and URLs unchanged.
        Log.i("mainactivity", "openId: " + openType + ":" + openId);
        if (openType.equals("open")) {
            Log.i("mainactivity", "open: " + openId);

            LeadClassLiveActivity.start(context, Long.parseLong(openId));
        } else if (openType.equals("handouts")) {
            // 讲义 区分是不是用户都允许跳
            Log.i("mainactivity", "handouts: " + openId);
            final String template = "https://m.app-portal.example/#/handouts?id=%s&showtitle=1&uid=%s";
            String url = String.format(template, openId, AccountHelper.getUserId());
            Log.d("rl_article", url);
            UrlRedirectActivity.start(context, "", url, 0, openId);
        } else if (openType.equals("outlink")) {
            Log.i("mainactivity", "outlink: " + openId);
            UrlRedirectActivity.start(context, "", openId);
        } else if (openType.equals("article")) {
            Log.i("mainactivity", "article: " + openId);
            final String template = "https://m.app-portal.example/#/article?&id=%s&showtitle=1&uid=%s";
            String url = String.format(template, openId, AccountHelper.getUserId());
            UrlRedirectActivity.start(context, "", url, 0, openId);
        } else {
            // Every remaining type needs sign-in; when goToLogin returns true the call ends here.
            if (AppGoToUtils.goToLogin(context)) return; // 区分用户
            if ("comment".equals(openType)) {
                //评论页
                UrlRedirectActivity.start(context, "", "https://m.app-portal.example/#/comment/" + AccountHelper.getUserId() + "/radio/" + openId);
                return;
            } else if (openType.equals("classPay")) {
                //区分是谁答录音 还是视频
                Map<String, String> map = new HashMap<>();
                map.put("id", openId);
                // The target is chosen in the callback after the mini course info loads, with the
                // same audio and video split as in the banner flow.
                ApiService.getAsync(true, "/api/column/info-mini", map,
                        new DialogNetCallBack<CourseMiniInfo>(new JsonGenericsSerializator(), context, false) {

                            @Override
                            public void onResponse(CourseMiniInfo response, boolean isFromCache, int id) {
                                if (response != null) {
                                    if ("audio".equals(response.getMedia_type())) {
                                        CourseDetailActivity.start(context, response.getTitle(), response.getId());
                                    } else {
                                        CourseBean courseBean = new CourseBean();
                                        courseBean.setCourseId(Long.parseLong(openId));
                                        courseBean.setPlayerType(1);
                                        courseBean.setPlayListType(21L);
                                        HaveBuyVideoActivity.start(context, courseBean);
                                    }
                                }
                            }
                        }, context);
            } else if (openType.equals("xd_adlink")) {
                UrlRedirectActivity.start(context, "", openId + "?hash=" + AccountHelper.getToken() + "&device=android");
            } else if (openType.equals("emba") || "playback".equals(openType)) {
                Log.i("mainactivity", "emba: " + openId);
                CourseBean courseBean1 = new CourseBean();
                courseBean1.setCourseId(0);
                courseBean1.setContentId(openId);
                courseBean1.setTitle("在线EMBA");
                courseBean1.setPlayerType(1);
                VideoPlayerActivity.start(context, courseBean1);
            } else if (openType.equals("otherEmba")) {
                Log.i("mainactivity", "emba: " + openId);
                CourseBean courseBean1 = new CourseBean();
                // openId must be an integer string for otherEmba, because it is also stored as
                // courseId.
                courseBean1.setCourseId(Integer.parseInt(openId));
                courseBean1.setContentId(openId);
                courseBean1.setTitle("在线EMBA");
                courseBean1.setPlayerType(1);
                VideoPlayerActivity.start(context, courseBean1);
            } else if (openType.equals("live")) {
                Log.i("mainactivity", "live: " + openId);
                // The meeting number is taken with the same comma rule as in the banner flow.
                // Example: "7,88" gives "88".
                String[] split = openId.split(",");
                String meetingNumber;
                if (split.length > 1) {
                    meetingNumber = split[1];
                } else {
                    meetingNumber = openId;
                }
                LiveHelper.getInstance().startLive(context, meetingNumber, null);

            } else if (openType.equals("radio")) {
                Log.i("mainactivity", "radio: " + openId);

                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(3);
                courseBean.setPlayerType(2);
                courseBean.setPlayListType(19L);
                courseBean.setContentId(openId);
                courseBean.setTitle("每日商道");
                AudioPlayerActivity.start(context, courseBean);
            } else if (openType.equals("short_video")) {
                Log.i("mainactivity", "short_video: " + openId);
                CourseBean courseBean = new CourseBean();
                courseBean.setCourseId(4);
                courseBean.setContentId(openId);
                courseBean.setTitle("精华知识点");
                courseBean.setPlayListType(8L);
                VideoListPlayerActivity.start(context, courseBean);
            } else if (openType.equals("invite_friend")) {
                Log.i("mainactivity", "invite_friend: " + openId);
                InviteFriendActivity.start(context);
            } else if (openType.equals("mall")) {

                Log.i("mainactivity", "mall: " + openId);
                String url;
                // As elsewhere, "0" opens the points home page and any other openId is treated as
                // a goods id.
                if (!openId.equals("0")) {//详情
                    url = "https://m.app-portal.example/#/pointsGoods/" + AccountHelper.getUserId() + "/" + openId;
                } else {//首页
                    url = "https://m.app-portal.example/#/pointsHome/" + AccountHelper.getUserId();
                }

                UrlRedirectActivity.start(context, "", url);
            } else if (openType.equals("gift_pack")) {
                Log.i("mainactivity", "gift_pack: " + openId);
                AuditionGiftActivity.startActivity((Activity) context);
            } else if (openType.equals("renew")) {
                Log.i("mainactivity", "renew: " + openId);
                PayBean payBean = new PayBean();
                PayActivity.start(context, payBean);
            } else if (openType.equals("bind_wx")) {
                Intent intent = new Intent(context, BindAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (openType.equals("moreCourse")) {
                if (openId != null) {
                    // moreCourse opens only when there are exactly four comma-separated parts,
                    // passed in reversed order of the first three.
                    String[] split = openId.split(",");
                    if (split.length == 4) {
                        UrlRedirectActivity.startWithImg(context, split[2], split[1], split[0]);
                    }

                }


            }
        }
    }


    /**
     * Builds a mini-program launch request with the imported OpenSDK types. mini is the page path
     * inside the program, and the app id and program user name are fixed in the code below. The
     * result of sendReq is discarded, so the caller never learns whether the launch started.
     */
    public static void goToWEIXIN(Context context, String mini) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        // A new IWXAPI is created on each call; it is not kept, and no registerApp call is made
        // before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = mini;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
