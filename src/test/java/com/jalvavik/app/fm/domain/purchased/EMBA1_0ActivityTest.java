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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A purchased EMBA 1.0 term (已购 → 在线EMBA 1.0): its course rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EMBA1_0ActivityTest {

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
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.cl_one).isShown());

        View exam = row.findViewById(R.id.rl_exam_big);
        assertTrue(exam.isShown());
        exam.performClick();
        Screens.run(1000);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UrlRedirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://exam.example/exam/701", next.getStringExtra(UrlRedirectActivity.URL));
    }
}
