/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk needs its native library and
 * Tencent's servers, neither of which runs here. This plain stand-in keeps signed-in state, groups with their
 * members and sent messages in memory, and answers the callbacks on the main thread. */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {

    /** Sent messages per conversation, oldest first. */
    private final Map<String, List<V2TIMMessage>> mConversations = new HashMap<>();
    private final List<V2TIMAdvancedMsgListener> mListeners = new CopyOnWriteArrayList<>();
    private long mLastMsgSeq;

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Sends message to the user receiver or into the group groupID (one of the two). The message is
     * kept in that conversation's history, handed to every message listener, and returned to the
     * callback with its id, sender and time filled in. Returns the new message id, or null when
     * sending was refused.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID,
                              V2TIMValueCallback<V2TIMMessage> callback) {
        // There is no priority, online-only flag or offline push info, and the callback is a plain
        // value callback with no progress, unlike the IM SDK's sendMessage, which takes all of
        // these and a send callback.
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        boolean toGroup = !TextUtils.isEmpty(groupID);
        if (toGroup == !TextUtils.isEmpty(receiver)) {
            manager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "give either a receiver or a groupID");
            return null;
        }
        if (toGroup) {
            synchronized (manager) {
                V2TIMManager.Group group = manager.getGroup(groupID);
                if (group == null) {
                            manager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                    return null;
                }
                if (!group.memberRoles.containsKey(user)) {
                            manager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENIED, "not a group member");
                    return null;
                }
            }
        }
        String msgID;
        synchronized (this) {
            msgID = user + "-" + (++mLastMsgSeq) + "-" + System.currentTimeMillis();
            // Sender nickname and face are left empty, unlike the IM SDK, which fills them from
            // the sender's profile.
            message.markSent(msgID, user, "", "", toGroup ? null : receiver, toGroup ? groupID : null);
            String key = toGroup ? groupKey(groupID) : c2cKey(receiver);
            List<V2TIMMessage> history = mConversations.get(key);
            if (history == null) {
                history = new ArrayList<>();
                mConversations.put(key, history);
            }
            history.add(message);
        }
        manager.succeed(callback, message);
        manager.post(new Runnable() {
            @Override
            public void run() {
                // Every listener hears the message, including the one belonging to the view that
                // sent it, unlike the IM SDK, whose onRecvNewMessage brings only messages from
                // other users.
                for (V2TIMAdvancedMsgListener listener : mListeners) {
                    listener.onRecvNewMessage(message);
                }
            }
        });
        return msgID;
    }

    /** Up to count messages of groupID older than lastMsg (or the newest when null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(groupKey(groupID), count, lastMsg, callback);
    }

    /** Up to count messages with userID older than lastMsg (or the newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(c2cKey(userID), count, lastMsg, callback);
    }

    /** Removes sent messages from their conversations' history. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            // Messages are removed from the one shared history, so no user of this process sees
            // them again, unlike the IM SDK, where deleting affects only the signed-in user's
            // copy.
            for (List<V2TIMMessage> history : mConversations.values()) {
                for (int i = history.size() - 1; i >= 0; i--) {
                    for (V2TIMMessage message : messages) {
                        if (sameMessage(history.get(i), message)) {
                            history.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        if (callback != null) {
            final V2TIMCallback done = callback;
            manager.post(new Runnable() {
                @Override
                public void run() {
                    done.onSuccess();
                }
            });
        }
    }

    private void history(String key, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> history = mConversations.get(key);
            if (history != null) {
                int end = history.size();
                if (lastMsg != null) {
                    // A message that is not in the history (never sent) leaves nothing older.
                    end = 0;
                    for (int i = 0; i < history.size(); i++) {
                        if (sameMessage(history.get(i), lastMsg)) {
                            end = i;
                            break;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(history.get(i));
                }
            }
        }
        manager.succeed(callback, result);
    }

    /** The same object, or a copy of it (messages travel through Bundles as Serializable). */
    private static boolean sameMessage(V2TIMMessage a, V2TIMMessage b) {
        return a == b || a != null && b != null && a.getMsgID() != null && a.getMsgID().equals(b.getMsgID());
    }

    private static String groupKey(String groupID) {
        return "group_" + groupID;
    }

    private static String c2cKey(String userID) {
        return "c2c_" + userID;
    }
}
