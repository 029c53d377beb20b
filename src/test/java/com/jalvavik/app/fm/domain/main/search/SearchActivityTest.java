/*
 * Drives SearchActivity against the stub back end by typing a word into the search box, firing the
 * keyboard's search action, waiting, and then reading the adapters of the pager's tab fragments.
 * setUp empties the stored search history before the screen starts with search type "1", so the
 * history assertions see only the words searched in that test. tearDown stops whichever back end
 * the test assigned last. The helpers reach the tabs by pager index: 0 is the course list, 3 the
 * questions, and 4 and 5 the alumni and article lists.
 */
package com.jalvavik.app.fm.domain.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.CourseSearchBean;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.bean.SearchArticleBean;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.domain.onetoone.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search: a typed word lists the back end's results in the course tab, with counts on the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Reassigned by resultsListWhenTheCountsFail, so tearDown always stops the back end that is
     * actually in use.
     */
    private StubBackend backend;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // Cleared before the screen starts because countsHistoryDefaultWordAndNoResults checks
        // that the history begins with exactly the words it searched, newest first.
        XDJYApplication.set("search_history", "");
        activity = Screens.start(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(Constant.SEARCH_TYPE, "1"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fires IME_ACTION_SEARCH straight on the EditText, so the activity's editor-action listener
     * runs as it would for the keyboard's search key; the 1500 ms run lets the requests answer and
     * the lists fill before anything is asserted.
     */
    private void search(String word) throws InterruptedException {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
    }

    @SuppressWarnings("unchecked")
    private List<CourseSearchBean> courses() {
        // Page 0 of the fragment's pagers is the course tab; reading its adapter's getData()
        // checks the parsed rows rather than what happens to be laid out on screen.
        SearchChildFragment courseTab = (SearchChildFragment) activity.getFragment().getPagers().get(0);
        return ((BaseQuickAdapter<CourseSearchBean, ?>) courseTab.mRecyclerView.getAdapter()).getData();
    }

    @Test
    public void searchListsResults() throws Exception {
        // 搜索前只有搜索框、历史和热门搜索
        assertEquals(View.GONE, activity.findViewById(R.id.fl_content).getVisibility());
        search("领导力");

        // The result area is shown only after a search has run.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_content).getVisibility());
        List<CourseSearchBean> courses = courses();
        assertEquals(2, courses.size());
        assertEquals("领导力十讲", courses.get(0).getTitle());
        assertEquals("战略与领导力", courses.get(1).getTitle());
    }

    @Test
    public void resultsListWhenTheCountsFail() throws Exception {
        // 只有 /api/search/emba 的后端：/api/search/count 失败（404），课程照样列出
        backend.stop();
        // The default back end is stopped first, and the replacement serves only the emba answer,
        // copied from the same resource file so the course list matches the other tests.
        backend = Screens.backendWith(Files.createTempDirectory("search").toFile(), "api/search/emba.json",
                new String(Files.readAllBytes(Paths.get("src/test/resources/backend/api/search/emba.json")), StandardCharsets.UTF_8));
        search("领导力");
        assertEquals(2, courses().size());
    }

    @Test
    public void countsHistoryDefaultWordAndNoResults() throws Exception {
        // Each tab label gets its count appended: a count of 2 gives 课程2, a count of 0 leaves 讲义
        // bare, and anything over 99 is capped as 用户99+.
        search("领导力");
        // 数量：0 只显示名字，超过 99 显示 99+
        assertEquals(Arrays.asList("课程2", "讲义", "用户99+", "问答", "校友风采", "文章"),
                activity.getFragment().getTagBean());
        // The word searched is put at the head of a comma-separated history string.
        assertTrue(XDJYApplication.get("search_history", "").startsWith("领导力,"));

        // 没输入时搜推荐词
        search("");
        // An empty search fills the box with the recommended word and searches it, so 战略 goes into
        // the history ahead of the earlier 领导力.
        assertEquals("战略", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertTrue(XDJYApplication.get("search_history", "").startsWith("战略,领导力,"));

        // 没有结果：列表清空，显示空页面
        search("none");
        assertTrue(courses().isEmpty());
        // The placeholder is found by its text inside the course RecyclerView, where the adapter
        // shows it; exactly one match means it appears once.
        ArrayList<View> noData = new ArrayList<>();
        ((SearchChildFragment) activity.getFragment().getPagers().get(0)).mRecyclerView
                .findViewsWithText(noData, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, noData.size());
    }

    @Test
    public void aQuestionRowOpensTheQuestion() throws Exception {
        search("领导力");
        open(3); // 问答 (/api/search/faq)
        RecyclerView questions = ((SearchChildFragment) activity.getFragment().getPagers().get(3)).mRecyclerView;
        Screens.started(activity);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, which the 800
        // ms run in open allows; clicking its item view fires the adapter's click handling.
        questions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.run(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The first faq row's id is passed to the detail screen as the question_id extra.
        assertEquals(301, next.getIntExtra("question_id", 0));
    }

    /**
     * Tabs 4 and 5 use different fragment classes, each with its own mRecyclerView field, so the
     * page is cast by type; any page that is not a SchoolFriendSearchFragment is cast to
     * ArticleSearchFragment.
     */
    private List<?> rows(int tab) {
        Fragment page = activity.getFragment().getPagers().get(tab);
        RecyclerView list = page instanceof SchoolFriendSearchFragment
                ? ((SchoolFriendSearchFragment) page).mRecyclerView : ((ArticleSearchFragment) page).mRecyclerView;
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Switching the ViewPager page creates or reattaches that tab's fragment view; the 800 ms run
     * lets its own request answer.
     */
    private void open(int tab) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        Screens.run(800);
    }

    @Test
    public void searchingAgainAfterVisitingTheLastTabsRefreshesThem() throws Exception {
        search("领导力");
        open(4); // 校友风采 (/api/witness/search)
        open(5); // 文章 (/api/search/article)
        // Each of the last two tabs fetched its rows when it was first shown.
        assertEquals(1, rows(4).size());
        assertEquals(1, rows(5).size());
        // 回到课程：最后两个标签页离开了 ViewPager 的缓存范围，视图被销毁
        open(0);
        // A null view proves the tab was torn down, so the next visit has to rebuild it.
        assertNull(activity.getFragment().getPagers().get(4).getView());

        // Searched while tabs 4 and 5 have no view; the assertions below check that, once rebuilt,
        // they list this word's results and not the rows left from 领导力.
        search("现金流");
        assertEquals(2, courses().size());
        open(4);
        assertEquals("校友：从工程师到 CEO", ((FriendClass) rows(4).get(0)).getArticle().getTitle());
        open(5);
        assertEquals("现金流管理三问", ((SearchArticleBean) rows(5).get(0)).getSearchBean().getTitle());
    }
}
