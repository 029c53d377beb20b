package com.jalvavik.app.fm.domain.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 已购视频课：学习人数；点选集列表的第 2 节，播放器、标题、点赞数和高亮都换到第 2 节。 */
@RunWith(RobolectricTestRunner.class)
public class HaveBuyVideoActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        AliyunPlayerProvide.get().clearAliyunPlayerView();
    }

    @Test
    public void tappingAnEpisodeShowsIt() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        CourseBean courseBean = new CourseBean();
        courseBean.setCourseId(41);
        courseBean.setContentId("4101");
        courseBean.setPlayerType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaveBuyVideoActivity.class).putExtra("courseBean", courseBean);
        HaveBuyVideoActivity activity = Screens.start(HaveBuyVideoActivity.class, intent);
        HaveBuyVideoFragment page = activity.getFragment();
        assertEquals("第1节:开场", page.tvTitle.getText().toString());
        assertEquals("导师：王老师 · 720人已学习", page.tvLearnNumber.getText().toString());

        RecyclerView episodes = page.getView().findViewById(R.id.recyclerView);
        episodes.scrollToPosition(1);
        Screens.run(100);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.run(300);

        assertEquals(4102, AliyunPlayerProvide.get().getAliyunPlayerView().getCurrentId());
        assertEquals("第2节:定目标", page.tvTitle.getText().toString());
        assertEquals("34", page.tvLike.getText().toString());
        List<ContentBean> rows = ((BaseQuickAdapter<ContentBean, ?>) episodes.getAdapter()).getData();
        assertFalse(rows.get(0).isSelected());
        assertTrue(rows.get(1).isSelected());
        assertTrue(episodes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).isSelected());
    }
}
