/*
 * Shows the action-question screen. It swaps fl_content between the general question list and the
 * user's own questions, tracked by isShowMine. The header title and right-button text change with
 * each switch, and switching to the user's list first passes through a login check. The ask button
 * opens SubQuestionActivity.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.actionquestion.frm.MyActionQFragment;
import com.jalvavik.app.fm.domain.actionquestion.frm.QuestionTypeFragment;
import com.jalvavik.app.fm.utils.AppGoToUtils;

/**
 * 行动问答：默认显示最新/最热/邀请三个问题列表，标题栏右侧切换到“我的提问”，底部按钮去提问。
 */
public class ActionQuestionActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    /**
     * Never empty after initBundle; restored to the header whenever the general list is shown
     * again.
     */
    private String title;
    /**
     * Created once in initWidget and reused every time the view switches back.
     */
    private QuestionTypeFragment questionTypeFragment;
    /**
     * Created on the first switch to the user's list, then reused.
     */
    private MyActionQFragment myActionQFragment;
    /**
     * False at start, matching the initial right-button text "我的提问". The button text and title
     * always follow this flag.
     */
    private boolean isShowMine;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ActionQuestionActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_action_question;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        title = bundle == null ? null : bundle.getString("title");
        // TextUtils.isEmpty treats null and "" alike, so start(ctx, "") also shows "行动问答".
        if (TextUtils.isEmpty(title)) {
            title = "行动问答";
        }
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setTitle(title);
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitleLayout.setRightMenu("我的提问", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        });
        questionTypeFragment = QuestionTypeFragment.newInstance();
        addFragment(R.id.fl_content, questionTypeFragment);
    }

    /**
     * 在全部问题和我的提问之间切换；我的提问需要登录
     */
    private void toggleList() {
        // Switching back needs no login check and resets the title and button text before showing
        // the general list.
        if (isShowMine) {
            isShowMine = false;
            headTitleLayout.setTitle(title);
            headTitleLayout.getBtnRight().setText("我的提问");
            addFragment(R.id.fl_content, questionTypeFragment);
            return;
        }
        // When goToLogin returns true, the switch is abandoned and isShowMine stays false. The
        // header and content are left unchanged.
        if (AppGoToUtils.goToLogin(this)) {
            return;
        }
        // The flag is set before the header text changes, so both always agree after this branch.
        isShowMine = true;
        if (myActionQFragment == null) {
            myActionQFragment = MyActionQFragment.newInstance();
        }
        headTitleLayout.setTitle("我的提问");
        headTitleLayout.getBtnRight().setText("全部问题");
        addFragment(R.id.fl_content, myActionQFragment);
    }

    @OnClick(R.id.tv_ask_question)
    public void onClick(View view) {
        // Only tv_ask_question is bound to this handler, but the id check keeps other callers from
        // opening the ask screen.
        if (view.getId() == R.id.tv_ask_question) {
            SubQuestionActivity.start(this);
        }
    }
}
