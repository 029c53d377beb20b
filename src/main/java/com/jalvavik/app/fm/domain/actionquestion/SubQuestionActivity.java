/*
 * Screen where a signed-in user writes a question title and description, optionally changes the
 * anonymity switch, and posts them as a form to /api/faq/create. initWidget wires all of the
 * behaviour. The two text watchers update the character counters and the submit button's alpha.
 * The switch writes the anon field, which the submit handler reads later. A shared touch listener
 * lets each input scroll inside its parent. A successful post closes the screen through
 * clearContent.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.view.SwitchButton;

import java.util.HashMap;
import java.util.Map;

public class SubQuestionActivity extends BaseActivity {

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.ll_how)
    LinearLayout llHow;

    //是否匿名提问 1，不是2，是
    private int anon = 1;

    /**
     * Entry point for other screens. When AppGoToUtils.goToLogin returns true, no intent is sent,
     * so the screen opens only when that check returns false.
     */
    public static void start(Context context) {
        if (AppGoToUtils.goToLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, SubQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_action_question;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headTitleLayout.setTitle("提问");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setBackIconMargin(this, headTitleLayout);
        //按钮透明
        tvSubmit.setAlpha(0.8f);
        //通过指定ID供触摸监听识别
        etQuestion.setId(1);
        // These ids replace the layout ids from here on. The touch listener compares against
        // exactly 1 and 2, so changing either value here means changing it there too.
        etDesc.setId(2);

        //解决问题描述，询问内容滑动问题
        etDesc.setOnTouchListener(touchListener);
        etQuestion.setOnTouchListener(touchListener);

        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over a fixed limit text, e.g. 12 characters
                // give "12/50". The limit is only displayed here; this watcher does not enforce
                // it.
                int input_count = s.length();
                tvCount1.setText(input_count + "/50");

                changeBtnAlpha();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int input_count = s.length();
                tvCount2.setText(input_count + "/500");
                changeBtnAlpha();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to 1 and unchecked to 2. The value is read only when the submit
                // button builds its form.
                if (isChecked) {
                    anon = 1;
                } else {
                    anon = 2;
                }
                Log.i("anon", anon + "");
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string1 = etQuestion.getText().toString();
                String string2 = etDesc.getText().toString();
                // Both fields are required. If either is empty, a toast is shown and nothing is
                // sent, even though the button looks active when only one field has text.
                if (string1 == null || string1.isEmpty() || string2 == null || string2.isEmpty()) {
                    ToastUtils.showCommonToast("请填写完整");
                } else {
                    // Only the title loses CR and LF characters, e.g. "a\nb" becomes "ab". The
                    // description is sent exactly as typed.
                    string1 = string1.replaceAll("\r|\n", "");
                    Map<String, String> params = new HashMap<>();
                    params.put("title", string1);
                    params.put("question", string2);
                    params.put("anon", anon + "");
                    // Posts the form fields title, question and anon. The callback is built with
                    // this activity, and its success branch closes the screen before the toast.
                    ApiService.postFormAsync(true, "/api/faq/create", params, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), SubQuestionActivity.this, true) {
                        @Override
                        public void onResponse(EmptyBean response, boolean isCache, int id) {
                            clearContent();
                            ToastUtils.showCommonToast("提交成功");
                        }
                    }, SubQuestionActivity.this);
                }
            }
        });
        /**
         * 如何提问
         */
        llHow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page opens only when both a user and their term are present; otherwise
                // the tap does nothing.
                if (AccountHelper.getUser()!=null&&AccountHelper.getUser().getTerm()!=null){
                    UrlRedirectActivity.start(SubQuestionActivity.this,"如何提问？",String.format("https://m.app.example/#/faqhelp",AccountHelper.getUser().getTerm().getTerm_user_id()));
                }
            }
        });
    }

    /**
     * 改变按钮透明度
     */
    private void changeBtnAlpha() {
        String string1 = etQuestion.getText().toString();
        String string2 = etDesc.getText().toString();
        // The button is dimmed to 0.8 only while both fields are empty; text in either field
        // raises it to full opacity.
        if (string1.isEmpty() && string2.isEmpty()) {
            tvSubmit.setAlpha(0.8f);

        } else {
            tvSubmit.setAlpha(1.0f);
        }
    }


    /**
     * 解决问题描述，询问内容滑动问题
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // 通过ID获取到我们的edittext
            if (v.getId() == 1 || v.getId() == 2) {
                // Stops the parent from taking the gesture so the EditText can scroll its own
                // text. The request is dropped again on ACTION_UP so the parent gets later
                // gestures back.
                v.getParent().requestDisallowInterceptTouchEvent(true); // 请求父节点不拦截此事件
                // 判断是不是抬起的时候
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false); // 抬起去除不拦截事件
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles cursor
            // placement and its own scrolling.
            return false;
        }

    };

    /**
     * Called after a successful submit. It finishes the activity rather than clearing the fields,
     * so the inputs are never reset in place.
     */
    public void clearContent() {
        finish();
    }

}
