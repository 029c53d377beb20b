/*
 * Hosts a web-page fragment for a URL passed in the intent and adds a bottom comment bar around
 * it. start builds the intent, initBundle reads url, title, courseId and contentId back, and
 * initWidget picks the fragment factory by whether contentId is present. The fragment is kept in a
 * field so key presses reach it first, while setBottomCommentVisible and setCommentCount are
 * public hooks that drive the bar and its count badge.
 */
package com.jalvavik.app.fm.domain.schoolmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.SendMsgDialogFragment;
import com.jalvavik.app.fm.utils.AndroidBug5497Workaround;
import com.jalvavik.app.fm.utils.UIUtils;

public class SchoolMasterUrlRedirectActivity extends BaseActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";
    private String url;
    private String title;
    SchoolMasterUrlRedirectFragment fragment;
    private long courseId;
    private String contentId;
    @BindView(R.id.tvRightMenuOnBg_url)
    TextView tvRightMenuOnBgUrl;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_bottom_url)
    LinearLayout llBottomUrl;


    /**
     * Without courseId and contentId extras, initBundle reads 0 and null, so initWidget uses the
     * single-argument fragment factory.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SchoolMasterUrlRedirectActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url,long courseId,String contentId) {
        Intent intent = new Intent(context, SchoolMasterUrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_school_master_url_redirect;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        url = bundle.getString(URL);
        title = bundle.getString(TITLE);
        this.courseId = bundle.getLong("courseId");
        this.contentId = bundle.getString("contentId");
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the bottom
        // comment bar stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(this);
        // An empty or null contentId selects the plain URL fragment; otherwise the course and
        // content IDs are passed along too.
        if (!TextUtils.isEmpty(contentId)) {
            addFragment(R.id.fl_content, fragment = SchoolMasterUrlRedirectFragment.newInstance(url,courseId,contentId));
        } else {
            addFragment(R.id.fl_content, fragment = SchoolMasterUrlRedirectFragment.newInstance(url));
        }
    }


    @OnClick({R.id.rlRightMenu_url, R.id.tv_comment_edit_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_edit_url:
                // Writing a comment needs a content ID, so without one the tap does nothing; the
                // listener only shows a toast once the dialog reports a result.
                if (!TextUtils.isEmpty(contentId)) {
                    SendMsgDialogFragment.newBuilder()
                            .setContentId(contentId)
                            .setSize(-1, -2)
                            .setGravity(Gravity.BOTTOM)
                            .build().setDialogResultListener(new DialogResultListener() {
                        @Override
                        public void result(Object result) {
                            XDJYApplication.showToast("留言成功,请等待审核～");
                        }
                    }).show(getSupportFragmentManager(), "SendMsgDialogFragment");
                }
                break;
            case R.id.rlRightMenu_url:
                // Opens another instance of this activity on the comment page, built from the user
                // ID and contentId as is; a null contentId becomes the text null in the path.
                start(this, "", "https://m.school.example/#/comment/" + AccountHelper.getUserId() + "/radio/" + contentId);
                break;
        }
    }

    /**
     * 根据分享传入的url控制是否展示底部评论
     * @param url
     */
    public void setBottomCommentVisible(String url) {
        // url must be non-null; the bar is shown only for URLs containing handouts.
        if (url.contains("handouts")) {
            llBottomUrl.setVisibility(View.VISIBLE);
        } else {
            llBottomUrl.setVisibility(View.GONE);
        }
    }

    public void setCommentCount(final int commentCount) {
        // Posted to the main thread so callers on any thread can update the badge; a count of zero
        // or less clears and hides it.
        UIUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (commentCount > 0) {
                    tvRightMenuOnBgUrl.setText(String.valueOf(commentCount));
                    tvRightMenuOnBgUrl.setVisibility(View.VISIBLE);
                } else {
                    tvRightMenuOnBgUrl.setText("");
                    tvRightMenuOnBgUrl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; only when it returns false, or no fragment exists, does
        // the default handling run.
        boolean hanlde = false;
        if (fragment != null) {
            hanlde = fragment.onKeyDownChild(keyCode, event);
        }
        return hanlde ? hanlde : super.onKeyDown(keyCode, event);

    }
}
