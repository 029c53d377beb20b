/*
 * Test screen that shows a fixed HTML paragraph with one blue span. When that text is tapped, it
 * joins a fixed group through TUIKit, opens ChatActivity for that group and then finishes itself.
 */
package com.jalvavik.app.fm.domain;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.domain.im.chat.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Filled from R.array.group_type in initWidget.
     */
    private ArrayList<String> mGroupTypeValue = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackIconMargin(TestActivity.this, tvContent);
        String[] group_type = getResources().getStringArray(R.array.group_type);
        mGroupTypeValue.addAll(Arrays.asList(group_type));

        // Html.fromHtml turns the styled span into a blue run inside the plain text.
        tvContent.setText(Html.fromHtml("如果你也是这样想的，那你可就大错特错了——虽然让甲同学做示范，也能让他学到东西，但是这只能<span style='color:blue'>培养出</span>一个优秀的师兄或者一个未来的游泳教练，而他却永远失去了成为奥运选手的可能。真可惜啊。"));
    }

    @OnClick({R.id.tv_content})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_content:

                // The chat opens only on success; onError is empty, so on failure the user simply
                // stays on this screen.
                TUIKit.joinGroup("zxsxy86", "测试", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        joinGroupChat();

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                break;
        }
    }

    /**
     * The id must match the group joined above so the chat opens that same group. The intent is
     * started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void joinGroupChat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        String gId = "zxsxy86";
        chatInfo.setId(gId);
        chatInfo.setChatName("测试");
        Intent intent = new Intent(XDJYApplication.context(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XDJYApplication.context().startActivity(intent);
        // Finishing removes this screen, so leaving the chat does not return here.
        finish();


    }
}
