/*
 * Immutable record of one room message: sender id and name, the text content and a timestamp, all
 * fixed at construction.
 */
package im.zego.goclass.entity;

/**
 * 房间消息
 */
public class ChatMsg {

    private final String messageID;
    private final long fromUserId;
    private final String fromUserName;
    /**
     * 消息内容；课堂指令（例如支付弹窗）是 JSON 文本
     */
    private final String content;
    private final long timestamp;

    /**
     * Every argument is stored as given with no checks, so a null id, name or content passes
     * straight through to the getters.
     */
    public ChatMsg(String messageID, long fromUserId, String fromUserName, String content, long timestamp) {
        this.messageID = messageID;
        this.fromUserId = fromUserId;
        this.fromUserName = fromUserName;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getMessageID() {
        return messageID;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
