package com.jp.mt.ui.template;

import static com.jp.mt.StartSupport.launcher;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.service.MainService;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.frament.FilterFragment;
import com.jp.mt.util.ShareDialog;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\"}";

    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * T4: the drawer panel shows the server's category tree; the back button closes the drawer.
     */
    @Test
    public void filterDrawerShowsCategoryTree() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<View> closed = new ArrayList<>();
        DrawerLayout drawer = new DrawerLayout(host) {
            @Override
            public void closeDrawer(View drawerView) {
                closed.add(drawerView);
                super.closeDrawer(drawerView);
            }
        };
        drawer.setId(R.id.drawer_layout);
        drawer.addView(new FrameLayout(host), new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout panel = new FrameLayout(host);
        panel.setId(View.generateViewId());
        drawer.addView(panel, new DrawerLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        host.setContentView(drawer);
        drawer.openDrawer(panel, false);

        FilterFragment filter = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("departmentName", "家居");
        filter.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(panel.getId(), filter).commitNow();
        final LinearLayout tree = filter.getView().findViewById(R.id.tree_container);
        waitUntil("the category tree", () -> tree.getChildCount() > 0);

        assertEquals("家居", ((TextView) filter.getView().findViewById(R.id.department_selected)).getText().toString());
        List<String> names = new ArrayList<>();
        List<Boolean> checks = new ArrayList<>();
        collect(tree, names, checks);
        assertEquals("[家居, 杯具, 床品, 生鲜, 水果]", names.toString());
        assertEquals("[false, true, false, false, false]", checks.toString());

        filter.getView().findViewById(R.id.iv_back).performClick();
        assertEquals(1, closed.size());
        assertEquals(panel, closed.get(0));
    }

    /**
     * T3: MainActivity's service downloads a post's images into the image folder, one by one.
     */
    @Test
    public void mainServiceDownloadsShareImages() throws Exception {
        List<ShareImage> images = new ArrayList<>();
        for (String name : new String[]{"tpl_t3_1.jpg", "tpl_t3_2.jpg"}) {
            String url = upload(name, "image " + name);
            images.add(new ShareImage(url, url));
        }
        MainActivity main = startMain();
        final List<String> paths = new ArrayList<>();
        final int[] progress = new int[2];
        main.getMainService().download("", images, (position, count, path) -> {
            paths.add(path);
            progress[0] = position;
            progress[1] = count;
        });
        waitUntil("both images", () -> paths.size() == 2);
        assertEquals(2, progress[0]);
        assertEquals(2, progress[1]);
        assertTrue(paths.get(0).endsWith("tpl_t3_1.jpg"));
        assertTrue(new File(paths.get(1)).exists());
        assertEquals(paths.get(1), new AppDatabaseHelper(app).getDownloadPath(images.get(1).getOriginal_path()));
    }

    /**
     * T3: a web card shared through the system sheet carries the share text and the link.
     */
    @Test
    public void shareDialogSharesWebCardThroughTheSystem() throws Exception {
        MainActivity main = startMain();
        ShareDialog dialog = new ShareDialog(main);
        dialog.showShareWithResource("https://m.example/goods/101", "马克杯", "好看的杯子", R.mipmap.logo, "北欧陶瓷马克杯");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.iv_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("北欧陶瓷马克杯好看的杯子", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private MainActivity startMain() throws Exception {
        new AppDatabaseHelper(app).saveUser("openid_0001", "", SEED_USER);
        Robolectric.buildActivity(launcher()).setup();
        Intent intent = nextActivity();
        MainService service = Robolectric.setupService(MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.onBind(intent));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Puts a file on the stand-in server (as the COS upload does) and answers its URL.
     */
    private static String upload(String key, String content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.apiBase + "cos/" + key).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        return ApiConfig.apiBase + "cos/" + key;
    }

    private static void collect(View view, List<String> names, List<Boolean> checks) {
        if (view instanceof CheckBox) {
            checks.add(((CheckBox) view).isChecked());
        } else if (view instanceof TextView) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names, checks);
            }
        }
    }
}
