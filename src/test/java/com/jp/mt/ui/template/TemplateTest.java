/*
 * Robolectric UI tests for the template and material screens, run against a local server that
 * StartSupport starts before each test. Each test builds an activity or fragment and drives it
 * with taps and StartSupport's waits, such as waitUntil, waitForDownload and idle. It then checks
 * view text, the clipboard, started intents, downloaded files and server-side counters. The
 * private helpers at the end query the server over HTTP (call, forwardOf101), scan the shown
 * dialogs, force a list layout and walk a view tree. Steps within a test depend on earlier ones,
 * because downloads, copied text and forward counts build up through the test.
 */
package com.jp.mt.ui.template;

import static com.jp.mt.StartSupport.SEED_USER;
import static com.jp.mt.StartSupport.dialogShows;
import static com.jp.mt.StartSupport.findByText;
import static com.jp.mt.StartSupport.idle;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.setUser;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.waitForDownload;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jp.mt.StartSupport;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.main.activity.ScanActivity;
import com.jp.mt.ui.main.fragment.NewsMainFragment;
import com.jp.mt.ui.main.widget.GoodsDialog;
import com.jp.mt.ui.coupon.activity.CreateCouponMTActivity;
import com.jp.mt.ui.template.activity.PostImagesActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.frament.TemplateFavoriteListFrament;
import com.jp.mt.ui.template.frament.TemplateListFrament;
import com.jp.mt.ui.template.viewholder.TemplateFavoriteListViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.jp.mt.app.AppApplication;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.frament.FilterFragment;
import com.jp.mt.ui.template.frament.TSMultiFragment;
import com.jp.mt.ui.template.frament.TSVideoFragment;
import com.jp.mt.util.ShareDialog;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    /**
     * A 1x1 PNG, the picture picked from the album.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * The application under test, set in setUp; the tests reach the clipboard, the download
     * database and current_copy_product_id through it.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // Called before every test, since each test waits on data the app loads through the server
        // at ApiConfig.apiBase.
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The drawer panel shows the server's category tree; the back button closes the drawer.
     */
    @Test
    public void filterDrawerShowsCategoryTree() throws Exception {
        // A bare FragmentActivity hosts FilterFragment, so the fragment runs on its own without
        // MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<View> closed = new ArrayList<>();
        // This anonymous subclass records every view passed to closeDrawer, so the test can check
        // which panel the back button closed; the super call keeps the real closing behaviour.
        DrawerLayout drawer = new DrawerLayout(host) {
            @Override
            public void closeDrawer(View drawerView) {
                closed.add(drawerView);
                super.closeDrawer(drawerView);
            }
        };
        // Given R.id.drawer_layout so that code looking the drawer up by that id finds this
        // recording subclass.
        drawer.setId(R.id.drawer_layout);
        // The first child has no gravity, so DrawerLayout treats it as the main content.
        drawer.addView(new FrameLayout(host), new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout panel = new FrameLayout(host);
        panel.setId(View.generateViewId());
        // A 300-pixel panel with Gravity.END becomes the end-side drawer. Its generated id is the
        // container the fragment transaction adds to.
        drawer.addView(panel, new DrawerLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        host.setContentView(drawer);
        // Opened without animation, so the drawer is already open when the fragment arrives and no
        // frames are needed.
        drawer.openDrawer(panel, false);

        FilterFragment filter = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("departmentName", "家居");
        filter.setArguments(args);
        // commitNow adds the fragment synchronously, so getView below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(panel.getId(), filter).commitNow();
        final LinearLayout tree = filter.getView().findViewById(R.id.tree_container);
        // The tree is filled only after the server answers, so the test waits for the first child
        // before reading it.
        waitUntil("the category tree", () -> tree.getChildCount() > 0);

        assertEquals("家居", ((TextView) filter.getView().findViewById(R.id.department_selected)).getText().toString());
        List<String> names = new ArrayList<>();
        List<Boolean> checks = new ArrayList<>();
        // collect walks the tree depth-first, so both lists follow view order: five labels, and
        // five check boxes of which only the second is checked.
        collect(tree, names, checks);
        assertEquals("[家居, 杯具, 床品, 生鲜, 水果]", names.toString());
        assertEquals("[false, true, false, false, false]", checks.toString());

        // The back button must close exactly one drawer, the panel holding the fragment.
        filter.getView().findViewById(R.id.iv_back).performClick();
        assertEquals(1, closed.size());
        assertEquals(panel, closed.get(0));
    }

    /**
     * MainActivity's service downloads a post's images into the image folder, one by one.
     */
    @Test
    public void mainServiceDownloadsShareImages() throws Exception {
        List<ShareImage> images = new ArrayList<>();
        // Both images take the same URL as both constructor arguments; the saved file keeps the
        // URL's last path segment as its name.
        for (String name : new String[]{"tpl_102_1.jpg", "tpl_102_2.jpg"}) {
            String url = ApiConfig.apiBase + "cos/" + name;
            images.add(new ShareImage(url, url));
        }
        MainActivity main = startMain(SEED_USER);
        final List<String> paths = new ArrayList<>();
        final int[] progress = new int[2];
        // The callback fires once per image with position, count and local path. progress keeps
        // only the last call, so after both images it holds position 2 of count 2, which shows the
        // position counts from 1.
        main.getMainService().download("", images, (position, count, path) -> {
            paths.add(path);
            progress[0] = position;
            progress[1] = count;
        });
        // The download runs off the test thread, so the test polls until both paths have arrived.
        waitUntil("both images", () -> paths.size() == 2);
        assertEquals(2, progress[0]);
        assertEquals(2, progress[1]);
        assertTrue(paths.get(0).endsWith("tpl_102_1.jpg"));
        assertTrue(new File(paths.get(1)).exists());
        // The database maps each original path to its local file, so looking up the second image's
        // URL gives the second path.
        assertEquals(paths.get(1), new AppDatabaseHelper(app).getDownloadPath(images.get(1).getOriginal_path()));
    }

    /**
     * A web card shared through the system sheet carries the share text and the link; images
     * for Moments are downloaded into the image folder, then the notice leading there shows; a
     * video is saved into the video folder.
     */
    @Test
    public void shareDialogSharesWebCardImagesAndVideo() throws Exception {
        MainActivity main = startMain(SEED_USER);
        ShareDialog dialog = new ShareDialog(main);
        // The expected share text joins the fifth argument and the third: "北欧陶瓷马克杯" followed by
        // "好看的杯子".
        dialog.showShareWithResource("https://m.example/goods/101", "马克杯", "好看的杯子", R.mipmap.logo, "北欧陶瓷马克杯");
        // Running the main looper lets the dialog actually show before ShadowDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The system button dismisses the sheet and starts a chooser instead of sending directly.
        sheet.findViewById(R.id.iv_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as EXTRA_INTENT, so its text is read
        // from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("北欧陶瓷马克杯好看的杯子", send.getStringExtra(Intent.EXTRA_TEXT));

        List<ShareImage> images = new ArrayList<>();
        for (String name : new String[]{"tpl_102_3.jpg", "tpl_102_4.jpg"}) {
            String url = ApiConfig.apiBase + "cos/" + name;
            images.add(new ShareImage(url, url));
        }
        dialog.showImageShare("https://m.example/goods/101", images, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The Moments button starts downloading both images; the files are checked only after the
        // notice appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pyq).performClick();
        File third = new File(AppConstant.imagePath + "tpl_102_3.jpg");
        File fourth = new File(AppConstant.imagePath + "tpl_102_4.jpg");
        waitForDownload("the Moments notice", TemplateTest::momentsNoticeShown);
        assertTrue(third.exists() && fourth.exists());

        // Saves the video named after the URL's last segment, tpl_103.mp4, under
        // AppConstant.videoPath.
        dialog.downloadVideoMode(ApiConfig.apiBase + "cos/tpl_103.mp4", 0);
        File video = new File(AppConstant.videoPath + "tpl_103.mp4");
        // The length check rather than exists, so a file that is created but still empty does not
        // count as saved.
        waitForDownload("the saved video", () -> video.length() > 0 && dialogShows("视频已下载到相册"));
    }

    /**
     * The material tab shows the feed and the followed list; a followed card's share menu
     * copies its text and its short link; unfollowing empties the list; the scan menu opens the
     * scanner.
     */
    @Test
    public void materialTabFeedFollowingShareMenuAndScan() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // The material fragment is found by the tag that equals its tab label.
        NewsMainFragment news = materialTab(main);
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("推荐", pages.getPageTitle(0));
        assertEquals("关注", pages.getPageTitle(1));

        TemplateListFrament feed = (TemplateListFrament) pages.getItem(0);
        RecyclerView cards = feed.getView().findViewById(R.id.irc);
        // The feed loads from the server; after three cards arrive, the whole window is laid out
        // so real widths can be compared.
        waitUntil("the feed", () -> cards.getAdapter().getItemCount() == 3);
        layout(main.getWindow().getDecorView());
        assertEquals("the card as wide as the list", cards.getWidth(), cards.getChildAt(0).getWidth());

        // Switches pages without smooth scrolling; idle(0) then runs the queued work so the second
        // page's fragment has a view.
        pager.setCurrentItem(1, false);
        idle(0);
        TemplateFavoriteListFrament followed = (TemplateFavoriteListFrament) pages.getItem(1);
        RecyclerView list = followed.getView().findViewById(R.id.irc);
        waitUntil("the followed card", () -> list.getAdapter().getItemCount() == 2);
        // Forces the list's layout so that findViewHolderForAdapterPosition(0) returns a holder.
        layOut(list);
        TemplateFavoriteListViewHolder row = (TemplateFavoriteListViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("美肌坊", ((TextView) row.itemView.findViewById(R.id.nameTv)).getText().toString());

        // the share menu: the card's text, then its short link
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Before any share tap, the menu's copy item is not on screen.
        assertFalse(shows(news.getView(), "复制文案"));
        tap(row.itemView, "分享");
        View menu = news.getView().findViewById(R.id.ll_menu);
        tap(news.getView(), "复制文案");
        assertEquals("早晚一抹，清爽保湿不油腻", clipboard.getText().toString());
        // Copying the text hides the menu again, so each menu action below starts with its own
        // share tap.
        assertEquals(View.GONE, menu.getVisibility());
        tap(row.itemView, "分享");
        tap(news.getView(), "复制链接");
        // The short link comes from the server, so the test waits until the clipboard starts with
        // ApiConfig.apiBase + "s/".
        waitUntil("the short link", () -> clipboard.getText().toString().startsWith(ApiConfig.apiBase + "s/"));

        // 下载图片: both pictures saved into the image folder and the gallery, then the notice
        tap(row.itemView, "分享");
        tap(news.getView(), "下载图片");
        // The notice appears only after both pictures are saved and the text copied; the two files
        // are named after the card's template images.
        waitForDownload("the pictures", () -> dialogShows("文字已复制，图片下载完成，\n是否前往微信分享给好友！"));
        assertTrue(new File(AppConstant.imagePath + "tpl_101_1.jpg").exists() && new File(AppConstant.imagePath + "tpl_101_2.jpg").exists());

        // unfollow: the row turns to "点击关注", the list reloads empty
        TextView follow = row.tv_favorite;
        tap(row.itemView, "取消关注");
        waitUntil("the unfollow", () -> follow.getText().toString().equals("点击关注"));
        waitUntil("the emptied list", () -> list.getAdapter().getItemCount() == 1);
        // Checks the server itself: the regex keeps only the digits after "rowCount":, so a body
        // containing "rowCount":0 yields "0".
        assertEquals("0", call("getMouTuiHomePageByFilter_V3", "userId=1&pageIndex=1").replaceAll(".*\"rowCount\":(\\d+).*", "$1"));

        // the scan menu opens the scanner once the camera may be used
        shadowOf(main).grantPermissions(Manifest.permission.CAMERA);
        // Clears earlier started activities, so the next started activity is the one the scan item
        // launches.
        shadowOf(main).clearNextStartedActivities();
        // onOptionsItemSelected is called directly with a RoboMenuItem and must return true,
        // marking the scan item as handled.
        assertTrue(news.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan)));
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Forwarding a product: its templates load, another template is picked, the promo text and
     * the product command are copied, a pasted command of another product is recognised, and the
     * link is shared to a WeChat friend, which the server logs as a forward.
     */
    @Test
    public void forwardProductTemplatesCopiesCommandAndShare() throws Exception {
        // the seed's user 1 as the server sends it, with the power to create a product coupon
        StartSupport.setServerUser("1");
        // The plain activity only records the intent startAction builds; 101 is the product whose
        // forwards forwardOf101 later counts.
        AppCompatActivity card = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TempletActivity.startAction(card, 101, 1);
        // The controller is kept so that pause and resume can later bring the screen back, as
        // after visiting another app.
        ActivityController<TempletActivity> controller = Robolectric.buildActivity(TempletActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        TempletActivity forward = controller.get();
        TextView content = forward.findViewById(R.id.et_content);
        TextView shortUrl = forward.findViewById(R.id.tv_short_url);
        RecyclerView templates = forward.findViewById(R.id.rv_template_list);
        waitUntil("the first template", () -> content.getText().toString().equals("早晚一抹，清爽保湿不油腻"));
        waitUntil("the short link", () -> shortUrl.getText().toString().startsWith("购买链接：" + ApiConfig.apiBase + "s/"));
        // The link line, with its "购买链接：" prefix, is saved to compare against the copied text.
        String link = shortUrl.getText().toString();
        assertEquals(2, templates.getAdapter().getItemCount());
        View screen = forward.getWindow().getDecorView();
        // The window is laid out so the preview's height is real; collapsing hides the mode list,
        // and expanding restores it before the modes are used.
        layout(screen);
        assertTrue("the preview has height", forward.findViewById(R.id.fl_body).getHeight() > 0);
        tap(screen, "收起");
        assertFalse(forward.findViewById(R.id.rv_mode).isShown());
        tap(screen, "展开");

        layOut(templates);
        // Clicking the second template reloads the text and its source label from the server.
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil("the second template", () -> content.getText().toString().equals("质地轻薄，干皮油皮都合适"));
        assertEquals("达人推荐", ((TextView) forward.findViewById(R.id.tv_mode_source)).getText().toString());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(screen, "复制文案");
        // The copied text is the template text, a blank line, then the whole link line, for
        // example "质地轻薄，干皮油皮都合适\n\n购买链接：…".
        assertEquals("质地轻薄，干皮油皮都合适\n\n" + link, clipboard.getText().toString());
        idle(0);

        tap(screen, "复制口令");
        // The command is built by the server; copying it also records product 101 as the app's
        // last copied product.
        waitUntil("the product command", () -> clipboard.getText().toString().startsWith("【保湿面霜 50g】"));
        assertEquals(101, app.current_copy_product_id);

        // another user's command for another product, pasted while the screen was away
        clipboard.setPrimaryClip(ClipData.newPlainText("", "￥MT0999￥"));
        controller.pause().resume();
        idle(1);
        waitUntil("the goods dialog", () -> ShadowDialog.getLatestDialog() instanceof GoodsDialog);
        // The recognised command is cleared from the clipboard once the goods dialog opens, and
        // the dialog is then dismissed so it does not linger over the next steps.
        assertEquals("", clipboard.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // poster mode (the third of the image modes) with the QR code shown, saved to the gallery
        RecyclerView modes = forward.findViewById(R.id.rv_mode);
        // This template offers five modes; index 2 is the poster mode, which shows the QR switch.
        assertEquals(5, modes.getAdapter().getItemCount());
        layOut(modes);
        modes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        SwitchButton qr = forward.findViewById(R.id.sb_image_font);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.setChecked(true);
        // Turning the QR switch on changes the label beside it.
        assertEquals("只显示图片", ((TextView) forward.findViewById(R.id.tv_show_font)).getText().toString());
        // Storage permissions are granted before saving, since the download writes into
        // AppConstant.imagePath.
        shadowOf(forward).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        idle(0);
        tap(screen, "下载");
        File poster = new File(AppConstant.imagePath + "qrcode_2_3.jpg");
        View root = forward.findViewById(android.R.id.content);
        waitUntil("the saved poster", () -> poster.exists() && findByText(root, "图片已下载到相册") != null);
        // Saving the poster also logs one forward of product 101 on the server.
        waitUntil("the poster's share log", () -> forwardOf101() == 1);

        // link mode (the fourth of the image modes): no saving, the link goes to a WeChat friend
        modes.scrollToPosition(3);
        layOut(modes);
        modes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_image).performClick();
        // Link mode disables the download button.
        assertFalse(forward.findViewById(R.id.ll_download).isEnabled());
        // The link mode's fragment carries the tag "mode_3"; its cover loads on its own, so the
        // test waits before sharing.
        ImageView linkCover = forward.getSupportFragmentManager().findFragmentByTag("mode_3").getView().findViewById(R.id.iv_image);
        waitUntil("the link cover", () -> linkCover.getDrawable() != null);
        idle(0);
        tap(screen, "分享");
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        // The share to a friend raises the server's forward count for product 101 to 2.
        waitUntil("the link's share log", () -> forwardOf101() == 2);

        // single mode with the QR code off saves the original cover; multi mode downloads the
        // images for Moments and shows the notice leading there
        idle(2);
        modes.scrollToPosition(0);
        layOut(modes);
        modes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        // Back in single mode the QR switch is off, so the plain cover, named after its source
        // image, is saved.
        assertFalse(qr.isChecked());
        tap(screen, "下载");
        File cover = new File(AppConstant.imagePath + "tpl_101_2.jpg");
        waitForDownload("the saved cover", () -> cover.exists() && findByText(root, "图片已下载到相册") != null);
        // Index 1 is multi mode; its Moments share downloads the images and then shows the notice.
        modes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        tap(screen, "分享");
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pyq).performClick();
        waitForDownload("the Moments notice", TemplateTest::momentsNoticeShown);
        assertTrue(new File(AppConstant.imagePath + "tpl_101_1.jpg").exists());
        assertTrue(cover.exists());
        // After the Moments share the server's count reaches 4.
        waitUntil("the images' share log", () -> forwardOf101() == 4);

        // own media: a picture picked from the album goes, with the text, to the posting screen
        // and from there to WeChat
        idle(0);
        // The add button opens a chooser dialog; its image item starts the album picker, whose
        // intent is caught after clearing earlier ones.
        forward.findViewById(R.id.iv_add).performClick();
        idle(0);
        shadowOf(forward).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_image).performClick();
        Intent picker = shadowOf(forward).getNextStartedActivity();
        // Writes the decoded picture to external storage, so the picked path points to a real
        // file.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "own.jpg");
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            out.write(java.util.Base64.getDecoder().decode(PNG));
        }
        MediaDataBean picked = new MediaDataBean();
        picked.setMediaPath(photo.getPath());
        ArrayList<MediaDataBean> beans = new ArrayList<>();
        beans.add(picked);
        // Delivers the picker's result with the "ImageBeans" list, as the picker would; the screen
        // then starts the posting screen.
        shadowOf(forward).receiveResult(picker, AppCompatActivity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", beans));
        Intent post = shadowOf(forward).getNextStartedActivity();
        assertEquals(PostImagesActivity.class.getName(), post.getComponent().getClassName());
        PostImagesActivity posting = Robolectric.buildActivity(PostImagesActivity.class, post).setup().get();
        // The posting screen receives the current template text unchanged.
        assertEquals(content.getText().toString(), ((TextView) posting.findViewById(R.id.et_content)).getText().toString());
        posting.findViewById(R.id.tv_share).performClick();
        // Sharing from the posting screen starts an intent aimed at the package checked below,
        // carrying the one picked picture as EXTRA_STREAM and copying the text to the clipboard.
        Intent wechat = shadowOf(posting).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals(1, wechat.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(content.getText().toString(), clipboard.getText().toString());

        // a coupon for this product
        tap(screen, "创建优惠券");
        // The coupon button opens the coupon screen, since setServerUser at the start gave the
        // user the power to create one.
        assertEquals(CreateCouponMTActivity.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The template's kind picks the share modes: a video template starts on the video and hides
     * the QR switch; an images-and-link template offers images, link and mini program, each with
     * its card. The product command this screen copied itself is not offered back when pasted.
     */
    @Test
    public void templateKindsPickTheirModesAndOwnCommandIsIgnored() throws Exception {
        setUser(SEED_USER);
        AppCompatActivity card = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Opens product 103; its first template is the images-and-link kind.
        TempletActivity.startAction(card, 103, 2);
        ActivityController<TempletActivity> controller = Robolectric.buildActivity(TempletActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        TempletActivity forward = controller.get();
        TextView content = forward.findViewById(R.id.et_content);
        RecyclerView modes = forward.findViewById(R.id.rv_mode);
        waitUntil("the images-and-link template", () -> content.getText().toString().equals("纯棉白T，点链接下单"));
        idle(1);
        // That kind offers three modes and starts on a multi-image fragment under the tag
        // "mode_0".
        assertEquals(3, modes.getAdapter().getItemCount());
        assertTrue(forward.getSupportFragmentManager().findFragmentByTag("mode_0") instanceof TSMultiFragment);
        layOut(modes);
        // Index 1 is link mode: download is disabled and the "mode_1" fragment is shown.
        modes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        idle(0);
        assertFalse(forward.findViewById(R.id.ll_download).isEnabled());
        assertFalse(forward.getSupportFragmentManager().findFragmentByTag("mode_1").isHidden());

        RecyclerView templates = forward.findViewById(R.id.rv_template_list);
        layOut(templates);
        // The second template is a video: four modes, "mode_0" becomes the video fragment, and the
        // QR switch is made invisible.
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil("the video template", () -> content.getText().toString().equals("纯棉透气，夏天必备白T"));
        idle(1);
        assertEquals(4, modes.getAdapter().getItemCount());
        assertTrue(forward.getSupportFragmentManager().findFragmentByTag("mode_0") instanceof TSVideoFragment);
        assertEquals(View.INVISIBLE, forward.findViewById(R.id.sb_image_font).getVisibility());

        // the video is saved under the video folder
        shadowOf(forward).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TextView shortUrl = forward.findViewById(R.id.tv_short_url);
        // The download is started only after the short link has loaded.
        waitUntil("the short link", () -> shortUrl.getText().toString().startsWith("购买链接：" + ApiConfig.apiBase + "s/"));
        forward.findViewById(R.id.ll_download).performClick();
        File video = new File(AppConstant.videoPath + "tpl_103.mp4");
        // As with the share dialog, the video must have content and the screen must show its saved
        // notice.
        waitForDownload("the saved video", () -> video.length() > 0 && findByText(forward.findViewById(android.R.id.content), "视频已下载到相册") != null);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        idle(0);
        forward.findViewById(R.id.tv_copy_command).performClick();
        // String.valueOf turns a null clipboard text into "null" rather than throwing, so polling
        // goes on safely.
        waitUntil("the product command", () -> String.valueOf(clipboard.getText()).startsWith("【纯棉T恤 白色】"));
        idle(0);
        // Resets the recorded dialogs, so getLatestDialog below sees only dialogs shown after the
        // resume.
        ShadowDialog.reset();
        controller.pause().resume();
        idle(1);
        // On resume the screen checks and empties the clipboard, yet no goods dialog follows,
        // because the command was this screen's own.
        waitUntil("the checked clipboard", () -> String.valueOf(clipboard.getText()).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GoodsDialog);
    }

    /**
     * A mode picked on one kind of template is not carried to another: after the link mode of
     * the images-and-link template, the video template opened twice still starts on the video.
     */
    @Test
    public void modePickedOnOneKindStaysWithIt() throws Exception {
        setUser(SEED_USER);
        AppCompatActivity card = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TempletActivity.startAction(card, 103, 2);
        TempletActivity forward = Robolectric.buildActivity(TempletActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        TextView content = forward.findViewById(R.id.et_content);
        RecyclerView modes = forward.findViewById(R.id.rv_mode);
        waitUntil("the images-and-link template", () -> content.getText().toString().equals("纯棉白T，点链接下单"));
        idle(1);
        layOut(modes);
        // Picks link mode on the images-and-link template before switching to the video template.
        modes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        idle(0);
        RecyclerView templates = forward.findViewById(R.id.rv_template_list);
        for (int i = 0; i < 2; i++) {
            // The text is cleared on each round, so the wait can only pass once the video template
            // has reloaded it.
            content.setText("");
            layOut(templates);
            templates.findViewHolderForAdapterPosition(1).itemView.performClick();
            waitUntil("the video template", () -> content.getText().toString().equals("纯棉透气，夏天必备白T"));
            idle(1);
        }
        // After two reloads the video fragment is still in "mode_0" and is not hidden, so the
        // earlier link pick was not carried over.
        assertTrue(forward.getSupportFragmentManager().findFragmentByTag("mode_0") instanceof TSVideoFragment);
        assertFalse(forward.getSupportFragmentManager().findFragmentByTag("mode_0").isHidden());
    }

    /**
     * A product without material: the server refuses its templates and the screen says why.
     */
    @Test
    public void productWithoutMaterialIsRefused() throws Exception {
        setUser(SEED_USER);
        AppCompatActivity card = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Product 999 has no material, so the server refuses it and the text field stays empty.
        TempletActivity.startAction(card, 999, 0);
        TempletActivity forward = Robolectric.buildActivity(TempletActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        View root = forward.findViewById(android.R.id.content);
        waitUntil("the refusal", () -> findByText(root, "该商品暂无素材") != null);
        assertEquals("", ((TextView) forward.findViewById(R.id.et_content)).getText().toString());
    }

    /**
     * MainActivity's "素材" tab, opened by its tab button.
     */
    private static NewsMainFragment materialTab(MainActivity main) {
        // The tab button is found by its label, and the fragment by the same text as its tag.
        tap(main.getWindow().getDecorView(), "素材");
        return (NewsMainFragment) main.getSupportFragmentManager().findFragmentByTag("素材");
    }

    /**
     * Returns the forward count of product 101 from the server's template list. (?s) lets dots
     * cross newlines, and the lazy .*? picks the first "forward": after the first "goods_id":101.
     * For example, …"goods_id":101,…"forward":3,… gives 3. If nothing matches, replaceAll leaves
     * the body as it is and parseInt throws, so the method returns -1 and waitUntil keeps polling.
     */
    private static int forwardOf101() {
        try {
            String page = call("GetTemplateList", "userId=1&index=0&pageIndex=1");
            return Integer.parseInt(page.replaceAll("(?s).*?\"goods_id\":101,.*?\"forward\":(\\d+).*", "$1"));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Posts a form to a stand-in server method and answers the body.
     */
    private static String call(String method, String form) throws Exception {
        // Sends the form as a URL-encoded POST to the named method under ApiConfig.apiBase, with a
        // key parameter appended to every form.
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.apiBase + method).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write((form + "&key=YOUR_API_KEY").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body at once; an empty body makes
            // next() throw.
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static boolean momentsNoticeShown() {
        // True only when a recorded dialog is still showing and holds the iv_to_pyq view of the
        // Moments notice.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_to_pyq) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays a list out on a large screen, so every row has its holder.
     */
    private static void layOut(RecyclerView list) {
        // EXACTLY 4000 by 4000 measuring gives every row room, then idle(0) runs the work the
        // layout posted.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        idle(0);
    }

    /**
     * Fills names and checks in depth-first view order. CheckBox is tested before TextView because
     * a CheckBox is also a TextView, so check box labels never reach names. Views of other kinds
     * are skipped.
     */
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
