/*
 * Shows one action question through a fragment and runs the like and comment bar under it.
 * initWidget chooses from the intent: a bare id opens that question, and an id with a direction
 * goes to the fragment as is. A zero id with a direction first asks /api/faq/info for the
 * neighbour of the id last saved under Extras.ACTION_QUESTION_ID. The fragment then calls
 * changeType, which saves the shown id there so the next up/down step starts from it. Liking and
 * commenting use questionId and userLike, and do nothing while questionId is 0 or less.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ActionQuestionDetailBean;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.constants.Extras;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.actionquestion.frm.QusetionDetailFragment;
import com.jalvavik.app.fm.domain.editnotes.EditNotesActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 行动问答详情：内容由 QusetionDetailFragment 显示，本页提供标题栏（滚动后显示问题标题）和底部的
 * 点赞、评论栏。
 * <p>
 * 用问题 id 打开时直接显示该问题；按方向（"up"/"down"）打开时 id 为 0，从上一题（记在
 * {@link Extras#ACTION_QUESTION_ID}）出发向服务端取相邻的问题。
 */
public class DetailActivity extends BaseActivity {

    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.iv_question_like)
    ImageView ivLike;
    /**
     * The like count lives only in this text; like() parses it, moves it by one and writes it
     * back.
     */
    @BindView(R.id.share_num)
    TextView tvLikeNum;

    /**
     * Set from the intent, then replaced by the neighbour lookup and by changeType.
     */
    private int questionId;
    private String direction;
    /**
     * 1 表示当前用户已点赞
     */
    private int userLike;

    /**
     * Only "question_id" is set, so direction stays null and initWidget opens this id directly.
     */
    public static void start(Context context, int questionId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("question_id", questionId);
        context.startActivity(intent);
    }

    /**
     * @param direction "down" 下一题，"up" 上一题
     */
    public static void startDirection(Context context, int questionId, String direction) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("question_direction", direction);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // getInt yields 0 when the key is absent.
        questionId = bundle.getInt("question_id");
        direction = bundle.getString("question_direction");
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(this, headTitleLayout);
        // 标题先留空，问题标题滚出屏幕后由详情页填上
        headTitleLayout.setTitle("");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivLike.setImageResource(R.mipmap.short_icon_like_nor);

        // Examples: (12, null) shows question 12; (12, "down") hands both values to the fragment;
        // (0, "down") adds no fragment until the server names the next question.
        if (TextUtils.isEmpty(direction)) {
            addFragment(R.id.fl_content, QusetionDetailFragment.newInstance(questionId));
        } else if (questionId > 0) {
            addFragment(R.id.fl_content, QusetionDetailFragment.newInstance(questionId, direction));
        } else {
            loadNeighbourQuestion();
        }
    }

    /**
     * 取上一题/下一题：以上一次显示的问题为起点，服务端按方向返回相邻的问题
     */
    private void loadNeighbourQuestion() {
        // This is empty when changeType has never stored an id, and then "0" is sent.
        String currentId = XDJYApplication.get(Extras.ACTION_QUESTION_ID, "");
        Map<String, String> map = new HashMap<>();
        map.put("id", TextUtils.isEmpty(currentId) ? "0" : currentId);
        map.put("direction", direction);
        ApiService.getAsync(true, "/api/faq/info", map,
                new DialogNetCallBack<ActionQuestionDetailBean>(new JsonGenericsSerializator(), this, true) {
                    @Override
                    public void onResponse(ActionQuestionDetailBean response, boolean isCache, int id) {
                        // A null body or an id of 0 means nothing lies in that direction, so the
                        // page closes with a toast instead of showing an empty detail.
                        if (response != null && response.getId() > 0) {
                            // Set before the fragment is added, so the bottom bar already targets
                            // the new question.
                            questionId = response.getId();
                            addFragment(R.id.fl_content, QusetionDetailFragment.newInstance(questionId, direction));
                        } else {
                            XDJYApplication.showToast("没有更多问题了");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                        finish();
                    }
                }, this);
    }

    /**
     * 详情加载完成后由详情页调用：记下当前问题（上一题/下一题的起点）和点赞状态。标题、问题描述和
     * 图片（图片问题为图片地址，其他为预览图）由详情页自己显示，本页不用。
     */
    public void changeType(int userLike, String title, String question, int id, String image) {
        this.userLike = userLike;
        this.questionId = id;
        // Saved app-wide, so the next up/down request from any detail page starts at this
        // question.
        XDJYApplication.set(Extras.ACTION_QUESTION_ID, String.valueOf(id));
        showLikeState();
    }

    private void showLikeState() {
        // Any value but 1, including the starting 0, shows the unliked icon.
        ivLike.setImageResource(userLike == 1 ? R.mipmap.short_icon_like_sel : R.mipmap.short_icon_like_nor);
    }

    @OnClick({R.id.ll_question_like, R.id.ll_question_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question_like:
                // Stops when goToLogin returns true, or while the question id is still unknown.
                if (AppGoToUtils.goToLogin(this) || questionId <= 0) {
                    return;
                }
                // An already liked question (userLike 1) sends the remove request; anything else
                // sends create.
                like(userLike != 1);
                break;
            case R.id.ll_question_comment:
                if (AppGoToUtils.goToUnKnow(this) || questionId <= 0) {
                    return;
                }
                EditNotesActivity.startWithTitle(this, AccountHelper.getUserId(), questionId, "评论", "提交", "faq");
                break;
            default:
                break;
        }
    }

    /**
     * 点赞或取消点赞，成功后更新图标和点赞数
     */
    private void like(final boolean isLike) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "faq");
        params.put("type_id", String.valueOf(questionId));
        String url = isLike ? "/api/user-like/create" : "/api/user-like/remove";
        ApiService.postAsync(true, url, params,
                new DialogNetCallBack<EmptyBean>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onResponse(EmptyBean response, boolean isCache, int id) {
                        // Runs only on success; a failed request leaves the icon, the count and
                        // userLike unchanged.
                        userLike = isLike ? 1 : 0;
                        showLikeState();
                        int count = 0;
                        try {
                            // Text that is not a whole number, such as an empty string, counts as
                            // 0.
                            count = Integer.parseInt(tvLikeNum.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        // Example: "3" and an unlike gives 2; "" and a like gives 1, shown; "" and
                        // an unlike gives max(0, -1) = 0, hidden.
                        count = Math.max(0, count + (isLike ? 1 : -1));
                        tvLikeNum.setText(String.valueOf(count));
                        tvLikeNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                }, this);
    }
}
