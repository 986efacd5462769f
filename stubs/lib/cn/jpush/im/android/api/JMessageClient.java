// Stands in for cn.jpush.im.android.api.JMessageClient of the JMessage SDK (not served; the IM service can't be had here):
// logs the user's IM account in and keeps that user's conversations in memory.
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
                if (!conversationsByUser.containsKey(username)) {
                    conversationsByUser.put(username, new ArrayList<Conversation>());
                }
                callback.gotResult(0, "Success", new ArrayList<DeviceInfo>());
            }
        });
    }

    /** The logged-in user's conversation with that user, or null if there is none or nobody is logged in. */
    public static Conversation getSingleConversation(String username, String appKey) {
        if (loggedInUser == null) {
            return null;
        }
        for (Conversation conversation : conversationsByUser.get(loggedInUser)) {
            if (conversation.getTargetId().equals(username)
                    && TextUtils.equals(conversation.getTargetAppKey(), appKey)) {
                return conversation;
            }
        }
        return null;
    }

    public static int getAllUnReadMsgCount() {
        if (loggedInUser == null) {
            return 0;
        }
        int count = 0;
        for (Conversation conversation : conversationsByUser.get(loggedInUser)) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** Not in the SDK's API: lets Conversation.createSingleConversation see the login. */
    public static boolean isLoggedIn() {
        return loggedInUser != null;
    }

    /** Not in the SDK's API: stores a conversation that Conversation.createSingleConversation created. */
    public static void addConversation(Conversation conversation) {
        conversationsByUser.get(loggedInUser).add(conversation);
    }
}
