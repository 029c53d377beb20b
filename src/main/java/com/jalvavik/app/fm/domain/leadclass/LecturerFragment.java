/*
 * Shows the group chat for one live session, identified by the liveId read from the fragment
 * arguments. When data initialisation runs with a bound ChatLayout, it fetches the group's system
 * notifications. Each JSON entry of type msg becomes a custom MessageInfo shown as a system
 * message, and goods entries are handed to the host LeadClassLiveActivity. Only after that list is
 * built is the ChatLayout configured with a group ChatInfo; its id and the request's groupId share
 * the "zxsxy" prefix plus liveId. A goods entry also triggers loadGoods, whose result goes to the
 * activity. Pause stops audio playback, and destroy exits the chat and tears down the helper.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.helper.ChatLayoutInteractionHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.GoodsDetailBean;
import com.jalvavik.app.fm.constant.LiveGoodsBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.okhttp.gson.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LecturerFragment extends BaseFragment {
    /**
     * Bound from the fragment layout. initData starts loading only when this is non-null, and
     * onDestroy sets it to null.
     */
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    /**
     * Live session id from the arguments, used to build the chat group id; for example, liveId 42
     * gives "zxsxy42".
     */
    private long liveId;
    private List<LiveGoodsBean> liveGoodsBeans;
    /**
     * Set from each goods entry as the response is walked, so with several goods entries only the
     * last one processed reaches loadGoods. As a field it also keeps its value between calls.
     */
    private LiveGoodsBean liveGoodsBean;

    public LecturerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores liveId under the "liveId" key that initBundle reads back, so both places must use the
     * same key.
     */
    public static LecturerFragment newInstance(long liveId) {
        LecturerFragment fragment = new LecturerFragment();
        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lecturer;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        liveId = bundle.getLong("liveId");
    }

    /**
     * Requests product details for goodsId together with the current user id. On success while
     * still attached, it casts the host to LeadClassLiveActivity and passes it the
     * GoodsDetailBean. A null response, a detached fragment or a request error all show the same
     * toast.
     */
    public void loadGoods(String goodsId) {

        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null goodsId into the text "null" rather than throwing.
        params.put("id", String.valueOf(goodsId));
        params.put("user_id", String.valueOf(AccountHelper.getUserId()));
        ApiService.getAsync(true, "/wap/point/product-info",
                params, new DialogNetCallBack<GoodsDetailBean>(new JsonGenericsSerializator(), getActivity(), false) {
                    @Override
                    public void onResponse(GoodsDetailBean response, boolean isCache, int id) {

                        // The getActivity check covers a response that arrives after the fragment
                        // has detached.
                        if (response != null && getActivity() != null) {
                            ((LeadClassLiveActivity) getActivity()).setGoodsData(response);
                        } else {
                            XDJYApplication.showToast("商品信息错误");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception error, int id) {
                        XDJYApplication.showToast("商品信息错误");
                    }
                }, getActivity());

    }

    /**
     * The ChatLayout stays unconfigured until the notification response arrives, because all setup
     * happens inside onResponse. On error only the callback's default handling runs.
     */
    private void initView() {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", "zxsxy" + liveId);
        ApiService.getAsync(true, "/wap/tencent-im/system-notification", map, new DialogNetCallBack<List<String>>(new JsonGenericsSerializator(), getBaseActivity(), false) {
            @Override
            public void onResponse(List<String> response, boolean isCache, int id) {
                List<String> response1 = response;
                // A null response becomes an empty list, so the loop runs zero times and the chat
                // still opens with no system messages.
                if (response == null) {
                    response1 = new ArrayList<>();
                }
                List<MessageInfo> mData = new ArrayList<>();
                // Each entry is parsed as its own JSON string. A malformed one throws inside the
                // try, prints its stack trace and is skipped, and the remaining entries are still
                // processed.
                for (String msg : response1) {
                    try {

                        JSONObject jsonObject = new JSONObject(msg);
                        // optString and optLong return empty text or 0 for missing keys. A missing
                        // type therefore matches neither branch, and the entry is dropped.
                        String type = jsonObject.optString("type");
                        String content = jsonObject.optString("content");
                        String image = jsonObject.optString("image");
                        long imageW = jsonObject.optLong("imageW");
                        long imageH = jsonObject.optLong("imageH");
                        String headImageUrl = jsonObject.optString("headImageUrl");
                        String name = jsonObject.optString("name");

                        if (type.equals("msg")) {
                            // The text and image URL are serialised with Gson into a
                            // CustomHelloMessage payload, whose bytes become the custom IM message
                            // attached to the MessageInfo.
                            Gson gson = new Gson();
                            CustomHelloMessage customHelloMessage = new CustomHelloMessage();
                            customHelloMessage.version = TUIKitConstants.version;
                            customHelloMessage.text = content;
                            customHelloMessage.imgUrl = image;
                            String data = gson.toJson(customHelloMessage);
                            MessageInfo info = new MessageInfo();
                            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
                            // Marked as an already-read group message not sent by the current
                            // user, stamped with the parse time in seconds.
                            info.setSelf(false);
                            info.setRead(true);
                            info.setGroup(true);
                            info.setTimMessage(v2TIMMessage);
                            info.setMsgTime(System.currentTimeMillis() / 1000);
                            // Image size is narrowed from long to int by cast; a missing key gives
                            // 0.
                            info.setImgWidth((int) imageW);
                            info.setImgHeight((int) imageH);
                            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                            info.setFromUser("示例机构");
                            // The display name falls back to the fixed sender label when the entry
                            // has no name, while the sender and group card always use that label.
                            info.setChatName(TextUtils.isEmpty(name) ? "示例机构" : name);
                            info.setGroupNameCard("示例机构");
                            info.setChatUrl(headImageUrl);
                            info.setExtra("[自定义消息]");
                            mData.add(info);
                        } else if (type.equals("goods")) {
                            liveGoodsBean = GsonUtils.fromJson(msg, LiveGoodsBean.class);
                            // The host is checked before the cast, so in any other activity the
                            // hand-off is skipped and the bean stays only in the field.
                            if (liveGoodsBean != null && getBaseActivity() instanceof LeadClassLiveActivity){
                                ((LeadClassLiveActivity) getBaseActivity()).setLiveGoodsBean(liveGoodsBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the loop, so goods details are requested at most once per response.
                // The content field of whatever bean the field holds is used as the product id,
                // and that bean can remain from an earlier response.
                if (getBaseActivity() instanceof LeadClassLiveActivity && liveGoodsBean != null){
                    loadGoods(liveGoodsBean.getContent());
                }
                // The system messages are set into ChatInfo before setChatInfo, so the layout
                // receives them together with the conversation. The id is the same value sent as
                // groupId in the request.
                mChatInfo = new ChatInfo();
                mChatInfo.setSystemInfos(mData);
                mChatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                mChatInfo.setId("zxsxy" + liveId);
                mChatInfo.setChatName("测试");
                // Checked again because onDestroy may have nulled the field before the response
                // arrived.
                if (mChatLayout != null) {
                    // 设置默认布局
                    mChatLayout.initDefault();
                    mChatLayout.setChatInfo(mChatInfo);
                    // 获取标题栏布局
                    mTitleBar = mChatLayout.getTitleBar();
                    // Since the title bar is hidden, its left-click handler, which finishes the
                    // activity, only matters if the bar is shown again.
                    mTitleBar.setVisibility(View.GONE);
                    // 设置标题栏左侧按钮事件
                    mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                    if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) { // C2C聊天时设置标题栏右侧按钮
                        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                        @Override
                        public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                            // 因为adapter中第一条为加载条目，位置需减1
                            mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                        }

                        @Override
                        public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                            if (null == messageInfo) {
                                return;
                            }
                        }
                    });

                    // 自定义聊天界面的交互和样式
                    ChatLayoutInteractionHelper helper = new ChatLayoutInteractionHelper(getActivity());
                    // Customisation runs last, on a layout that already has its chat info and item
                    // listeners.
                    helper.customizeChatLayout(mChatLayout);

                }


            }

            @Override
            public void onError(Call call, Response response, Exception error, int id) {
                // Failures go only to the default DialogNetCallBack handling, so no ChatInfo is
                // created.
                super.onError(call, response, error, id);
            }
        }, getBaseActivity());

    }

    @Override
    protected void initData() {
        super.initData();
        // When no ChatLayout was bound, initView is skipped and no request is made.
        if (mChatLayout != null) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 停止语音播放
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出会话界面的时候需要退出会话
        if (mChatLayout != null) {
            // Teardown runs only while the layout is still bound. Nulling the field afterwards
            // makes a late notification response skip configuring it.
            mChatLayout.exitChat();
            ChatLayoutHelper helper = ChatLayoutHelper.getInstance();
            helper.desctoryHelper();
            mChatLayout = null;
        }
    }
}
