/*
 * Checks that screens which save a card as a picture write a real PNG under the public
 * Pictures/xdjy folder, then react as the user sees it: a toast, a media-scan broadcast, a share
 * dialog or another app opening. Each test signs in against the stub back end with the storage
 * permission granted. It then starts its screen with an intent whose class start() fills in, taps
 * the save control and waits for the drawing. saved() expects exactly one matching file, so one
 * test cannot save twice under the same prefix.
 */
package com.jalvavik.app.fm.domain.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.LearningProgressBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.ShareDialog;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.leadclass.AttentionActivity;
import com.jalvavik.app.fm.domain.main.emba.CertificateActivity;
import com.jalvavik.app.fm.domain.mine.graduation.GraduationCertificateActivity;
import com.jalvavik.app.fm.domain.mine.letteradmission.LetterAdmissionActivity;
import com.jalvavik.app.fm.domain.mine.rateoflearning.ClockInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * Cards saved as pictures (ImageUtils.viewSaveToImage draws the card's container to a PNG):
 * admission letter, graduation diploma, the EMBA certificate, the clock-in card and the WeChat QR header.
 */
@RunWith(RobolectricTestRunner.class)
public class CardImageTest {

    /**
     * The Robolectric application, used to address intents, grant permissions and read the
     * broadcasts that were sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubBackend backend;
    /**
     * Kept so a test can change the term or the graduation flag and log in again before its screen
     * starts.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        user = Screens.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private <T extends Activity> T start(Class<T> screen, Intent extras) throws InterruptedException {
        // setClass fills in the component, so callers pass a bare Intent that only carries extras.
        return Screens.start(screen, extras.setClass(app, screen));
    }

    /** Taps the view and lets the permission request and the drawing run. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Screens.run(500);
    }

    /** The one PNG the screen wrote under Pictures/xdjy whose name starts with prefix. */
    private static File saved(String prefix) throws Exception {
        // listFiles returns null when the folder does not exist, which assertNotNull reports as
        // nothing saved; the name filter ignores any file that is not a .png with the given
        // prefix.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xdjy")
                .listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".png"));
        assertNotNull(files);
        assertEquals(1, files.length);
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(files[0])) {
            // read must return all four bytes; a shorter file fails here.
            assertEquals(4, in.read(head));
        }
        // 0x89 followed by PNG opens the standard PNG signature, which proves the card was encoded
        // as a PNG and not only given the extension.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        return files[0];
    }

    @Test
    public void admissionLetterIsSaved() throws Exception {
        user.setTerm(new Gson().fromJson("{\"id\":15,\"name\":\"示例学期\",\"pay_time\":\"1700000000\"}", TermBean.class));
        // Logging in again stores the changed user, so the letter screen sees the term set above.
        AccountHelper.login(user);
        LetterAdmissionActivity activity = start(LetterAdmissionActivity.class, new Intent());
        assertTrue(((TextView) activity.findViewById(R.id.des)).getText().toString().contains("成为示例学期学员，学号为9"));

        tap(activity, R.id.tv_save);
        File png = saved("letteradmission");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 通知相册收录这张图
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(png.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void graduationDiplomaIsSaved() throws Exception {
        // Set and stored by logging in again before the diploma screen starts.
        user.setGraduate(1);
        AccountHelper.login(user);
        GraduationCertificateActivity activity = start(GraduationCertificateActivity.class, new Intent());
        // /api/term-user/diploma
        assertEquals("证书编号BY2024001", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        tap(activity, R.id.tv_save);
        // The diploma is written under the same letteradmission prefix as the admission letter.
        saved("letteradmission");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificateIsSaved() throws Exception {
        // 入学通知书：CertificationItem 的入口
        CertificateActivity activity = start(CertificateActivity.class, new Intent()
                .putExtra("type", "101").putExtra("title", "入学通知书").putExtra("listId", "15"));
        // /api/term-user/offer
        assertEquals("登录学员", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // The card's laid-out height before saving, to compare with the height of the picture.
        int cardHeight = activity.findViewById(R.id.cl_room).getHeight();
        tap(activity, R.id.tv_save);
        // the picture holds the card and, below it, the strip with the name and QR code
        byte[] head = new byte[24];
        try (InputStream in = new FileInputStream(saved("save"))) {
            assertEquals(24, in.read(head));
        }
        // A PNG's IHDR chunk follows the 8-byte signature, a 4-byte length and a 4-byte type, so
        // the width sits at bytes 16 to 19 and the height at 20 to 23, read big-endian, which is
        // ByteBuffer's default.
        int pictureHeight = java.nio.ByteBuffer.wrap(head, 20, 4).getInt();
        View strip = activity.findViewById(R.id.rl_letter_share);
        // A picture taller than the card shows the strip was drawn below it; the message prints
        // both heights on failure.
        assertTrue(pictureHeight + " " + cardHeight, pictureHeight > cardHeight);
        // The strip is gone from the screen again once the picture is taken.
        assertEquals(View.GONE, strip.getVisibility());
        // 再经 Glide 读回，存进相册
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockInCardIsSavedAndShared() throws Exception {
        LearningProgressBean progress = new Gson().fromJson(
                "{\"radio_id\":3001,\"radio\":{\"title\":\"战略思维\"},\"classify\":{\"name\":\"领导力\"}}", LearningProgressBean.class);
        ClockInActivity activity = start(ClockInActivity.class, new Intent().putExtra("courseBean", progress));
        // The description joins a fixed prefix, the classify name and the radio title with " | ".
        assertEquals("在线EMBA | 领导力 | 战略思维", ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());

        // iv_more both saves the card and opens the share dialog.
        tap(activity, R.id.iv_more);
        saved("clockInProgress");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatQrCodeIsSavedThenWeChatOpens() throws Exception {
        // 装有微信
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The activity is registered with a MAIN/LAUNCHER filter so that a launcher lookup for
        // that package resolves, and the screen treats the app as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // LeadClassLiveActivity: AttentionActivity.start(this, num), 1 = 已绑定
        AttentionActivity activity = start(AttentionActivity.class, new Intent().putExtra("wxserver", 1));
        // /api/user/wxserver-qrcode 的二维码（data: 链接）由 Glide 载入
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable());

        // The jump saves the QR header first and then launches the other app; it is the only
        // activity started.
        tap(activity, R.id.iv_jump);
        saved("save");
        assertEquals(Collections.singletonList(weChat.getClassName()), Screens.started(activity));
    }
}
