/*
 * Starts GiveClassActivity for a signed-in user and inspects its template pager. The pager shows
 * one page per course in the trial list, with the first course showing first and the signed-in
 * user's name on the visible card.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 赠送课程：/api/personal/radio-trial 的每门课一页卡片，卡片上是登录用户的名字，分享时截取 cl_share_gift。 */
@RunWith(RobolectricTestRunner.class)
public class GiveClassActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsACardPerCourseWithTheUsersName() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        GiveClassActivity activity = Screens.start(GiveClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiveClassActivity.class));

        ViewPager pager = activity.findViewById(R.id.viewpager_template);
        GiveClassTemplateAdapter adapter = (GiveClassTemplateAdapter) pager.getAdapter();
        // Two courses in the stub's answer give two pages.
        assertEquals(2, adapter.getCount());
        // Item 0 is current at start, and its course id comes from the first entry.
        assertEquals(701, adapter.getCurrentData(pager.getCurrentItem()).getRadio().getId());
        View page = adapter.getCurrentView();
        assertEquals("登录学员", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // 分享图由这块卡片画出：布局后必须有大小
        View card = page.findViewById(R.id.cl_share_gift);
        // A zero size would mean the card was never laid out, so a picture drawn from it would be
        // empty.
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
    }
}
