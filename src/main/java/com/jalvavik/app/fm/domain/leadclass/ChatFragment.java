/*
 * Group chat view for one live session, built as a chain of asynchronous steps that starts in
 * initData. getUserSig fetches a signature for the current user, stores it on the cached User and
 * passes it to login, which signs in to TUIKit. On success, getUserInfo refreshes the cached user
 * and initView joins the group named "zxsxy" plus liveId. Once the join succeeds, getLogMessage
 * downloads the group history, turns each entry into a custom MessageInfo and hands them to
 * mChatLayout inside a ChatInfo. A failed login, join or history request switches emptyLayout to
 * error type 3 with a no-chat image.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.MessageLogBean;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.bean.UserSigBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChatFragment extends BaseFragment {


    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Created fresh in getLogMessage each time history arrives, and then handed to mChatLayout.
     */
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    /**
     * Read from the arguments in initBundle. It forms the group id "zxsxy" + liveId used for both
     * the join and the history request.
     */
    private long liveId;

    /**
     * Puts liveId into the arguments bundle, so it is kept when the fragment is recreated and is
     * read back by initBundle.
     */
    public static ChatFragment newInstance(long liveId) {

        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getLong yields 0 when the key is missing, which gives the group id zxsxy0.
        liveId = bundle.getLong("liveId");
    }

    public void getUserSig() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/tencent-im/user-sig", map, new DialogNetCallBack<UserSigBean>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onResponse(UserSigBean response, boolean isCache, int id) {
                if (response != null) {
                    User user = AccountHelper.getUser();
                    // The cached User is changed in place and written back, so later reads of the
                    // cached user carry the new signature.
                    user.setUserSig(response.getUserSig());
                    AccountHelper.updateUserCache(user);
                    login(response.getUserSig());
                }
            }


        }, map);
    }

    /**
     * The parameter holds the signature. The id comes from the cached User, and with no cached
     * user the chain stops here without any error state.
     */
    private void login(String user) {
        User uer = AccountHelper.getUser();
        if (uer == null) {
            return;
        }
        TUIKit.login(uer.getId() + "", user, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                Log.d("0000000", " module:" + module + " code:" + code + " desc: " + desc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the same fallback (message, no-chat image, error type 3) used
                        // when the join or the history request fails.
                        emptyLayout.setNoDataContent("公开课互动暂未开始");
                        emptyLayout.setErrorImag(R.mipmap.pic_no_chat);
                        emptyLayout.setErrorType(3);
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The next step of the chain is started from the UI thread.
                        getUserInfo();
                    }
                });

            }
        });
    }

    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {

            @Override
            public void onResponse(User response, boolean isCache, int id) {
                // Only a non-null user moves the chain on to joining the group; otherwise the
                // fragment stays in its current state.
                if (null != response) {
                    AccountHelper.updateUserCache(response);
                    initView();
                }
            }
        }, getActivity());
    }

    private void initView() {
        // The group id is the fixed prefix plus liveId; for example, liveId 42 gives zxsxy42.
        TUIKit.joinGroup("zxsxy" + liveId, "测试", new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                Log.d("0000000", " i: " + i + " s: " + s);
                // Unlike the login error path, this changes emptyLayout directly from the
                // callback.
                emptyLayout.setNoDataContent("公开课互动暂未开始");
                emptyLayout.setErrorImag(R.mipmap.pic_no_chat);
                emptyLayout.setErrorType(3);
            }

            @Override
            public void onSuccess() {
                // onDestroy sets mChatLayout to null, so a join that completes after teardown does
                // not fetch history.
                if (mChatLayout != null) {
                    getLogMessage();
                }
            }
        });
    }

    private void getLogMessage() {
        try {
            final String groupId = "zxsxy" + liveId;
            Map<String, String> map = new HashMap<>();
            map.put("groupId", groupId);
            ApiService.getAsync(true, "/wap/tencent-im/group-history-msg", map, new DialogNetCallBack<List<MessageLogBean>>(new JsonGenericsSerializator(), getBaseActivity(), false) {
                @Override
                public void onResponse(List<MessageLogBean> response, boolean isCache, int id) {
                    Log.d("000000", "dddddd");
                    List<MessageInfo> mData = new ArrayList<>();
                    if (response != null) {
                        List<MessageLogBean> bean = response;
                        for (MessageLogBean msg : bean) {


                            //根据类型返回信息
                            MessageLogBean.MsgBodyBean msgBodyBean = msg.getMsgBody().get(0);
                            // Only the first body element of each message is read. TIMCustomElem
                            // entries carry their payload in data, and every other type, including
                            // a null type, uses text.
                            String type = msgBodyBean.getMsgType();
                            String content;
                            if (type != null && type.equals("TIMCustomElem")) {
                                content = msgBodyBean.getMsgContent().getData();
                            } else {
                                content = msgBodyBean.getMsgContent().getText();
                            }

                            // The content is wrapped in a CustomHelloMessage stamped with the kit
                            // version and serialised to JSON. Its bytes become a custom V2TIM
                            // message, so each history entry is shown as a custom message.
                            Gson gson = new Gson();
                            CustomHelloMessage customHelloMessage = new CustomHelloMessage();
                            customHelloMessage.version = TUIKitConstants.version;
                            customHelloMessage.text = content;
                            String data = gson.toJson(customHelloMessage);

                            MessageInfo info = new MessageInfo();
                            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                                    .createCustomMessage(data.getBytes());
                            // History entries are marked as read, not sent by this user, and
                            // belonging to a group. The time set is the moment of loading in
                            // seconds, not the original send time.
                            info.setSelf(false);
                            info.setRead(true);
                            info.setGroup(true);
                            info.setTimMessage(v2TIMMessage);
                            info.setMsgTime(System.currentTimeMillis() / 1000);
                            if (msg.getUserInfo() != null) {
                                String headImageUrl = msg.getUserInfo().getFace();
                                String name = msg.getUserInfo().getName();
                                // A blank name falls back to a fixed display name. Without
                                // userInfo, neither a name nor an avatar is set.
                                info.setChatName(TextUtils.isEmpty(name) ? "行动商学院" : name);
                                info.setChatUrl(headImageUrl);
                            }
                            info.setFromUser(msg.getUserId());
                            info.setGroupNameCard(groupId);
                            info.setMsgType(0);
                            info.setExtra(content);

                            mData.add(info);
                        }
                    }
                    // Error type 4 is set on every successful response, including a null or empty
                    // list, before the chat layout is filled.
                    emptyLayout.setErrorType(4);
                    mChatInfo = new ChatInfo();
                    mChatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    // Group infos are set only when at least one entry was converted. An empty
                    // result leaves ChatInfo without them.
                    if (mData.size() != 0) {
                        mChatInfo.setGroupInfos(mData);

                    }
                    mChatInfo.setId("zxsxy" + liveId);
                    mChatInfo.setChatName("互动IM");
                    if (mChatLayout != null) {
                        // The layout is initialised first, then given the chat info, and
                        // ChatLayoutHelper customises it last. The null check skips all of this
                        // once onDestroy has run.
                        mChatLayout.initDefault();
                        mChatLayout.setChatInfo(mChatInfo);
                        mTitleBar = mChatLayout.getTitleBar();
                        // The title bar is hidden, but its left-click handler is still set to
                        // finish the host activity.
                        mTitleBar.setVisibility(View.GONE);
                        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                            @Override
                            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                                // The pop menu is shown for position - 1, one less than the
                                // adapter position passed in.
                                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                            }

                            @Override
                            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                                if (null == messageInfo) {
                                    return;
                                }
                            }
                        });
                        ChatLayoutHelper.getInstance().customizeChatLayout(mChatLayout);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    // A failed history request shows the same no-chat fallback as a failed login
                    // or join.
                    emptyLayout.setNoDataContent("公开课互动暂未开始");
                    emptyLayout.setErrorImag(R.mipmap.pic_no_chat);
                    emptyLayout.setErrorType(3);
                }

            }, map);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the chain: signature, login, user info, group join, then history.
        getUserSig();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message playing while the fragment is not in the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitChat and the helper release run only while the layout exists. Setting the field to
        // null afterwards makes the pending callbacks skip their chat setup.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
            ChatLayoutHelper.getInstance().desctoryHelper();
            mChatLayout = null;
        }
    }

}
