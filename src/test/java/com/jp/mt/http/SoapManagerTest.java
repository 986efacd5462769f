/*
 * Drives SoapManager.post end to end against StubServer, which is started once for the whole class
 * and whose address replaces ApiConfig.apiBase before any test runs. Each test goes through call,
 * which builds RequestParams from key/value pairs, posts with a Recorder, and pumps the
 * Robolectric main looper until onFinish marks the recorder done. The recorder logs the callbacks
 * in order and asserts that success and failure are delivered on the main thread. user parses the
 * text the recorder kept as a BaseResult of UserInfo. A phone bound by one call is seen by the
 * calls after it, which the check-code test relies on.
 */
package com.jp.mt.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.config.ApiConfig;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Calls through SoapManager reach the in-process stand-in server and come back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start returns the port it listens on. That port is written into the static
        // ApiConfig.apiBase once, before any test, so every request in this class goes to that
        // server.
        ApiConfig.apiBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
    }

    /** What the callback saw, in order. */
    static class Recorder extends ResponseCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Holds the response body on success or the error message on failure.
         */
        String content;
        /**
         * Set only by onFinish. call polls it to know the request is over, whether it succeeded or
         * failed.
         */
        boolean done;

        Recorder() {
            // The 2 is the request code handed back to onSuccess, which is why the login test
            // expects "success 200 2".
            super(2);
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(int statusCode, String content, int requestCode) {
            // Fails the test if the answer is delivered off the main looper.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            events.add("success " + statusCode + " " + requestCode);
            this.content = content;
        }

        @Override
        public void onFailure(int statusCode, String errorMsg, Throwable t) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            events.add("failure " + statusCode);
            this.content = errorMsg;
        }

        @Override
        public void onFinish() {
            events.add("finish");
            done = true;
        }
    }

    private Recorder call(String method, String... keyValues) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        RequestParams params = new RequestParams();
        // keyValues alternates key and value, so ("phone", "1", "password", "2") puts two entries.
        // An odd count reads past the end of the array and throws.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Recorder callback = new Recorder();
        SoapManager.getInstance(context).post(context, method, params, callback);
        // Runs up to 500 rounds, about five seconds, of executing queued main-looper tasks and
        // then sleeping 10 ms. The callbacks are posted to the main looper, which here runs them
        // only when idled. The loop stops as soon as onFinish has run.
        for (int i = 0; i < 500 && !callback.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from " + method, callback.done);
        return callback;
    }

    private static BaseResult<UserInfo> user(String content) {
        // The anonymous TypeToken subclass keeps the generic type BaseResult<UserInfo>, so Gson
        // fills getData() with a UserInfo rather than a map.
        return new Gson().fromJson(content, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
    }

    @Test
    public void loginComesBackOnTheMainThread() throws Exception {
        Recorder r = call("LoginForPhone", "phone", "13800000001", "password", "123456", "key", "YOUR_INTERFACE_KEY");
        assertEquals("[start, success 200 2, finish]", r.events.toString());
        BaseResult<UserInfo> result = user(r.content);
        assertEquals(1, result.getResultCode());
        assertEquals(1, result.getData().getUserId());
        assertEquals("13800000001", result.getData().getMobile());
        assertEquals(1, result.getData().getSet_password());
    }

    @Test
    public void refusedLoginIsAnErrorAnswer() throws Exception {
        // A refusal is read from the body: any result code other than 1 counts as an error, and
        // the reason is in resultDesc.
        BaseResult<UserInfo> wrong = user(call("LoginForPhone", "phone", "13800000001", "password", "000000").content);
        assertTrue(wrong.getResultCode() != 1);
        assertEquals("密码错误", wrong.getResultDesc());

        // Leaving out password entirely gives a different description, one that names the missing
        // parameter.
        BaseResult<UserInfo> missing = user(call("LoginForPhone", "phone", "13800000001").content);
        assertTrue(missing.getResultCode() != 1);
        assertEquals("缺少参数password", missing.getResultDesc());
    }

    @Test
    public void checkCodeLogsInAndBindsThePhone() throws Exception {
        // Order matters. First check code 54321 is set for user 3, then the phone is bound to that
        // user. Only then does a login with the code as password return user 3. Binding the same
        // phone to user 2 afterwards is refused.
        assertEquals(1, user(call("GetCheckCode", "userId", "3", "code", "54321", "phone", "13900000003").content).getResultCode());
        assertEquals(1, user(call("BindPhone", "userId", "3", "phone", "13900000003").content).getResultCode());
        BaseResult<UserInfo> login = user(call("LoginForPhone", "phone", "13900000003", "password", "54321").content);
        assertEquals(1, login.getResultCode());
        assertEquals(3, login.getData().getUserId());
        assertEquals("该手机号已绑定其他账号",
                user(call("BindPhone", "userId", "2", "phone", "13900000003").content).getResultDesc());
    }

    @Test
    public void unknownMethodIsAFailure() throws Exception {
        Recorder r = call("NoSuchMethod");
        // An unknown method comes back as a 404 through onFailure, still framed by start and
        // finish, with a non-null error message.
        assertEquals("[start, failure 404, finish]", r.events.toString());
        assertNotNull(r.content);
    }
}
