/*
 * Drives the course detail screen against the stub back end with a signed-in user. One test taps
 * the header's like button twice and checks that the counter and the icon's selected state follow
 * each round trip. The other swaps in a back end whose lesson list for the course is empty and
 * expects the empty layout to show.
 */
package com.jalvavik.app.fm.domain.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Course detail: the header's like button against /api/column/info-mini and /api/user-like/*. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * Holds the files for a back end built with one overridden response; JUnit deletes the folder
     * after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // The back end is started before sign-in, and tearDown stops whichever back end the field
        // holds at the end.
        backend = Screens.backend();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void likeThenUnlikeCountsUpAndBack() throws Exception {
        // 36 is the count the back end gives course 31 before any like.
        CourseDetailActivity page = Screens.start(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra("courseId", 31L).putExtra("title", "领导力十讲"));
        TextView count = page.findViewById(R.id.tv_like_number);
        assertEquals("36", count.getText().toString());

        page.findViewById(R.id.rl_like).performClick();
        // Gives the like request time to come back before the counter is read.
        Screens.run(1000);
        // One like raises 36 to 37 and selects the heart; the second click undoes both, so the
        // count returns to 36.
        assertEquals("37", count.getText().toString());
        assertTrue(page.findViewById(R.id.iv_like).isSelected());

        page.findViewById(R.id.rl_like).performClick();
        Screens.run(1000);
        assertEquals("36", count.getText().toString());
        assertFalse(page.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void courseWithoutLessonsShowsTheEmptyLayout() throws Exception {
        // The default back end is stopped first so that the replacement owns the field that
        // tearDown stops.
        backend.stop();
        // Only the lesson list for column 88 is overridden, with an empty JSON array.
        backend = Screens.backendWith(temp.getRoot(), "api/radio/list@columnId=88.json", "[]");
        CourseDetailActivity page = Screens.start(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra("courseId", 88L).putExtra("title", "空课程"));
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
    }
}
