/*
 * Exercises the paged "待开课" order list in OrderActivity against a StubBackend that setUp starts
 * and tearDown stops. Each test opens the activity and reaches the OrderListFragment through the
 * first fragment's first pager. It then takes that fragment's BaseQuickAdapter and scrolls to the
 * last row, which makes the load-more module ask for the next page. One test checks that a short
 * second page is appended and ends paging. The other stops the backend so page 2 fails, then
 * restarts it and retries.
 */
package com.jalvavik.app.fm.domain.mine.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.jalvavik.app.fm.Screens;
import com.jalvavik.app.fm.backend.StubBackend;
import com.jalvavik.app.fm.bean.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My orders: the "待开课" list pages through /wap/order/prepaid (10 a page). */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * Reassigned in the retry test, so tearDown always stops whichever backend is current at the
     * end.
     */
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

    @Test
    @SuppressWarnings("unchecked")
    public void shortLastPageIsListedAndEndsPaging() throws Exception {
        OrderActivity orders = Screens.start(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        OrderFragment tabs = (OrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        OrderListFragment list = (OrderListFragment) tabs.getPagers().get(0);
        BaseQuickAdapter<Order, ?> adapter = (BaseQuickAdapter<Order, ?>) list.mRecyclerView.getAdapter();
        // The first page comes back full with 10 rows, which leaves load-more ready to fetch page
        // 2 on the scroll below.
        assertEquals(10, adapter.getData().size());

        // 滑到底：加载第 2 页（3 条，不满一页）
        list.mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        Screens.run(1500);

        // 10 rows from page 1 plus 3 from page 2 gives 13, so index 12 is the last row appended.
        assertEquals(13, adapter.getData().size());
        assertEquals("订单课程13", adapter.getData().get(12).getProduct());
        // A page shorter than 10 moves the module to End, so no further page is requested.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void retryAfterFailedLoadMoreFetchesTheSamePage() throws Exception {
        OrderActivity orders = Screens.start(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        OrderFragment tabs = (OrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        OrderListFragment list = (OrderListFragment) tabs.getPagers().get(0);
        BaseQuickAdapter<Order, ?> adapter = (BaseQuickAdapter<Order, ?>) list.mRecyclerView.getAdapter();

        // 后端不在：第 2 页加载失败
        backend.stop();
        // The backend was stopped just above, so the page-2 request made by this scroll has no
        // server and leaves the module in Fail.
        list.mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        Screens.run(1500);
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());

        // 后端回来后点“重试”：还是第 2 页
        backend = Screens.backend();
        // loadMoreToLoading is the same call the retry tap makes; ending at 13 rows shows page 2
        // was requested again rather than skipped.
        adapter.getLoadMoreModule().loadMoreToLoading();
        Screens.run(1500);
        assertEquals(13, adapter.getData().size());
    }
}
