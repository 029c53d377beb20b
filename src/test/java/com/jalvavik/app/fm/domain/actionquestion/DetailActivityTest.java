/*
 * Opens the question detail page for a given id against the stub backend, signed in before every
 * test. Question 21 shows its title, 8 likes and 2 comments, and tapping like raises the counter
 * to 9. For question 22, metadata registered for its video URL lets the player report a 90000 ms
 * duration.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** 行动问答详情: the question from /api/faq/info and its like counter in the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // Every test opens the page as a signed-in user.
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
        // 8 likes and 2 comments come from the stub's answer for question 21.
        assertEquals("8", likes.getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.comment_num)).getText().toString());

        activity.findViewById(R.id.ll_question_like).performClick();
        Screens.run(800);
        // One tap adds one like: 8 becomes 9.
        assertEquals("9", likes.getText().toString());
    }

    @Test
    public void videoQuestionPlaysItsVideo() throws Exception {
        // 只有视频地址有这段长度
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/q22.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        ShadowMediaMetadataRetriever.addMetadata("http://127.0.0.1:9/q22.mp4", MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        DetailActivity activity = Screens.start(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("question_id", 22));
        Screens.run(500);
        // The player view is the first child of the video_player container.
        AliyunVodPlayerView player = (AliyunVodPlayerView) ((ViewGroup) activity.findViewById(R.id.video_player)).getChildAt(0);
        assertEquals(90000, player.getDuration());
    }
}
