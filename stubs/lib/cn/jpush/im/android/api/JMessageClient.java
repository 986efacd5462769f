// Stands in for cn.jpush.im.android.api.JMessageClient of the JMessage SDK (not served; the IM service can't be had here):
// logs the user's IM account in, keeps each user's conversations in memory and delivers text messages between them.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.Message;

public class JMessageClient {

    private static final int ERROR_INVALID_PARAMS = 871301;

    private static final Map<String, List<Conversation>> conversationsByUser = new HashMap<>();
    private static String loggedInUser;

    public static void login(final String username, final String password,
                             final RequestCallback<List<DeviceInfo>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callback.gotResult(ERROR_INVALID_PARAMS, "Invalid parameters", null);
                    return;
                }
                loggedInUser = username;
                conversations(username);
                callback.gotResult(0, "Success", new ArrayList<DeviceInfo>());
            }
        });
    }

    /** The logged-in user's conversation with that user, or null if there is none or nobody is logged in. */
    public static Conversation getSingleConversation(String username, String appKey) {
        if (loggedInUser == null) {
            return null;
        }
        return find(loggedInUser, username, appKey);
    }

    /** The logged-in user's conversations, or null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        if (loggedInUser == null) {
            return null;
        }
        return new ArrayList<>(conversations(loggedInUser));
    }

    /** Delivers a message made by Conversation.createSendTextMessage to the other user's conversation. */
    public static void sendMessage(Message message) {
        for (Conversation from : conversations(loggedInUser)) {
            if (from.getAllMessage().contains(message)) {
                Conversation to = find(from.getTargetId(), loggedInUser, from.getTargetAppKey());
                if (to == null) {
                    to = Conversation.forUser(from.getTargetId(), loggedInUser, from.getTargetAppKey());
                    conversations(from.getTargetId()).add(to);
                }
                to.receive(message);
                return;
            }
        }
    }

    public static int getAllUnReadMsgCount() {
        if (loggedInUser == null) {
            return 0;
        }
        int count = 0;
        for (Conversation conversation : conversations(loggedInUser)) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** Not in the SDK's API: lets Conversation.createSingleConversation see the login. */
    public static boolean isLoggedIn() {
        return loggedInUser != null;
    }

    /** Not in the SDK's API: the logged-in user's name. */
    public static String loggedInUser() {
        return loggedInUser;
    }

    /** Not in the SDK's API: stores a conversation that Conversation.createSingleConversation created. */
    public static void addConversation(Conversation conversation) {
        conversations(loggedInUser).add(conversation);
    }

    private static List<Conversation> conversations(String user) {
        if (!conversationsByUser.containsKey(user)) {
            conversationsByUser.put(user, new ArrayList<Conversation>());
        }
        return conversationsByUser.get(user);
    }

    private static Conversation find(String owner, String target, String appKey) {
        for (Conversation conversation : conversations(owner)) {
            if (conversation.getTargetId().equals(target)
                    && TextUtils.equals(conversation.getTargetAppKey(), appKey)) {
                return conversation;
            }
        }
        return null;
    }
}
