package com.jp.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.service.MainService;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.liulishuo.filedownloader.FileDownloader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests and the start command share: the stand-in server, the seed user, the launcher
 * and MainActivity, waiting for the app's server answers, finding and clicking views.
 */
public final class StartSupport {
    /**
     * User 1 of the server's seed (小美), as the server sends it.
     */
    public static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\"}";

    private StartSupport() {
    }

    /**
     * Starts a stand-in server with a fresh state, points the api base at it, and mounts the
     * external storage the app keeps its files on.
     */
    public static void startServer() throws Exception {
        ApiConfig.apiBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
        // each FileDownloader callback its own main-thread message: a batch left queued when a test
        // ends would otherwise hold back the callbacks of every later test in the JVM
        FileDownloader.setGlobalPost2UIInterval(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Signs the user (its JSON, as the server sends it) in to the app; answers the app.
     */
    public static AppApplication setUser(String user) {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.setUser(JsonUtils.fromJson(user, UserInfo.class));
        return app;
    }

    /**
     * Signs the seed user userId in, as the server's GetUserInfo sends it; answers the app.
     */
    public static AppApplication setServerUser(String userId) throws InterruptedException {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        return setUser(JsonParser.parseString(post("GetUserInfo", params)).getAsJsonObject().get("data").toString());
    }

    /**
     * Posts the params to a server method through the app's SoapManager and answers the body
     * ("failed" if the call fails).
     */
    public static String post(String method, RequestParams params) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        final String[] answer = new String[1];
        SoapManager.getInstance(app).post(app, method, params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int status, String content, int requestCode) {
                answer[0] = content;
            }

            @Override
            public void onFailure(int status, String content, Throwable error) {
                answer[0] = "failed";
            }
        });
        waitUntil(method, () -> answer[0] != null);
        return answer[0];
    }

    /**
     * The manifest's launcher activity.
     */
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on it).
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, condition, Duration.ZERO);
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds: FileDownloader hands
     * its callbacks to the main thread after a short delay.
     */
    public static void waitForDownload(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, condition, Duration.ofMillis(10));
    }

    /**
     * Moves the main looper's clock on by the seconds, then runs what is due on it.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(String what, BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            hostStartedServices();
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Plays the host for the services the app starts (FileDownloader's, in-process): creates each
     * and hands it its start command.
     */
    public static void hostStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The next activity the app starts.
     */
    public static Intent nextActivity() throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks the view and runs what it posts on the main looper.
     */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the refresh layout down and lets go, as a finger would.
     */
    public static void pull(View refresh) {
        long time = SystemClock.uptimeMillis();
        float[] ys = {100, 140, 600, 1100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, actions[i], 500, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first text view under view (itself included) showing the text, or null.
     */
    public static TextView findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the view out on the whole screen (360x640dp) and runs what that posts (list rows bind once laid out).
     */
    public static void layout(View view) {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, screen.widthPixels, screen.heightPixels);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view of the type under view (itself included), or null.
     */
    public static <T extends View> T findByType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown text view under view showing the text, or its nearest parent that takes its clicks; null if none.
     */
    public static View findClickable(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.hasOnClickListeners() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text as a user would: the first one on the 360x640dp screen (else the first
     * shown, scrolled into view where it scrolls), through its nearest parent that takes clicks.
     */
    public static void tap(View root, String text) {
        layout(root.getRootView());
        View label = onScreen(root, text);
        if (label == null) {
            View shown = findClickable(root, text);
            assertNotNull("no " + text + " on show", shown);
            shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
            layout(root.getRootView());
            label = onScreen(root, text);
            assertNotNull(text + " is off the screen", label);
        }
        click(findClickable(label, text));
    }

    private static View onScreen(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.getGlobalVisibleRect(new Rect()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lays the screen out on the phone, then taps a row's title in the list as a user would and
     * checks that the goods with the id open. Fails when the list has no height or the row takes
     * no tap.
     */
    public static void tapGoods(Activity screen, RecyclerView list, String title, int id) throws InterruptedException {
        layout(screen.getWindow().getDecorView());
        assertTrue("the list has no height", list.getHeight() > 0);
        click(findClickable(list, title));
        Intent open = nextActivity();
        assertEquals(GoodsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("id", 0));
    }

    /**
     * The text of the screen's text view with the id, or null if there is none.
     */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The text of the text view with the id under root, or null if there is none.
     */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Whether a shown view of the screen shows the text (the top message is added over the content).
     */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Whether a shown text view under view (itself included) shows the text.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the latest dialog is on show and shows the text.
     */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the text view showing the text in the latest dialog.
     */
    public static void clickDialog(String text) {
        View button = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        click(button);
    }

    /**
     * Starts MainActivity from the intent the splash sent, with its MainService bound.
     */
    public static MainActivity startMain(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        MainService service = Robolectric.setupService(MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.onBind(intent));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Saves the user (its JSON) as a log-in does and starts the launcher: the intent it opens next.
     */
    public static Intent launchSavedUser(String user) throws Exception {
        new AppDatabaseHelper(RuntimeEnvironment.getApplication()).saveUser("openid_0001", "", user);
        Robolectric.buildActivity(launcher()).setup();
        return nextActivity();
    }

    /**
     * With the user saved, the launcher's way to MainActivity, started with its MainService bound.
     */
    public static MainActivity startMain(String user) throws Exception {
        Intent intent = launchSavedUser(user);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return startMain(intent);
    }

    /**
     * The one tab fragment of MainActivity on show.
     */
    public static Fragment visibleTab(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
