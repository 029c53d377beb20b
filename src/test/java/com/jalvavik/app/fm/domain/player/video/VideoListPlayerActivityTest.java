package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 短视频列表（精彩问答，listType 9）：打开的那条显示在播放器下，列表重复十遍。 */
@RunWith(RobolectricTestRunner.class)
public class VideoListPlayerActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensOnTheChosenVideo() throws Exception {
        backend = Screens.backend();
        // 与 GoodClassRoomListFragment 点开一条时 start(...) 放的一样
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPlayerActivity.class)
                .putExtra("contentId", "802").putExtra("title", "精彩问答").putExtra("listType", 9L);
        VideoListPlayerActivity activity = Screens.start(VideoListPlayerActivity.class, intent);

        VideoListPlayerFragment list = (VideoListPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("年度目标怎么定", list.tvTitle.getText().toString());
        assertEquals("完整课程：战略与执行", list.tvStatus.getText().toString());
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        assertEquals(30, rows.getAdapter().getItemCount());
    }
}
