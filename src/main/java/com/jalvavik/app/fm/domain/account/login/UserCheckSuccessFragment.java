/*
 * Shows the cached user's portrait, name and ID once the account check has passed, and lets the
 * user request a student card. Tapping the card button posts the request. When that succeeds, the
 * fragment refetches the user profile, writes it to the account cache, closes any open
 * MainActivity and starts a new one with index 2. The shown fields are filled from the cache only
 * in initData, so this fragment does not redraw them after the later fetch.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.view.PortaitView;

import java.util.HashMap;
import java.util.Map;

public class UserCheckSuccessFragment extends BaseFragment {
    @BindView(R.id.iv_user)
    PortaitView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id_card)
    TextView tvUserIdCard;

    /**
     * The arguments bundle is empty, but it means a fragment built here always has one.
     */
    public static UserCheckSuccessFragment newInstance() {
        UserCheckSuccessFragment fragment = new UserCheckSuccessFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_check_success;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @OnClick({R.id.tv_get_id_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_id_card:
                getStudentCard();
                break;
        }
    }

    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // The body only runs for a non-null user. A failed or empty reply leaves both the
                // cache and the screens as they were.
                if (response != null) {
                    // Closing the existing main screen before starting a new one keeps a single
                    // main screen open. The cache is written in between, so the new screen reads
                    // the fresh user.
                    Activity activity = AppManager.getInstance().findActivity(MainActivity.class);
                    if (activity != null) {
                        activity.finish();
                    }
                    AccountHelper.updateUserCache(response );
                    MainActivity.start(getBaseActivity(), 2);
                }
            }

        }, getBaseActivity());
    }

    public void getStudentCard() {
        Map<String, String> map = new HashMap<>();
        // The request carries one parameter, student_card = "1".
        map.put("student_card", "1");
        ApiService.postAsync(true, "/api/user/student-card", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                // The empty response is ignored. Any success goes straight to the profile refetch,
                // so the cache catches up with the server.
                getUserInfo();
            }

        }, getBaseActivity());
    }

    public void setUI() {
        User user = AccountHelper.getUser();
        // The cached user is dereferenced without a check, so a user must be cached before
        // initData runs.
        ivUser.setup(user);
        // String.valueOf shows a null name as the text "null" instead of throwing.
        tvUserName.setText(String.valueOf(user.getName()));
        tvUserIdCard.setText("学号：" + user.getId());
        ivUser.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        setUI();
    }
}
