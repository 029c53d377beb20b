/*
 * Shows the group chat for one live session once a chain of network and IM steps has succeeded.
 * initWidget starts the chain: getUserSig fetches a signature from the server, login signs in to
 * TUIKit with it, getUserInfo refreshes the cached user, initView joins the group "zxsxy" +
 * liveId, and setData binds that group to the chat layout. If login or joining fails, the empty
 * layout shows the placeholder text and image instead. The switch button swaps in the group
 * history from the server, converting each entry into a MessageInfo, and switching it off clears
 * that list again. onDestroy leaves the chat and quits the group.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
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
import com.jalvavik.app.fm.view.SwitchButton;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionFragment extends BaseFragment {
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    private TitleBarLayout mTitleBar;
    /**
     * Created only in setData, so it stays null until the group has been joined; the switch
     * listener and onDestroy both run into that case.
     */
    private ChatInfo mChatInfo;
    /**
     * Read from the arguments in initBundle; every group call in this class builds its group id as
     * "zxsxy" + liveId.
     */
    private long liveId;
    /**
     * userID, faceUrl and nickName come from the first entry of the group member list fetched in
     * setData; nickName is later passed to controlMessageshow when history is shown.
     */
    private String userID;
    private String faceUrl;
    private String nickName;
    private static final int DEFAULT_RADIUS = 10;
    private final List<String> downloadEles = new ArrayList<>();
    /**
     * Stores liveId under the key "liveId", which initBundle reads back when the fragment is
     * created.
     */
    public static InteractionFragment newInstance(long liveId) {
        InteractionFragment interactionFragment = new InteractionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);


        interactionFragment.setArguments(bundle);
        return interactionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment2;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        liveId = bundle.getLong("liveId");
    }

    /**
     * Requests a signature for the current account id and writes it into the cached User before
     * logging in with it. A null response ends the chain here, with no error shown in the empty
     * layout.
     */
    public void getUserSig() {

        Map<String, String> maps = new HashMap<>();
        maps.put("userId", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/tencent-im/user-sig", maps, new DialogNetCallBack<UserSigBean>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onResponse(UserSigBean response, boolean fromCache, int id) {
                if (response != null) {
                    User user= AccountHelper.getUser();
                    user.setUserSig(response.getUserSig());
                    AccountHelper.updateUserCache(user);
                    login(response.getUserSig());
                }
            }
        }, maps);

    }
    /**
     * Runs after a successful IM login; it refreshes the cached user from the server and only then
     * joins the group, so a null user stops before initView.
     */
    public void getUserInfo() {

        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User user, boolean fromCache, int id) {
                if (user != null) {
                    AccountHelper.updateUserCache(user);
                    initView();
                }
            }
        }, getActivity());
    }
    /**
     * Returns without changing the view when no user is cached. Both callbacks post to the UI
     * thread because they update views.
     */
    private void login(String userIdSig) {
        User user = AccountHelper.getUser();
        if (user == null) {
            return;
        }

        TUIKit.login(String.valueOf(user.getId()), userIdSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       getUserInfo();
                    }

                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyLayout.setNoDataContent("公开课互动暂未开始");
                        emptyLayout.setErrorImag(R.mipmap.pic_no_chat);
                        emptyLayout.setErrorType(3);
                    }
                });

            }
        });
    }
    /**
     * Joins the group for this live session. On success, or on code 10013, setData configures the
     * chat; any other error code shows the placeholder.
     */
    private void initView() {
        TUIKit.joinGroup("zxsxy" + liveId, "互动IM", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                setData();
            }

            @Override
            public void onError(int code, String desc) {
                // 10013: already a member of the group
                if(code==10013)
                {
                    setData();
                }else
                {
                    emptyLayout.setNoDataContent("公开课互动暂未开始");
                    emptyLayout.setErrorImag(R.mipmap.pic_no_chat);
                    emptyLayout.setErrorType(3);
                }
            }
        });
    }
    /**
     * Hides the empty layout's placeholder by switching it to type 4, then builds a group ChatInfo
     * for "zxsxy" + liveId and hands it to the chat layout. initDefault runs before setChatInfo
     * and getTitleBar, so the layout's parts exist when they are configured.
     */
    public void setData(){
        emptyLayout.setErrorType(4);
        mChatInfo = new ChatInfo();
        mChatInfo.setType(2);
        mChatInfo.setId("zxsxy" + liveId);
        mChatInfo.setChatName("互动IM");
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        // The title bar is hidden, so the left-click listener only fires if another part of the
        // layout shows it again.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (mChatInfo.getType() == 1) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
            }
        });

        // Applies the shared ChatLayoutHelper customisation after this fragment's own listeners
        // are installed.
        ChatLayoutHelper.getInstance().customizeChatLayout(mChatLayout);
        // Fetches the group member list and keeps the first member's id, face URL and nick name; a
        // failure is only logged.
        V2TIMManager.getGroupManager().getGroupMemberList("zxsxy" + liveId, 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if(v2TIMGroupMemberInfoResult.getMemberInfoList()!=null)
                {
                    userID = v2TIMGroupMemberInfoResult.getMemberInfoList().get(0).getUserID();
                    faceUrl=v2TIMGroupMemberInfoResult.getMemberInfoList().get(0).getFaceUrl();
                    nickName=v2TIMGroupMemberInfoResult.getMemberInfoList().get(0).getNickName();
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.i("1111111", s + "");
            }
        });
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        getUserSig();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked)
                {
                    // The history request and the group name card on each converted message both
                    // use this group id.
                    String groupId="zxsxy" + liveId;
                    Map<String, String> maps = new HashMap<>();
                    maps.put("groupId", groupId);
                    ApiService.getAsync(true, "/wap/tencent-im/group-history-msg", maps, new DialogNetCallBack<List<MessageLogBean>>(new JsonGenericsSerializator(), getBaseActivity(), false) {
                        @Override
                        public void onResponse(List<MessageLogBean> messageLogBeans, boolean fromCache, int id) {
                            List<MessageInfo> mData = new ArrayList<>();
                            String url = null;
                            int W = 0;
                            int H = 0;
                            if (messageLogBeans != null) {
                                for (MessageLogBean msg : messageLogBeans) {
                                    try {
                                        // Only the first body element of each log entry is read. A
                                        // missing body or content throws, and the catch below
                                        // skips that entry and keeps looping.
                                        MessageLogBean.MsgBodyBean msgBodyBean = msg.getMsgBody().get(0);
                                        String type = msgBodyBean.getMsgType();
                                        String data = msgBodyBean.getMsgContent().getText();
                                        MessageInfo info = new MessageInfo();
                                        // Text entries become plain text messages, with the text
                                        // also stored as the extra value.
                                        if (type != null && type.equals("TIMTextElem")) {
                                            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(data);
                                            info.setTimMessage(v2TIMMessage);
                                            info.setExtra(data);
                                            info.setMsgType(0);
                                        } else if (type != null && type.equals("TIMImageElem")) {
                                            Gson gson = new Gson();
                                            CustomHelloMessage customHelloMessage = new CustomHelloMessage();
                                            customHelloMessage.version = TUIKitConstants.version;
                                            customHelloMessage.text = data == null ? "" : data;
                                            List<MessageLogBean.MsgBodyBean.MsgContentBean.ImageInfoArrayBean> list = msgBodyBean.getMsgContent().getImageInfoArray();
                                            if (list != null && list.size() > 0) {
                                                url = list.get(0).getURL();
                                                W = list.get(0).getWidth();
                                                H = list.get(0).getHeight();
                                            }
                                            customHelloMessage.imgUrl = url;
                                            String json = gson.toJson(customHelloMessage);
                                            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
                                            info.setTimMessage(v2TIMMessage);
                                            info.setImgWidth(W);
                                            info.setImgHeight(H);
                                            info.setMsgType(128);
                                            info.setExtra("[自定义消息]");
                                        }
                                        // History entries are marked as read, incoming and group
                                        // messages. Their time is set to the moment of loading, in
                                        // seconds, not to the original send time.
                                        info.setSelf(false);
                                        info.setRead(true);
                                        info.setGroup(true);
                                        info.setMsgTime(System.currentTimeMillis() / 1000);
                                        info.setFromUser(msg.getUserId());
                                        info.setGroupNameCard(groupId);
                                        if (msg.getUserInfo() != null) {
                                            info.setChatName(msg.getUserInfo().getName());
                                            info.setChatUrl(msg.getUserInfo().getFace());
                                        }
                                        mData.add(info);
                                        // The list goes into the chat only when its length matches
                                        // the number of log entries. For example, with 3 entries
                                        // and none failing, this happens once, after the third is
                                        // added.
                                        if (mData.size() == messageLogBeans.size()) {
                                            mChatInfo.setGroupInfos(mData);
                                            mChatLayout.setChatInfo(mChatInfo);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (mChatInfo != null) {
                                mChatInfo.setGroupInfos(mData);
                                mChatLayout.setChatInfo(mChatInfo);
                            }
                            GroupChatManagerKit.getInstance().controlMessageshow(nickName, true);
                        }
                    }, groupId);
                }else
                {
                    // The try block covers the switch being turned off before setData has run; the
                    // resulting exception from the null mChatInfo is logged, not thrown.
                    try{
                        mChatInfo.setGroupInfos(null);
                        mChatLayout.setChatInfo(mChatInfo);
                        GroupChatManagerKit.getInstance().controlMessageshow(null, false);
                    }catch (Exception e)
                    {
                        Log.i("interactionFragment",e.getMessage());
                    }

                }
                Log.i("anon", ""+isChecked);
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupChatManagerKit.getInstance().controlMessageshow("-11111", false);
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        TUIKit.quitGroup("zxsxy" + liveId, null);

    }



}
