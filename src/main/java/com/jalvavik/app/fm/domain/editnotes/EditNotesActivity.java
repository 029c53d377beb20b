/*
 * Lets the user write a comment or note and post it to "/api/comment/create", then closes. The
 * launch extras from start or startWithTitle are read in initBundle and set the title, the
 * right-menu label and the posted type. initWidget restores a draft kept under "comment_save" in
 * XDJYApplication and rewrites that draft on every non-empty edit; only a successful post clears
 * it. The check icon flips isChecked, which sendMsg sends as the "sync" field. The bottom bar
 * rlBottom slides up and down with the soft keyboard.
 */
package com.jalvavik.app.fm.domain.editnotes;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.KeyBordUtils;
import com.jalvavik.app.fm.utils.SoftKeyBoardListener;

import java.util.HashMap;
import java.util.Map;

public class EditNotesActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.iv_check_status)
    ImageView ivCheckStatus;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;


    private int mButtonHeight;

    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * Read from the "userId" extra and posted as the "at_user_id" field.
     */
    private long userId;
    /**
     * Read from the "comment_id" extra and posted as "type_id"; getLong gives 0 when the extra is
     * absent.
     */
    private long commentId;

    /***
     * 标题，副标题替换
     */
    private String title;
    /**
     * Labels the right-menu button. It is null when the screen is launched through start, and
     * initWidget then shows "保存".
     */
    private String subTitle;

    //标注类型，默认评论
    private String type;

    //同步勾选状态
    private boolean isChecked;

    /**
     * @param commentId 笔记  或评论
     */
    public static void start(Context context, long userId, long commentId) {
        // Only the two ids are passed, so title, subTitle and type read back as null and their
        // defaults apply.
        Intent intent = new Intent(context, EditNotesActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("comment_id", commentId);
        context.startActivity(intent);
    }

    /**
     * Like start, but also passes the header texts and the posted type; any of them may be null
     * and then falls back to its default in initWidget or sendMsg.
     */
    public static void startWithTitle(Context context, long userId, long commentId, String title, String subTitle, String type) {
        Intent intent = new Intent(context, EditNotesActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_notes;
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // These keys must match the extras written by start and startWithTitle; getString yields
        // null for the three that start omits.
        userId = bundle.getLong("userId");
        commentId = bundle.getLong("comment_id");
        title = bundle.getString("title");
        subTitle = bundle.getString("subTitle");
        type=bundle.getString("type");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The window pans instead of resizing when the keyboard opens; the bottom bar is moved
        // separately by buttonBeyondKeyboardLayout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setBackIconMargin(this, headTitleLayout);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        // Cancel closes the screen without posting; the draft already saved under "comment_save"
        // is kept for the next visit.
        headTitleLayout.setBackButtonWithText(-1, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headTitleLayout.getTvBack().setTextColor(getResources().getColor(R.color.color_999999));

        // Posting runs only when the trimmed text is non-empty, so whitespace-only input gets the
        // toast; commentId is sent as its decimal string, e.g. 42 becomes "42".
        headTitleLayout.setRightMenu(subTitle == null ? "保存" : subTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etSendMsg.getText().toString().trim().length() > 0) {
                    sendMsg(String.valueOf(commentId), etSendMsg.getText().toString().trim());
                } else {
                    BaseApplication.showToast("内容不能为空");
                }
            }
        });
        headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_999999));

        headTitleLayout.setTitle(title == null ? "笔记" : title);

        // Restores the unsent text from the last visit when a non-empty draft exists.
        String leaveMsg = XDJYApplication.get("comment_save", "");
        if (!TextUtils.isEmpty(leaveMsg)) {
            etSendMsg.setText(leaveMsg);
        }
        KeyBordUtils.showKeyboard(etSendMsg);
        // The watcher is added after the draft is restored, so the setText above neither re-saves
        // the draft nor recolours the save button.
        etSendMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change highlights the save text and overwrites the stored draft
                // with the whole current text.
                int length = s.length();
                if (length > 0) {
                    headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.theme_text_color));
                    XDJYApplication.set("comment_save", s.toString());
                } else {
                    headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registers the keyboard listener that shifts rlBottom for the life of this screen.
        buttonBeyondKeyboardLayout(rlBottom);

        //默认图标显示
        if (isChecked) {
            // Only onClick changes isChecked, so on first setup it still holds its false default
            // and the unselected icon is shown.
            ivCheckStatus.setImageResource(R.mipmap.video_icon_dowland_finished);
        } else {
            ivCheckStatus.setImageResource(R.mipmap.pay_unselect);
        }

    }


    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.iv_check_status})
    public void onClick(View v) {
        int id = v.getId();
        // Toggles isChecked and swaps the icon to match; sendMsg reads the flag when it builds the
        // request.
        if (id == R.id.iv_check_status) {
            isChecked = !isChecked;
            if (isChecked) {
                ivCheckStatus.setImageResource(R.mipmap.video_icon_dowland_finished);
            } else {
                ivCheckStatus.setImageResource(R.mipmap.pay_unselect);
            }
        }
    }

    public void sendMsg(String commentId, String content) {//提交评论内容
        // The type field defaults to "comment" when no type extra was given; sync is "1" while the
        // check icon is on and "2" while it is off.
        Map<String, String> map = new HashMap<>();
        map.put("type_id", commentId);
        map.put("type", type==null?"comment":type);
        map.put("content", content);
        map.put("sync", isChecked ? "1" : "2");
        map.put("at_user_id", String.valueOf(userId));

        // The draft is cleared only here, after a successful response, together with hiding the
        // keyboard and closing the screen.
        ApiService.postAsync(true, "/api/comment/create", map, new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(),this,  true) {
            @Override
            public void onResponse(EmptyBean response, boolean isCache, int id) {
                KeyBordUtils.hideKeyboard(etSendMsg);
                XDJYApplication.set("comment_save", "");
                finish();
            }
        }, this);
    }

    /**
     * Animates rlBottom's translationY over 100 ms: up by the reported keyboard height when the
     * keyboard opens and back to 0 when it closes. For example, a 700 px keyboard moves the bar to
     * -700.
     */
    private void buttonBeyondKeyboardLayout(View button) {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", -height);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(100);
                animatorSet.playTogether(objectAnimator);
                animatorSet.start();
            }

            @Override
            public void keyBoardHide(int height) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlBottom, "translationY", 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(100);
                animatorSet.playTogether(objectAnimator);
                animatorSet.start();
            }
        });
    }

    /**
     * The keyboard is hidden before closing; both the cancel button and a successful post reach
     * this method.
     */
    @Override
    public void finish() {
        KeyBordUtils.hideKeyboard(this);
        super.finish();
    }
}
