/*
 * A form for redeeming a code. Its submit button posts the current user's id and the entered code
 * to the exchange endpoint. On success it shows a toast, closes the other activities, opens the
 * main screen and closes the host activity.
 */
package com.jalvavik.app.fm.domain.redeemcode;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.AppManager;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RedeemCodeFragment extends BaseFragment {

    @BindView(R.id.et_redeem_code)
    EditText etRedeemCode;

    public static RedeemCodeFragment newInstance() {
        RedeemCodeFragment fragment = new RedeemCodeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redeem_code;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.tv_commit_redeem)
    public void onClick(View view) {
        int id = view.getId();
        // Only the submit button's id is handled. Other clicks do nothing.
        if (id == R.id.tv_commit_redeem) {
            commitRedeemCode();
        }
    }

    public void commitRedeemCode() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountHelper.getUserId()));
        // The entered code is trimmed of surrounding whitespace before it is sent. An empty field
        // is still posted as an empty code.
        params.put("code", etRedeemCode.getText().toString().trim());
        ApiService.postAsync(true, "/wap/order/exchange", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Failure handling is left entirely to `DialogNetCallBack`.
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                BaseApplication.showToast("兑换成功");
                // Clears the activity stack except for the redeem screen first. Main is then
                // started from the host activity, and the host closes last, since `getActivity()`
                // is still needed for the start.
                AppManager.getInstance().finishAllElseRedeemCodeActivity();
                MainActivity.start(getActivity());
                getActivity().finish();
            }
        }, getActivity());
    }
}
