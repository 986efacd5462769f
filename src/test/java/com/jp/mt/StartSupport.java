package com.jp.mt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jp.mt.config.ApiConfig;
import com.jp.mt.service.MainService;
import com.jp.mt.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the start's test and the start command share: the stand-in server, the launcher, waiting
 * for the app's server answers.
 */
public final class StartSupport {
    private StartSupport() {
    }

    /**
     * Starts a stand-in server with a fresh state, points the api base at it, and mounts the
     * external storage the app keeps its files on.
     */
    public static void startServer() throws Exception {
        ApiConfig.apiBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
     * Lays the view out on a 1080x1920 screen (list rows bind once laid out).
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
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
}
