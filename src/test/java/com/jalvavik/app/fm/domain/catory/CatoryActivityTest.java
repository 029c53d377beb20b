/*
 * Starts CatoryActivity the way the home page's category entry does: with the chosen classify id
 * and the full category list, parsed from the same list2.json the stub backend serves. It then
 * checks that the empty layout is hidden and the tab indicator shown, that there are four tabs
 * with tab 1 current for classify id "2", and that this tab's list shows the two courses from
 * /api/term-radio/list.
 */
package com.jalvavik.app.fm.domain.catory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.HomeClassifyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** 增长研究院 (home page category → CatoryActivity): tabs and the category's courses, no loading overlay. */
@RunWith(RobolectricTestRunner.class)
public class CatoryActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheChosenCategoryWithItsCourses() throws Exception {
        // 首页分类入口传入的：点中的分类 id 和全部分类（/api/classify/list2）
        ArrayList<HomeClassifyBean> classifies = new Gson().fromJson(
                Files.newBufferedReader(Paths.get("src/test/resources/backend/api/classify/list2.json")),
                new TypeToken<ArrayList<HomeClassifyBean>>() { }.getType());
        CatoryActivity activity = Screens.start(CatoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatoryActivity.class)
                        .putExtra("classifyId", "2").putExtra("classfiyTag", classifies));
        Screens.run(1000);

        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.magic_indicator).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Classify id "2" opens the second tab, index 1.
        assertEquals(1, pager.getCurrentItem());
        // getItem must return the fragment already attached for index 1; a freshly built one would
        // have no view, and getView would be null.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // /api/term-radio/list 的两节课
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Child views exist, so the rows were laid out and not just loaded.
        assertTrue(list.getChildCount() > 0);
    }
}
