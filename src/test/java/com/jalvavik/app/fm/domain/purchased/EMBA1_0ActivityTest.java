/*
 * Opens the purchased term page for term 16 as a signed-in student and checks that tapping a row's
 * exam area starts UrlRedirectActivity with the exam's link. The first test uses the back end from
 * Screens with its sample data. The second writes its own list and exam-info files into a
 * temporary folder, so its only row has an exam and no audio. Both give the student an empty
 * TermBean, log in through AccountHelper, start the page with term_id and title extras, and run
 * 1000 ms so the list loads.
 */
package com.jalvavik.app.fm.domain.purchased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A purchased EMBA 1.0 term (已购 → 在线EMBA 1.0): its course rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EMBA1_0ActivityTest {

    /**
     * JUnit gives each test a fresh root folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Each test assigns its own back end, since the two tests use different data. It is stopped
     * after each test.
     */
    private StubBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theExamOfAOneTileRowOpensItsLink() throws Exception {
        backend = Screens.backend();
        User student = Screens.signIn();
        student.setTerm(new TermBean());
        AccountHelper.login(student);
        // Term 16 (/api/term-radio/list?term_id=16): a lesson whose playback is its own recording.
        EMBA1_0Activity page = Screens.start(EMBA1_0Activity.class, new Intent(RuntimeEnvironment.getApplication(), EMBA1_0Activity.class)
                .putExtra("term_id", 16L).putExtra("title", "在线EMBA"));
        Screens.run(1000);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // list must have loaded within the 1000 ms run above.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // cl_one must be visible on this row before its big exam view is tapped.
        assertTrue(row.findViewById(R.id.cl_one).isShown());

        View exam = row.findViewById(R.id.rl_exam_big);
        assertTrue(exam.isShown());
        exam.performClick();
        Screens.run(1000);
        // getNextStartedActivity takes the intent the page started off the queue, so it can be
        // read only once.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UrlRedirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://exam.example/exam/701", next.getStringExtra(UrlRedirectActivity.URL));
    }

    @Test
    public void theExamOfARowWithoutAudioOpensItsLink() throws Exception {
        // Term 16 holds one lesson that has its exam but no audio yet.
        backend = Screens.backendWith(temp.getRoot(), "api/term-radio/list@term_id=16.json",
                "[{\"id\": 5202, \"term_id\": 16, \"unlock_time\": 1600000000, \"unlock_status\": \"1\","
                        + " \"lecturer\": {\"name\": \"赵老师\", \"position\": \"示例导师\"}, \"exam\": {\"id\": 7202, \"exam\": {\"id\": 701}}}]");
        // The link the row opens comes from this file, keyed by the inner exam id 701, not by the
        // outer id 7202.
        Files.write(new File(temp.getRoot(), "api/term-radio/exam-info@term_exam_id=701.json").toPath(),
                "{\"name\": \"考试\", \"link\": \"https://exam.example/exam/701\"}".getBytes(StandardCharsets.UTF_8));
        User student = Screens.signIn();
        student.setTerm(new TermBean());
        AccountHelper.login(student);
        EMBA1_0Activity page = Screens.start(EMBA1_0Activity.class, new Intent(RuntimeEnvironment.getApplication(), EMBA1_0Activity.class)
                .putExtra("term_id", 16L).putExtra("title", "在线EMBA"));
        Screens.run(1000);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // On a row without audio the tap goes to rl_exam, where the first test used rl_exam_big.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_exam).performClick();
        Screens.run(1000);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("https://exam.example/exam/701", next.getStringExtra(UrlRedirectActivity.URL));
    }
}
