/*
 * Opens ScholarRankingActivity against a StubBackend and checks what the ranking page shows once
 * its requests have answered. The first test reads the header fields and the "my rank" bar of the
 * score tab, which the ViewPager opens at index 1. The second test checks the time tab at pager
 * index 0, whose request fails, and confirms its pull-to-refresh spinner is stopped.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 学霸排行榜: /api/personal/ranking-info fills the page, the score tab's list fills the "my rank" bar. */
@RunWith(RobolectricTestRunner.class)
public class ScholarRankingActivityTest {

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

    /**
     * Casts the found view to TextView, so a missing id fails with a NullPointerException and a
     * non-text view fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyDataAndMyRankOnTheScoreTab() throws Exception {
        ScholarRankingActivity activity = Screens.start(ScholarRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScholarRankingActivity.class));
        // The fixed 1500 ms run gives the info and ranking requests time to answer before any view
        // is read.
        Screens.run(1500);

        // The empty layout stays hidden only when the ranking-info request filled the page.
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        View page = activity.getFragment().getView();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("登录学员", text(page, R.id.tv_name));
        assertEquals("88分", text(page, R.id.tv_score_head));
        assertTrue(text(page, R.id.tv_intro).startsWith("《战略思维》｜"));

        // 默认打开“学习成绩”：底栏是自己那一行（/api/personal/ranking-score 里第 4 名 88 分）
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        // Looked up inside the page view, so this is the fragment's own bottom bar and not a list
        // row.
        View bar = page.findViewById(R.id.ll_root);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows the user's own row from the score list, 4th place with 88 points, labelled
        // "我" rather than the account name "登录学员" shown in the header.
        assertEquals("4", text(bar, R.id.tv_ranking));
        assertEquals("我", text(bar, R.id.tv_user_name));
        assertEquals("88", text(bar, R.id.tv_score));
    }

    @Test
    public void failedTabStopsItsSpinner() throws Exception {
        ScholarRankingActivity activity = Screens.start(ScholarRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScholarRankingActivity.class));
        Screens.run(1500);

        // “学习时长”页的 /api/personal/ranking-time-v2 没有数据，请求失败
        ScholarRankingChildFragment time = (ScholarRankingChildFragment) activity.getFragment().getPagers().get(0);
        // The title proves index 0 is the time tab, so the spinner check below is made on the tab
        // whose request failed.
        assertEquals("学习时长", time.getExtraRankBean().getTitle());
        assertFalse(time.mSwipeRefreshLayout.isRefreshing());
    }
}
