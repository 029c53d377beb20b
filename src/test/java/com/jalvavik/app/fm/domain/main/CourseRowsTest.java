/*
 * Copies the sample back end into a temporary folder for each test and edits api/user/info.json so
 * the signed-in user is id 9 with status 1; this is the case for which AccountHelper.isVip holds.
 * MainActivity is then started against that copy. The helpers work in a chain: from the EMBA tab's
 * pager page, to the first list row a predicate picks, to a control tapped in that row, to the
 * link carried by the UrlRedirectActivity intent it starts. One test removes the live-list answer
 * and starts the screen again to show that the home rows survive a failed request.
 */
package com.jalvavik.app.fm.domain.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.emba.ContentTypeFragment;
import com.jalvavik.app.fm.domain.main.emba.EmbaFragment;
import com.jalvavik.app.fm.domain.main.home.HomeFragment;
import com.jalvavik.app.fm.domain.nav.NavFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Course rows of the main screen: a student opens 考试 from a home row and 课后练习 from an EMBA row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CourseRowsTest {

    /**
     * Gives each test a fresh copy, so one test's edits or deletions never reach the shared sample
     * files or the next test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;
    private MainActivity main;

    /** The sample data, with /api/user/info answering a student of term 15 (status 1) instead of the guest. */
    @Before
    public void setUp() throws Exception {
        // Cleared so the user is read again from this test's back end rather than from the cache.
        AccountHelper.clearUserCache();
        Path from = Paths.get("src/test/resources/backend");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk also yields directories; only regular files are copied, and their parent
            // directories are created one file at a time.
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // relativize followed by resolve keeps each file's relative path under the
                // temporary root. toString carries the path across between the two file systems.
                Path to = temp.getRoot().toPath().resolve(from.relativize(file).toString());
                Files.createDirectories(to.getParent());
                Files.copy(file, to);
            }
        }
        Path info = temp.getRoot().toPath().resolve("api/user/info.json");
        // Plain text replacements that match the exact spacing in the sample file. If the file is
        // written differently, nothing is replaced and the user stays as in the sample.
        String student = new String(Files.readAllBytes(info), StandardCharsets.UTF_8)
                .replace("\"id\": 8,", "\"id\": 9,").replace("\"status\": \"4\"", "\"status\": \"1\"");
        Files.write(info, student.getBytes(StandardCharsets.UTF_8));
        backend = new StubBackend();
        // Started only after the edit, serving the edited copy instead of the original folder.
        ApiService.setBaseUrl(backend.start(temp.getRoot()));
        Screens.signIn();
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.run(1500);
        Screens.started(main);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The EMBA tab's page at index (在线EMBA first, then the course systems of /api/course/index), shown. */
    private <T extends Fragment> T page(int index, Class<T> type) throws InterruptedException {
        // Looks up the tab bar that MainActivity holds in its layout.
        NavFragment nav = (NavFragment) main.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // No tab is tapped here, so the assertion below needs EMBA to be the current tab after
        // start.
        Fragment emba = nav.getCurrentNavButton().getFragment();
        assertTrue(emba instanceof EmbaFragment);
        ((ViewPager) emba.getView().findViewById(R.id.viewpager)).setCurrentItem(index);
        Screens.run(1500);
        // The pager keeps neighbouring pages alive in the child fragment manager. isVisible picks
        // the one actually shown, since matching the type alone would not be enough.
        for (Fragment fragment : emba.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The view of the first row of the page's list that matches, scrolled into the list. */
    private static View row(Fragment page, Predicate<Object> which) throws InterruptedException {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = 0;
        // There is no bounds check; if no row matches, get throws IndexOutOfBoundsException and
        // the test fails there.
        while (!which.test(rows.get(position))) {
            position++;
        }
        // Scrolling and then running the looper binds the row. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        list.scrollToPosition(position);
        Screens.run(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's control and returns the link of the exam page it opened. */
    private String tap(View row, int id) throws InterruptedException {
        View control = row.findViewById(id);
        // isShown checks the whole chain of ancestors, so a control that its row hides fails here
        // instead of being clicked unseen.
        assertTrue("the control shows in its row", control.isShown());
        control.performClick();
        Screens.run(1000);
        // getNextStartedActivity returns the oldest intent not yet read, so anything started
        // earlier and left unread would come first.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlRedirectActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(UrlRedirectActivity.URL);
    }

    @Test
    public void aStudentOpensTheExamOfAHomeRow() throws Exception {
        // Confirms the edited user info took effect before any row is checked.
        assertTrue(AccountHelper.isVip());
        // 最新上线（/api/term-radio/list?type=latest）的一节课，考试 id 701
        View row = row(page(0, HomeFragment.class), info -> ((MoudleInfo) info).getCourseInfo() != null
                && ((MoudleInfo) info).getCourseInfo().getId() == 5101L);
        // The home row is picked by course id 5101, and its exam control opens exam 701.
        assertEquals("https://exam.example/exam/701", tap(row, R.id.rl_exam));
    }

    @Test
    public void homeRowsShowWhenTheLiveListFails() throws Exception {
        // /api/wxapp-live/list 失败（404）：首页其余的行照常显示
        Files.delete(temp.getRoot().toPath().resolve("api/wxapp-live/list.json"));
        // A new MainActivity is needed because the one started in setUp made its requests before
        // the file was deleted.
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.run(1500);
        View row = row(page(0, HomeFragment.class), info -> ((MoudleInfo) info).getCourseInfo() != null
                && ((MoudleInfo) info).getCourseInfo().getId() == 5101L);
        // The row is on screen even though the live-list request failed.
        assertTrue(row.isShown());
    }

    @Test
    public void anEmbaRowOpensItsExerciseById() throws Exception {
        // 已购买（/api/course/buy-info status 2）：全部课程的一节，课后练习 exercise_id 812
        View row = row(page(1, ContentTypeFragment.class), info -> ((ModuleClassInfo) info).getItemType() == 5);
        // Item type 5 marks the lesson rows; the first one found is used.
        assertEquals("https://exam.example/exercise/812", tap(row, R.id.rl_exercise));
    }
}
