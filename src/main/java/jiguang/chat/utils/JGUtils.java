/*
 * Static helpers around the JMessage IM client. One checks whether the client returns a single
 * conversation for a fixed user. The other logs in and reports the outcome through a two-method
 * listener. Login goes through a RequestCallback, so the listener is called when the client
 * delivers its result and not inside loginJGIM itself.
 */
package jiguang.chat.utils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;

import com.jp.mt.config.ApiConfig;

import java.util.List;

public class JGUtils {
    /**
     * Returns true only when the client gives back a non-null conversation for the fixed user name
     * paired with ApiConfig.appSecret; this method makes no network call of its own.
     */
    public static boolean checkOnline() {
        Conversation conversation = JMessageClient.getSingleConversation("moreteam10000", ApiConfig.appSecret);
        if (conversation != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes phone and pwd straight to JMessageClient.login; the listener is declared final so the
     * anonymous callback can capture it.
     */
    public static void loginJGIM(String phone, String pwd, final JGLoginListener mJGLoginListener) {
        JMessageClient.login(phone, pwd, new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int i, String s, List<DeviceInfo> deviceInfos) {
                // Result code 0 is a success, any other code a failure; a null listener is
                // allowed.
                if (mJGLoginListener == null) {
                    return;
                }
                if (i == 0) {
                    mJGLoginListener.onLoginSuccess();
                } else {
                    mJGLoginListener.onLoginFail();
                }
            }
        });
    }


    /**
     * Callback contract for loginJGIM: for each login result, exactly one of these two methods is
     * called when a listener was given.
     */
    public interface JGLoginListener {
        void onLoginSuccess();

        void onLoginFail();
    }

}
