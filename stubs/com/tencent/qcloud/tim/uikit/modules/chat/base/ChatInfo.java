/* Stand-in for TUIKit's chat pieces (com.tencent.qcloud.tim.uikit, not served): a small working replacement
 * written from the app's callers; its views are built in code and talk to the in-memory IM stand-in
 * (com.tencent.imsdk.v2). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The conversation a chat layout shows. Besides the IM conversation it can carry messages from the
 * app's server: groupInfos (group history, shown in place of the IM history, new messages still
 * arriving below) or systemInfos (notifications, shown alone and read-only).
 */
public class ChatInfo implements Serializable {

    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private String chatName;
    private List<MessageInfo> groupInfos;
    private List<MessageInfo> systemInfos;

    /** V2TIMConversation.V2TIM_C2C or V2TIMConversation.V2TIM_GROUP. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The peer's user id, or the group id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public List<MessageInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(List<MessageInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }

    public List<MessageInfo> getSystemInfos() {
        return systemInfos;
    }

    public void setSystemInfos(List<MessageInfo> systemInfos) {
        this.systemInfos = systemInfos;
    }
}
