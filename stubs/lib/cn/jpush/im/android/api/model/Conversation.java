// Stands in for cn.jpush.im.android.api.model.Conversation of the JMessage SDK (not served): a single chat kept in memory.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {

    private final String ownerId;
    private final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    Conversation(String ownerId, String targetId, String targetAppKey) {
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** Returns the logged-in user's conversation with that user, creating it; null when nobody is logged in. */
    public static Conversation createSingleConversation(String username, String appKey) {
        Conversation conversation = JMessageClient.getSingleConversation(username, appKey);
        if (conversation == null && JMessageClient.isLoggedIn()) {
            conversation = new Conversation(JMessageClient.loggedInUser(), username, appKey);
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

    /** A single chat is titled with the other user's name. */
    public String getTitle() {
        return targetId;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    /** The messages, oldest first. */
    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A text message from the owner, added to this conversation; JMessageClient.sendMessage delivers it. */
    public Message createSendTextMessage(String text) {
        Message message = new Message(ownerId, new TextContent(text));
        messages.add(message);
        return message;
    }

    /** Not in the SDK's API: a message that arrived from the other user (JMessageClient.sendMessage delivers it). */
    public void receive(Message message) {
        messages.add(message);
        unReadMsgCnt++;
    }

    /** Not in the SDK's API: a conversation kept for another user than the logged-in one. */
    public static Conversation forUser(String ownerId, String targetId, String appKey) {
        return new Conversation(ownerId, targetId, appKey);
    }
}
