/*
 * Fetches an agreement from the user-agreement endpoint, shows it in a non-cancelable centered
 * dialog, and once the user accepts, opens a login URL in SchoolMasterUrlRedirectActivity. The URL
 * carries the user's id, phone and avatar as Base64 JSON, behind a random six-character prefix
 * from nextMath. If the endpoint returns no agreement, the URL is opened at once without a dialog.
 * The context must be a BaseActivity, because it is cast to one to get the fragment manager that
 * shows the dialog.
 */
package com.jalvavik.app.fm.utils;

import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.EncodeInfo;
import com.jalvavik.app.fm.bean.NewAgreementsBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.XzhAgreementDialog;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.domain.schoolmaster.SchoolMasterUrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolMasterGoToUtil {

    /**
     * Holds the most recently built dialog; the accept callback dismisses whatever this field
     * refers to when it runs.
     */
    private static XzhAgreementDialog agreementsDialog;

    /**
     * The type value fills the first path segment of the login URL unchanged.
     */
    public static void goTo(Context context, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "xzh");
        ApiService.getAsync(true, false, "/api/user-agreement/info", map, new DialogNetCallBack<NewAgreementsBean>(new JsonGenericsSerializator(), context, false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(NewAgreementsBean response, boolean isCache, int id) {
                // A null body skips the agreement step and goes straight to building and opening
                // the URL in the else branch.
                if (null != response) {

                    // The dialog is the screen size minus fixed dp margins, 355 dp in height and
                    // 74 dp in width, converted to pixels for this device.
                    int screenHeight = ScreenUtils.getHeight(context) - DensityUtil.dip2px(355);
                    int screenWidth = ScreenUtils.getWidth(context) - DensityUtil.dip2px(74);
                    agreementsDialog = XzhAgreementDialog.newBuilder()
                            .setSize(screenWidth, screenHeight)
                            .setAgreementId(response)
                            .setGravity(Gravity.CENTER)
                            .build();
                    // With cancel disabled, the dialog closes only through its own result or
                    // dismiss paths.
                    agreementsDialog.setCancelable(false);
                    agreementsDialog.setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object o) {
                            BuryingPointUtils.My_PrincipalCertification();
                            // The user's id, phone and avatar are serialized to JSON and then
                            // Base64-encoded from its UTF-8 bytes.
                            EncodeInfo encodeInfo = new EncodeInfo();
                            encodeInfo.setId(AccountHelper.getUserId());
                            encodeInfo.setPhone(AccountHelper.getUser().getPhone());
                            encodeInfo.setAvatar(AccountHelper.getUser().getFace());
                            String jsonString = new Gson().toJson(encodeInfo);
                            try {
                                String app = Base64Util.encode(jsonString.getBytes("utf-8"));
                                String str = nextMath();
                                // The random prefix sits directly before the Base64 text with no
                                // separator, so the receiving side must strip exactly six
                                // characters.
                                String total = str + app;
                                int statusBarHeight = NewStatusUtil.getStatusBarHeight(context);
                                String xzhurl = "https://portal.example/#/login/%s/%s?barheight=%s";
                                // For example, type 2 with bar height 72 gives
                                // .../login/2/a1B2c3<base64>?barheight=72.
                                String totalurl = String.format(xzhurl,  type,total,statusBarHeight);
                                SchoolMasterUrlRedirectActivity.start(context,"",totalurl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Placed outside the try, so the dialog closes even when building the
                            // URL throws.
                            agreementsDialog.dismiss();
                        }
                    }).setDialogDismissListener(new DialogDismissListener() {
                        @Override
                        public void dismiss(DialogFragment dialog) {
                            // Runs on every dismissal, including the one after acceptance above.
                            BuryingPointUtils.MY_Cancel();
                        }
                    }).show(((BaseActivity) context).getSupportFragmentManager(), "agreementsDialog");

                } else {
                    // Builds the same payload and URL as the accept path, but a failure here opens
                    // nothing and only prints the stack trace.
                    EncodeInfo encodeInfo = new EncodeInfo();
                    encodeInfo.setId(AccountHelper.getUserId());
                    encodeInfo.setPhone(AccountHelper.getUser().getPhone());
                    encodeInfo.setAvatar(AccountHelper.getUser().getFace());
                    String jsonString = new Gson().toJson(encodeInfo);
                    try {
                        String app = Base64Util.encode(jsonString.getBytes("utf-8"));
                        String str = nextMath();
                        String total = str + app;
                        int statusBarHeight = NewStatusUtil.getStatusBarHeight(context);
                        String xzhurl = "https://portal.example/#/login/%s/%s?barheight=%s";
                        String totalurl = String.format(xzhurl,  type,total,statusBarHeight);
                        SchoolMasterUrlRedirectActivity.start(context,"",totalurl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, context);
    }
    /**
     * Returns six characters, each picked independently from the 62 digits and ASCII letters, so
     * repeats are possible.
     */
    public static String nextMath() {
        String range = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char rands[] = new char[6];
        for (int i = 0; i < rands.length; i++) {
            // Math.random() is in [0, 1), so the index is 0 to 61; for example, 0.5 gives index
            // 31, which is 'v'.
            int rand = (int) (Math.random() * range.length());
            rands[i] = range.charAt(rand);
        }
        return new String(rands);
    }
}
