/*
 * Tests the review screen with a backend whose /api/user/info answer is a file in a temporary
 * folder, so a test can change the answer mid-run by rewriting that file. Screens.signIn puts a
 * user in place before the screen opens. The first test shows that status 3 makes the page start
 * itself again with the same phone, and that it is declared singleTop. The second starts at status
 * 2, rewrites the file to 3, taps refresh and hands the page its own start back through newIntent.
 */
package com.jalvavik.app.fm.domain.account.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


/** The registration review screen while the account is still under review. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckingActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void underReviewOpensItselfAgainAsSingleTop() throws Exception {
        // /api/user/info：审核中（status 3）
        backend = Screens.backendWith(temp.getRoot(), "api/user/info.json", "{\"id\": 9, \"status\": \"3\"}");
        Screens.signIn();

        UserCheckingActivity page = Screens.start(UserCheckingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserCheckingActivity.class).putExtra("zip", "86").putExtra("phone", "13800000000"));
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(UserCheckingActivity.class.getName(), again.getComponent().getClassName());
        // The phone extra is carried over, so the restarted page asks about the same account.
        assertEquals("13800000000", again.getStringExtra("phone"));
        // singleTop: starting it on top of itself makes no second screen
        ActivityInfo activityInfo = page.getPackageManager().getActivityInfo(new ComponentName(page, UserCheckingActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activityInfo.launchMode);
    }

    @Test
    public void aRefusedAccountBackUnderReviewReadsPendingAfterARefresh() throws Exception {
        // /api/user/info：审核不通过（status 2）
        backend = Screens.backendWith(temp.getRoot(), "api/user/info.json", "{\"id\": 9, \"status\": \"2\"}");
        Screens.signIn();
        ActivityController<UserCheckingActivity> controller = Robolectric.buildActivity(UserCheckingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCheckingActivity.class).putExtra("zip", "86").putExtra("phone", "13800000000")).setup();
        Screens.run(800);
        UserCheckingActivity page = controller.get();
        TextView status = page.findViewById(R.id.tv_status);
        assertEquals("审核不通过", status.getText().toString());

        // The rewrite comes after the first load, so only the refresh request sees status 3.
        Files.write(new File(temp.getRoot(), "api/user/info.json").toPath(), "{\"id\": 9, \"status\": \"3\"}".getBytes(StandardCharsets.UTF_8));
        page.findViewById(R.id.tv_refresh).performClick();
        Screens.run(800);
        // singleTop hands the page its own start again
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        // The same TextView instance now reads 审核中, so the page was updated in place, not
        // recreated.
        assertEquals("审核中", status.getText().toString());
    }
}
