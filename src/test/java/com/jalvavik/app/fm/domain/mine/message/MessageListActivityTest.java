/*
 * Opens MessageListActivity for several message types and checks the list fragment it hosts. The
 * tests cover paging through the stub's answers, the text on follow rows, the empty view for an
 * empty first page and the error text for a failed request. setUp signs in before starting the
 * stub. Each test starts the screen with a messageType extra, which decides the title and which
 * list loads. list() finds the fragment by type among the activity's fragments, and adapter()
 * exposes its rows.
 */
package com.jalvavik.app.fm.domain.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.MessageCenterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message list with paging: the first page shows, the next page is asked for, an empty page ends the list. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        Screens.signIn();
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static MessageListActivity open(String type) throws InterruptedException {
        return Screens.start(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("messageType", type));
    }

    private static MessageListFragment list(MessageListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageListFragment) {
                return (MessageListFragment) fragment;
            }
        }
        // Fails at the lookup, so a missing fragment is not reported later as a null pointer.
        throw new AssertionError("no list");
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MessageCenterBean, ?> adapter(MessageListFragment list) {
        return (BaseQuickAdapter<MessageCenterBean, ?>) list.mRecyclerView.getAdapter();
    }

    @Test
    public void pagesUntilAnEmptyPage() throws Exception {
        MessageListActivity activity = open("notify");
        MessageListFragment list = list(activity);
        BaseQuickAdapter<MessageCenterBean, ?> adapter = adapter(list);
        assertEquals("官方通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, adapter.getData().size());
        assertEquals("开课通知", adapter.getData().get(0).getMessage().getTitle());

        // 列表滑到底：adapter 要下一页
        list.onLoadMore();
        // 800 ms lets the second page's request answer and its rows be appended.
        Screens.run(800);
        // The one row from page two is appended after the two from page one, at index 2.
        assertEquals(3, adapter.getData().size());
        assertEquals("报名通知", adapter.getData().get(2).getMessage().getTitle());

        list.onLoadMore();
        Screens.run(800);
        // The third page is empty, so no row is added and the load-more module is set to End,
        // which stops further page requests.
        assertEquals(3, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void followRowsShowNoPlaceholderWords() throws Exception {
        MessageListActivity activity = open("subscribe");
        // getChildAt(0) is the first laid-out row, which holds the first subscribe message.
        View row = list(activity).mRecyclerView.getChildAt(0);
        assertEquals("王同学 关注了你", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("关注", ((TextView) row.findViewById(R.id.tv_focus)).getText().toString());
        // An empty time field, not placeholder text, when the row has no time to show.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void emptyFirstPageAndFailedRequest() throws Exception {
        // 第一页就是空的：显示空页面
        MessageListActivity empty = open("invite");
        assertTrue(adapter(list(empty)).getData().isEmpty());
        View emptyLayout = empty.findViewById(R.id.emptyLayout);
        assertEquals(View.VISIBLE, emptyLayout.getVisibility());
        assertTextShown(emptyLayout, "暂无数据");

        // 请求失败（点赞列表接口不可用）：显示网络错误
        MessageListActivity failed = open("zan");
        assertTrue(adapter(list(failed)).getData().isEmpty());
        assertTextShown(failed.findViewById(R.id.emptyLayout), "网络不给力，点击屏幕重新加载");
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case;
     * exactly one view must match, and the text itself is the failure message.
     */
    private static void assertTextShown(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
    }
}
