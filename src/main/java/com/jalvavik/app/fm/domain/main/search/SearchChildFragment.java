/*
 * Shows one tab of search results in a list whose row layout, item actions and presenter depend on
 * the searchType integer read from the fragment arguments. The fragment builds the matching
 * adapter, then creates a SearchPresenter bound to itself as both list view and placeholder view,
 * and hands it the current keyword. A new keyword from lookupWord is pushed into the presenter,
 * the list is cleared and a refresh starts. Follow and unfollow results come back through
 * onFocusSuccess, which updates every matching row.
 */
package com.jalvavik.app.fm.domain.main.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseSearchBean;
import com.jalvavik.app.fm.bean.ResultBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.player.PlayerGoToUtils;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

public class SearchChildFragment
        extends BaseRecyclerViewFragment<SearchContract.Presenter, CourseSearchBean>
        implements SearchContract.View, SearchContract.EmptyView {

    @SuppressWarnings("FieldCanBeLocal")
    private String type;
    private String keyWord;
    private EmptyLayout emptyLayout;

    /**
     * Read from the "searchType" argument in initBundle; getAdapter and onItemClick branch on it.
     */
    private int searchType; //0 course 1 article 2 user 3 qa

    /**
     * Only the int is stored in the arguments, so the type is read back by initBundle when the
     * fragment is set up.
     */
    public static SearchChildFragment newInstance(int type) {
        SearchChildFragment fragment = new SearchChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<CourseSearchBean, BaseViewHolder> getAdapter() {
        // Any value outside 0 to 3 falls back to the course layout.
        if (searchType == 0) {
            return new SearchCourseAdapter(R.layout.item_search_course_list, getActivity());
        } else if (searchType == 1) {
            return new SearchArticleAdapter(R.layout.item_search_article_list, getActivity());
        } else if (searchType == 2) {
            // The user adapter also gets the signed-in user's id.
            return new SearchUserAdapter(R.layout.item_search_user_list, getActivity(), AccountHelper.getUserId());
        } else if (searchType == 3) {
            return new SearchActionAdapter(R.layout.item_search_action_question_list, getActivity());
        } else {
            return new SearchCourseAdapter(R.layout.item_search_course_list, getActivity());
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        searchType = bundle.getInt("searchType");
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is switched on before the base setup runs.
        setEnableLoadMore(true);
        super.initWidget(root);
        mAdapter.setEmptyView(R.layout.empty_view_root);
        // The placeholder view is looked up inside the empty view just set on the adapter, so the
        // show and hide methods below depend on this step.
        emptyLayout = mAdapter.getEmptyLayout().findViewById(R.id.emptyLayout);
        // The presenter is built only after the adapter exists, with this fragment as both its
        // list view and its placeholder view. It gets the keyword saved by any earlier lookupWord
        // call, which is null if none was made.
        mPresenter = new SearchPresenter(getActivity(), this, this, searchType);
        ((SearchPresenter) mPresenter).setKeyword(keyWord);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void showEmptyLayout() {
        // The three placeholder callbacks map to error types 3, 1 and 4 of EmptyLayout.
        emptyLayout.setErrorType(3);
    }

    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);
    }

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    protected void onItemChildClick(View view, CourseSearchBean bean, int position) {
        switch (view.getId()) {
            case R.id.item_root_layouta:
                //条目跳转
                DetailActivity.start(getActivity(), (int) bean.getId());
                break;
            case R.id.tv_focus:
                //关注
                if (AppGoToUtils.goToLogin(getActivity())) return;
                // The requested state is the opposite of the current one: typeed 1 sends 2, typeed
                // 2 sends 1, and any other value sends no request.
                if (bean.getTypeed() == 1) {
                    mPresenter.focusOrUnFocusOther(bean, 2);
                } else if (bean.getTypeed() == 2) {
                    mPresenter.focusOrUnFocusOther(bean, 1);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onFocusSuccess(CourseSearchBean bean, int focus) {
        // The row takes the confirmed state only for 1 or 2. Other values leave it unchanged.
        if (focus == 1) {
            bean.setTypeed(1);
        } else if (focus == 2) {
            bean.setTypeed(2);
        }
        // The same id can appear in more than one row, so every row with that id gets the state.
        // For example, after a request with 2 succeeds, all rows with that id show typeed 2.
        for (CourseSearchBean itemBean : mAdapter.getData()) {
            if (itemBean.getId() == bean.getId()) {
                itemBean.setTypeed(bean.getTypeed());
            }
        }
        // A full redraw is used because more than one row may have changed.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onItemClick(final CourseSearchBean courseInfo, int po) {
        // Users who are not signed in are sent to login, and nothing opens.
        if (AppGoToUtils.goToLogin(getActivity())) return;
        if (searchType == 0) {
            //EMBA
            Map<String, String> params = new HashMap<>();
            params.put("type", "emba");
            params.put("id", String.valueOf(courseInfo.getId()));

            // Course rows need a permission check on the server before playback. A result of 1
            // opens the player, 2 shows a no-permission message, and any other result or a null
            // response does nothing.
            ApiService.getAsync(true, "/api/term/check", params, new DialogNetCallBack<ResultBean>(new JsonGenericsSerializator(), getActivity(), false) {
                @Override
                public void onResponse(ResultBean response, boolean headOrLastData, int id) {
                    if (response != null) {
                        if (1 == response.getResult()) {
                            CourseBean courseBean = new CourseBean();
                            // The player gets a course id of 0 and the search item id as content
                            // id.
                            courseBean.setCourseId(0);
                            courseBean.setContentId(String.valueOf(courseInfo.getId()));
                            courseBean.setTitle("在线EMBA");
                            courseBean.setPlayerType(1);
                            PlayerGoToUtils.goToPlayer(SearchChildFragment.this.getActivity(), courseBean);
                        } else if (2 == response.getResult()) {
                            BaseApplication.showToast("暂无权限观看该课程");
                        }
                    }
                }

            }, getActivity());

        } else if (1 == searchType) {
            //课讲义
            String url = String.format("https://m.app-site.example/#/handouts?id=%s&showtitle=1&uid=%s", courseInfo.getId(), AccountHelper.getUserId());

            Log.d("rl_article", url);
            UrlRedirectActivity.start(getActivity(), "", url, 3, String.valueOf(courseInfo.getId()));
        } else if (2 == searchType) {
            // 用户主页
            PersonHomePageActivtiy.start(getActivity(), courseInfo.getId());
        }


    }


    @Override
    public void onHeadDataSuccess(int courseSum) {

    }


    public void lookupWord(String word) {
        // The keyword is always saved, so a call made before initWidget is still handed to the
        // presenter when it is created.
        keyWord = word;
        if (mPresenter != null && mPresenter instanceof SearchPresenter) {
            ((SearchPresenter) mPresenter).setKeyword(word);
            // Old results are cleared before the refresh so rows from the previous keyword do not
            // stay on screen.
            mAdapter.setNewData(null);
            onRefresh();
        }
    }
}
