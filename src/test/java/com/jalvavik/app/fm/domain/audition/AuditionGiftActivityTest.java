/*
 * Walks the audition gift form. It picks the first course, taps get course to switch to the form,
 * then types into the company field. Two characters list nothing; four trigger the company search,
 * whose six results are cut to five. Picking one fills the field and empties the list. The screen
 * qualifier makes the window tall enough that all five suggestion rows are laid out, so getChildAt
 * can reach them.
 */
package com.jalvavik.app.fm.domain.audition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;

/** 试听大礼包：选课后填表，公司名输入 3 个字以上时列出 /wap/invoice/search 的公司（最多 5 个）。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // 常见手机屏幕，表单下能放下 5 行公司
public class AuditionGiftActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void companyNameSuggestsUpToFiveCompanies() throws Exception {
        backend = Screens.backend();
        Screens.signIn();
        AuditionGiftActivity activity = Screens.start(AuditionGiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditionGiftActivity.class));
        RecyclerView courses = activity.findViewById(R.id.recyclerView);
        // Row 0 is laid out at start, so its view holder exists and can be clicked.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_get_course).performClick();
        Screens.run(100);
        // 第二步：选课列表收起，显示表单
        assertEquals(View.GONE, activity.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lf_next).getVisibility());

        EditText company = activity.findViewById(R.id.tv_commpany);
        ListView suggestions = activity.findViewById(R.id.company_view);
        company.setText("示例");
        Screens.run(500);
        // Two characters is below the three-character threshold, so no search runs.
        assertEquals(0, suggestions.getAdapter().getCount());

        company.setText("示例公司");
        Screens.run(1000);
        assertEquals(5, suggestions.getAdapter().getCount()); // 搜到 6 家，最多列 5 家
        // The list is not scrolled, so child index equals adapter position: 0 and 3.
        assertEquals("示例科技有限公司", ((TextView) suggestions.getChildAt(0)).getText().toString());
        assertEquals("示例传媒有限公司", ((TextView) suggestions.getChildAt(3)).getText().toString());

        // 选中一家：填入公司名，列表收起，不再搜索
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        Screens.run(500);
        assertEquals("示例教育有限公司", company.getText().toString());
        // After a pick, the list stays empty even after queued work runs, so the filled-in text
        // starts no new search.
        assertEquals(0, suggestions.getAdapter().getCount());
    }
}
