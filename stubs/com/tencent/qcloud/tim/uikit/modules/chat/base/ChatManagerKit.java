/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, sends and receives the messages of the chats shown by chat layouts, through the IM
 * SDK. Several layouts may show chats at once; each attaches with its own listener.
 */
public abstract class ChatManagerKit {

    /** Hears the messages that arrive in an attached chat. */
    public interface MessageListener {
        void onNewMessage(MessageInfo messageInfo);
    }

    /** Messages fetched per page of history. */
    public static final int MESSAGE_PAGE_SIZE = 20;

    private static final String MODULE = "ChatManagerKit";

    private final Map<MessageListener, ChatInfo> mAttachedChats = new LinkedHashMap<>();
    private final V2TIMAdvancedMsgListener mReceiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            MessageInfo info = toMessageInfo(msg);
            for (Map.Entry<MessageListener, ChatInfo> chat : new ArrayList<>(mAttachedChats.entrySet())) {
                if (belongsTo(msg, chat.getValue()) && isMessageShown(info)) {
                    chat.getKey().onNewMessage(info);
                }
            }
        }
    };

    /** Whether this kit serves group chats (or one-to-one chats). */
    protected abstract boolean isGroup();

    /** Whether a message arriving in a chat is shown; all are by default. */
    protected boolean isMessageShown(MessageInfo messageInfo) {
        return true;
    }

    /** Starts delivering the new messages of chatInfo to listener (replacing its earlier chat). */
    public void attachChat(ChatInfo chatInfo, MessageListener listener) {
        mAttachedChats.put(listener, chatInfo);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mReceiver);
    }

    /** Stops delivering to listener. */
    public void detachChat(MessageListener listener) {
        mAttachedChats.remove(listener);
        if (mAttachedChats.isEmpty()) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mReceiver);
        }
    }

    /**
     * The page of chatInfo's history before lastMessage (the newest page when null); the callback
     * gets a List of MessageInfo, oldest first.
     */
    public void loadChatMessages(ChatInfo chatInfo, MessageInfo lastMessage, final IUIKitCallBack callBack) {
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> onLoaded = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    infos.add(toMessageInfo(message));
                }
                Collections.reverse(infos);
                callBack.onSuccess(infos);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), MESSAGE_PAGE_SIZE, last, onLoaded);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), MESSAGE_PAGE_SIZE, last, onLoaded);
        }
    }

    /** Sends message into chatInfo; the callback gets the MessageInfo of the sent message. */
    public void sendMessage(ChatInfo chatInfo, final MessageInfo message, final IUIKitCallBack callBack) {
        String receiver = isGroup() ? null : chatInfo.getId();
        String groupID = isGroup() ? chatInfo.getId() : null;
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), receiver, groupID,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        fill(message, sent);
                        callBack.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(MODULE, code, desc);
                    }
                });
    }

    /** Removes a sent message from the IM history. */
    public void deleteMessage(MessageInfo message) {
        if (message.getTimMessage() == null || message.getTimMessage().getMsgID() == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(message.getTimMessage()), null);
    }

    private boolean belongsTo(V2TIMMessage msg, ChatInfo chatInfo) {
        if (chatInfo == null || chatInfo.getId() == null) {
            return false;
        }
        if (isGroup()) {
            return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP && chatInfo.getId().equals(msg.getGroupID());
        }
        String peer = msg.isSelf() ? msg.getUserID() : msg.getSender();
        return msg.getGroupID() == null && chatInfo.getId().equals(peer);
    }

    private static MessageInfo toMessageInfo(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        fill(info, msg);
        return info;
    }

    private static void fill(MessageInfo info, V2TIMMessage msg) {
        info.setTimMessage(msg);
        info.setSelf(msg.isSelf());
        info.setRead(true);
        info.setGroup(msg.getGroupID() != null);
        info.setMsgTime(msg.getTimestamp());
        info.setFromUser(msg.getSender());
        info.setChatName(TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName());
        info.setChatUrl(msg.getFaceUrl());
        // Every element type other than text becomes a custom message here, with fixed placeholder
        // text. TUIKit itself gives images, voice, video, files and the like their own message
        // types and content.
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.getTextElem().getText());
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        }
    }
}
