/*
 * Opens ReplayActivity with a whiteboard ID, a range of 0 to 90 000 ms and a replay URL, then
 * checks the ReplayControl's play state. The play/pause button's drawable is checked with it, both
 * at start and after each click.
 */
package com.jalvavik.app.fm.domain.onetoone.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Replay of a recorded lesson: it opens playing, and the play/pause button pauses and resumes. */
@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {

    @Test
    public void opensPlayingAndThePlayPauseButtonToggles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayActivity.class)
                .putExtra("white_board_uid", "wb-7")
                .putExtra("white_board_start_time", 0L)
                .putExtra("white_board_end_time", 90_000L)
                .putExtra("white_board_url", "http://127.0.0.1:9/replay/7.mp4");
        ReplayActivity activity = Screens.start(ReplayActivity.class, intent);
        ReplayControl control = activity.findViewById(R.id.replay_control);
        ImageView button = activity.findViewById(R.id.btn_play_pause);

        // The 90 000 ms end minus the 0 start gives 90 s, shown as 01:30. The position starts at
        // 00:00 and follows the ID after two spaces.
        assertEquals("wb-7  00:00/01:30", ((TextView) activity.findViewById(R.id.tv_board_info)).getText().toString());
        assertTrue(control.isPlaying());
        // shadowOf gives the resource the drawable was made from, so the icon is checked by ID:
        // the pause icon while playing, the play icon while paused.
        assertEquals(R.drawable.icon_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Each click flips the state and the icon at once, so no looper run is needed before
        // asserting.
        button.performClick();
        assertFalse(control.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertTrue(control.isPlaying());
        assertEquals(R.drawable.icon_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
