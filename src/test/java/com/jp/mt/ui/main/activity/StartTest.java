/*
 * Robolectric tests that drive the app's start-up and the screens around it: the splash launcher,
 * logging in, the main tab bar, logging out, binding a phone, the lost-network notice, the WeChat
 * entry screens and the crash handler. setUp runs before every test, calling
 * StartSupport.startServer and keeping the application under test. Screens are built with
 * Robolectric and driven through StartSupport helpers, which find views by their text and click
 * them. Each outcome is checked on the intent of the next activity, on toasts and dialogs, on the
 * locally stored user and on the application's own state.
 */
package com.jp.mt.ui.main.activity;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.findByText;
import static com.jp.mt.StartSupport.findClickable;
import static com.jp.mt.StartSupport.launchSavedUser;
import static com.jp.mt.StartSupport.launcher;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.visibleTab;
import static com.jp.mt.StartSupport.SEED_USER;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.app.AppException;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.service.MainService;
import com.mt.mmt.R;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Typed as AppApplication so that tests can read its app info, config and current user, and
     * can send broadcasts through it.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // Called before any activity is built, because the screens below load their data from what
        // it serves, such as the agreement URL, the balance "128.5" and the cart count "2".
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void newUserLandsOnLogIn() throws Exception {
        // With no saved user, the splash screen must forward to LoginActivity and finish itself.
        // The version flag, agreement URL, version name and screen sizes checked below are all set
        // during this start.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(launcher()).setup().get();
        Intent next = nextActivity();
        assertEquals("com.jp.mt.ui.main.activity.LoginActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, app.getAppInfo().getVersion_flag());
        assertTrue(app.getAppConfig().getXieYiUrl().endsWith("/page/xieyi"));
        assertEquals("1.0.0", AppConstant.versionName);
        assertTrue(AppConstant.screenWidth > 0 && AppConstant.dialogWidth > 0);
    }

    @Test
    public void seedUserLogsInAndLandsOnHome() throws Exception {
        Robolectric.buildActivity(launcher()).setup();
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextActivity()).setup().get();
        View screen = login.getWindow().getDecorView();
        click(findClickable(screen, "同意"));
        // Agreeing alone does not bring up the "登录" button. It only appears after "账号密码登录" is
        // chosen, so this null check holds the two steps in that order.
        assertNull(findClickable(screen, "登录"));
        click(findClickable(screen, "账号密码登录"));
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        // The account 13800000001 with password 123456 must sign in as user id 1, and that mobile
        // number must then appear in the user info stored in the local database.
        click(findClickable(screen, "登录"));
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(1, app.getCurrentUser().getUserId());
        assertTrue(new AppDatabaseHelper(app).getUserInfo().contains("13800000001"));
        assertEquals("首页", visibleTab(startMain(main)).getTag());
    }

    @Test
    public void savedUserGoesStraightToMain() throws Exception {
        // launchSavedUser stores SEED_USER first, so the splash skips the login screen and goes
        // directly to MainActivity.
        Intent next = launchSavedUser(SEED_USER);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, app.getCurrentUser().getUserId());
        MainActivity main = startMain(next);
        assertEquals("首页", visibleTab(main).getTag());
        assertNotNull(main.getMainService());
    }

    @Test
    public void logOutForgetsTheUserAndRestarts() throws Exception {
        MainActivity main = startMain(launchSavedUser(SEED_USER));
        // Child 6 is the last of the seven tabs, "我的", going by the order checked in
        // switchingTabsShowsEachTabsFragment.
        click(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(6));
        final View me = visibleTab(main).getView();
        // The me tab fills in asynchronously. Waiting for both the balance and the "退出登录" row
        // makes sure the menu is there before it is clicked.
        waitUntil("the user and the server's menu", () -> "128.5".contentEquals(((TextView) me.findViewById(R.id.tv_amount)).getText())
                && findByText(me, "退出登录") != null);
        // The click goes to the label's parent row, which holds the click handler rather than the
        // text view itself.
        click((View) findByText(me, "退出登录").getParent());
        // Confirming "退出" in the dialog must restart at the splash, finish MainActivity and leave
        // the stored user info as an empty string.
        click(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        assertEquals(SplashActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", new AppDatabaseHelper(app).getUserInfo());
    }

    @Test
    public void wrongCheckCodeIsRefused() throws Exception {
        // The user is set directly, because BindPhoneActivity is opened here without passing
        // through the splash.
        StartSupport.setUser(SEED_USER);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        View screen = bind.getWindow().getDecorView();
        // "绑定手机" cannot be clicked until "更换手机号" has been chosen.
        assertNull(findClickable(screen, "绑定手机"));
        click(findClickable(screen, "更换手机号"));
        ((EditText) bind.findViewById(R.id.et_account)).setText("13900000009");
        click(findClickable(screen, "发送验证码"));
        final TextView getCode = bind.findViewById(R.id.tv_get_code);
        // The label ends in "s" while the resend countdown runs, which shows that the request for
        // the code went through.
        waitUntil("the check code sent", () -> getCode.getText().toString().endsWith("s"));
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("00000");
        // "00000" is a wrong code. The refusal comes as a toast and the screen stays open.
        click(findClickable(screen, "绑定手机"));
        assertEquals("验证码输入错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void switchingTabsShowsEachTabsFragment() throws Exception {
        MainActivity main = startMain(launchSavedUser(SEED_USER));
        for (String tag : new String[]{"首页", "分类", "品牌"}) {
            // Each of the first three tabs has its own cart icon, and each must show a badge of
            // "2".
            BGABadgeImageView cart = main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.iv_shoppingcart);
            waitUntil("the cart count on " + tag, () -> cart.isShowBadge() && "2".equals(cart.getBadgeViewHelper().getBadgeText()));
        }
        final List<Object> stops = new ArrayList<>();
        // A separate RxManager subscribes to the stop-video action, so the test can count how
        // often the tab switches post it.
        RxManager bus = new RxManager();
        bus.on(AppConstant.ACTION_STOP_VIDOE, stops::add);

        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        String[] titles = {"首页", "分类", "品牌", "素材", "订单", "视频", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            click(tabs.getChildAt(i));
            assertEquals(titles[i], visibleTab(main).getTag());
        }
        // Going through all seven tabs must post the stop-video action exactly once.
        assertEquals(1, stops.size());

        // Tab switches can also be requested over the bus. Idling the main looper lets the posted
        // event run before the visible tab is checked.
        bus.post(AppConstant.ACTION_TO_Index, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("首页", visibleTab(main).getTag());
        bus.post(AppConstant.ACTION_TO_Classify, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分类", visibleTab(main).getTag());
        // Removes this RxManager's subscriptions so they do not outlive the test.
        bus.clear();
    }

    @Test
    public void weChatFindsItsEntryScreens() {
        for (String screen : new String[]{"WXEntryActivity", "WXPayEntryActivity"}) {
            // Builds the explicit class name packageName + ".wxapi." + screen. WeChat opens these
            // screens under that fixed name, so each must resolve and be exported.
            Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi." + screen);
            assertTrue(screen, app.getPackageManager().resolveActivity(answer, 0).activityInfo.exported);
        }
    }

    @Test
    public void lostNetworkIsReported() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The broadcast is followed by an idle so that
        // the app's receiver runs and shows its toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法连接网络，请联网后重试。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCrashLogIsUploadedAndDeleted() throws Exception {
        StartSupport.setUser(SEED_USER);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Start-up installs AppException as the process-wide default handler.
        assertTrue(handler instanceof AppException);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash for the test"));
        // Handling the crash writes exactly one log file ending in ".txt" under
        // AppConstant.logsPath.
        File[] logs = new File(AppConstant.logsPath).listFiles();
        assertEquals(1, logs.length);
        final File log = logs[0];
        assertTrue(log.getName().endsWith(".txt"));

        // Starting MainService must upload the log and delete it. waitUntil polls until the file
        // is gone.
        Robolectric.setupService(MainService.class);
        waitUntil("the log uploaded", () -> !log.exists());
    }

    @Test
    public void crashErrorIsLoggedAndPassedOnToTheSystemHandler() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        // A recorder is installed before getAppExceptionHandler is called, and the test expects
        // the Error to reach it. The finally block puts the app's handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            Error crash = new OutOfMemoryError("crash for the test");
            AppException.getAppExceptionHandler(app).uncaughtException(Thread.currentThread(), crash);
            File[] logs = new File(AppConstant.logsPath).listFiles();
            assertEquals(1, logs.length);
            // The log is deleted so that the next crash test again finds exactly one file.
            assertTrue(logs[0].delete());
            assertEquals(1, passedOn.size());
            assertEquals(crash, passedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
