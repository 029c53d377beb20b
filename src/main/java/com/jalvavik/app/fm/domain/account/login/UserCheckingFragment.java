/*
 * Shows the pending-review state: a contact line whose tail dials a support number, the review ID
 * of the cached user, and a status fetched from /api/user/info. The fetch runs on load and on
 * every refresh tap. The fetched user replaces the cache, then its status string picks the next
 * step. "1" opens the main screen, "2" shows the not-passed label, and "3" or any other value
 * starts UserCheckingActivity again with the same zip and phone. The just-look button closes any
 * main screen, opens a new one with index 1, calls the host's sendLocalReceiver and finishes the
 * host.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.domain.AccountBaseActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

public class UserCheckingFragment extends BaseFragment implements LoginContract.RegistInfoView {
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * The presenter is created in initWidget; setPresenter ignores whatever it is given.
     */
    private LoginContract.Presenter mPresenter;
    private String phoneNumber;
    private String zipCode;

    public static UserCheckingFragment newInstance(String zip, String phone) {
        UserCheckingFragment fragment = new UserCheckingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zip", zip);
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The keys match those written in newInstance, so a missing value arrives here as null.
        zipCode = bundle.getString("zip");
        phoneNumber = bundle.getString("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_checking;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPresenter = new LoginPresenter(this, getActivity());
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    @Override
    public void registInfoSucess(String status) {
        // The status string maps to an index: "1" gives 0, "2" gives 1, "3" gives 2, and anything
        // else stays at -1. For example, "2" yields 1 and falls into the shared case below.
        int status_int = -1;
        switch (status) {
            case "1":
                status_int = 0;
                break;
            case "2":
                status_int = 1;
                break;
            case "3":
                status_int = 2;
                break;
        }
        switch (status_int) {
            case 0:


                break;
            case 1:
            // Here status "2", status "3" and unknown values all start the checking activity
            // again. getUserInfo instead shows the not-passed label for "2".
            case 2:
                UserCheckingActivity.start(getActivity(), zipCode, phoneNumber);

                break;
            default:
                UserCheckingActivity.start(getActivity(), zipCode, phoneNumber);
                break;

        }
    }

    @Override
    public void registInfoFailed() {

    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    protected void initData() {
        super.initData();
        // The clickable span runs from index 5 to the end, so the first five characters stay
        // plain. With a 12-character string, characters 5 through 11 form the link.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_checking_time));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone(getResources().getString(R.string.login_checking_phone));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Setting the colour in updateDrawState replaces the default link colour, and
                // dropping the underline makes the link look like plain coloured text.
                ds.setColor(getResources().getColor(R.color.color_0084FF));
                ds.setUnderlineText(false);
            }
        }, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvContact.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
        // A user must already be cached, since getUser() is dereferenced directly.
        tvIdCard.setText("审核编号：" + AccountHelper.getUser().getId());
        // Checking the status on every initData lets the screen route the user at once if the
        // review has already finished.
        getUserInfo();
    }

    @OnClick({R.id.tv_just_look, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                getUserInfo();
                break;
            case R.id.tv_just_look:
                //关闭其余主页面
                Activity activity = AppManager.getInstance().findActivity(MainActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                // The old main screen is finished first, so only the one started here stays. The
                // host callback runs next, and the host finishes last.
                MainActivity.start(getActivity(), 1);
                ((AccountBaseActivity) getBaseActivity()).sendLocalReceiver();
                getActivity().finish();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    // The cache is updated before the branch, so a main screen opened for status
                    // "1" reads the new user.
                    AccountHelper.updateUserCache(response);
                    String status = response.getStatus();
                    int status_int = -1;
                    switch (status) {
                        case "1":
                            status_int = 0;
                            break;
                        case "2":
                            status_int = 1;
                            break;
                        case "3":
                            status_int = 2;
                            break;
                    }
                    switch (status_int) {
                        case 0:
                            //首页
                            MainActivity.start(getActivity());
                            ((UserCheckingActivity) getActivity()).sendLocalReceiver();
                            break;
                        case 1:
                            tvStatus.setText("审核不通过");
                            break;
                        case 2:
                            UserCheckingActivity.start(getActivity(), zipCode, phoneNumber);
                            break;
                        default:
                            UserCheckingActivity.start(getActivity(), zipCode, phoneNumber);
                            break;

                    }
                }
            }

        }, getActivity());
    }

}
