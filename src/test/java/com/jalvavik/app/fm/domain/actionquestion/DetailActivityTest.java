package com.jalvavik.app.fm.domain.actionquestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 行动问答详情: the question from /api/faq/info and its like counter in the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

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
    public void likingCountsOneMore() throws Exception {
        DetailActivity activity = Screens.start(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("question_id", 21));
        Screens.run(500);
        assertEquals("如何带好新团队？", ((TextView) activity.findViewById(R.id.tv_q_title)).getText().toString());
        TextView likes = activity.findViewById(R.id.share_num);
        assertEquals(View.VISIBLE, likes.getVisibility());
        assertEquals("8", likes.getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.comment_num)).getText().toString());

        activity.findViewById(R.id.ll_question_like).performClick();
        Screens.run(800);
        assertEquals("9", likes.getText().toString());
    }
}
