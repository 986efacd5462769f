// Stands in for cn.jpush.im.android.api.model.Conversation of the JMessage SDK (not served): a single chat kept in memory.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;

public class Conversation {

    private final String targetId;
    private final String targetAppKey;
    private int unReadMsgCnt;

    Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** Returns the logged-in user's conversation with that user, creating it; null when nobody is logged in. */
    public static Conversation createSingleConversation(String username, String appKey) {
        Conversation conversation = JMessageClient.getSingleConversation(username, appKey);
        if (conversation == null && JMessageClient.isLoggedIn()) {
            conversation = new Conversation(username, appKey);
            JMessageClient.addConversation(conversation);
        }
        return conversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }
}
