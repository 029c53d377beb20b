/*
 * Asks the user for a real name and, once the name is saved, claims a trial for the content id
 * passed in through the builder. Control runs as a chain. The button click checks the trimmed
 * name, and reviseUserInfo posts it to the user-edit endpoint. Its success callback calls
 * getCourse, and getCourse's success notifies the result listener and closes the dialog. contentId
 * is copied from the Builder into the argument Bundle and read back in setView, and the keyboard
 * is shown when the view is built and hidden on dismiss.
 */
package com.jalvavik.app.fm.domain.audition;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NameEidtDialogFragment extends NewBaseDialogFragment {

    private EditText etSend;
    private String contentId;

    public static NameEidtDialogFragment.Builder newBuilder() {
        return new NameEidtDialogFragment.Builder();
    }

    public static NameEidtDialogFragment newInstance(NameEidtDialogFragment.Builder builder) {
        NameEidtDialogFragment dialog = new NameEidtDialogFragment();
        Bundle b = getArgumentBundle(builder);
        b.putString("contentId", builder.getContentId());
        dialog.setArguments(b);
        return dialog;
    }

    /**
     * Hides the soft keyboard tied to etSend before the base class handles the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyBordUtils.hideKeyboard(etSend);
        super.onDismiss(dialog);
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_name_edit, container, false);
        etSend = view.findViewById(R.id.et_send);
        RelativeLayout rl_get_course_btn = view.findViewById(R.id.rl_get_course_btn);
        contentId = getArguments().getString("contentId");
        KeyBordUtils.showKeyboard(etSend);
        rl_get_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etSend.getText().toString().trim();
                // Blank input such as "   " trims to empty, so the click only shows a toast saying
                // the name cannot be empty and sends nothing.
                if (!TextUtils.isEmpty(name)) {
                    BuryingPointUtils.Get_Gift_Name();
                    reviseUserInfo("realname", name);
                } else {
                    XDJYApplication.showToast("姓名不能为空");
                }

            }
        });
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the untrimmed length, so spaces alone enable the button, but the click
                // handler's trim check still rejects them.
                int size = charSequence.length();
                if (size > 0) {
                    rl_get_course_btn.setEnabled(true);
                } else {
                    rl_get_course_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }


    /**
     * The key is sent as the single form field, here "realname". On failure only the base
     * callback's handling runs and the dialog stays open. On success the trial request follows,
     * using the contentId read in setView.
     */
    public void reviseUserInfo(final String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        ApiService.postAsync(true, "/api/user/edit", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(EmptyBean response, boolean cache, int id) {
                getCourse(contentId);
            }
        }, getActivity());
    }

    /**
     * Returns without a request when contentId is null or empty, which leaves the dialog open
     * after the name was saved. The request sends the content id as radio_id and the current
     * user's id as share_user_id.
     */
    public void getCourse(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", contentId);
        params.put("share_user_id", String.valueOf(AccountHelper.getUserId()));
        ApiService.postAsync(true, "/api/wxapp/trial-create", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);

                // A failed claim shows a toast on top of the base error handling, and the dialog
                // stays open so the button can be pressed again.
                ToastUtils.showCommonToast("暂时不能领取！");
            }

            @Override
            public void onResponse(EmptyBean response, boolean cache, int id) {
                // The keyboard is hidden and the response passed on only when a listener is set,
                // but the dialog is dismissed either way.
                if (mDialogResultListener != null) {
                    KeyBordUtils.hideKeyboard(etSend);
                    mDialogResultListener.result(response);
                }
                dismissAllowingStateLoss();
            }
        }, getActivity());


    }


    public static class Builder extends NewBaseDialogFragment.Builder<NameEidtDialogFragment.Builder, NameEidtDialogFragment> {
        private String contentId;

        public NameEidtDialogFragment.Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public String getContentId() {
            return contentId;
        }

        @Override
        public NameEidtDialogFragment build() {
            return NameEidtDialogFragment.newInstance(this);
        }
    }
}
