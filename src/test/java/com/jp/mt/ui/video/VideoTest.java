/*
 * Robolectric tests that drive the show feed, the short-video feed, the show list and the share
 * panel against the server started in setUp. They then check adapter contents, player states,
 * dialogs, downloaded files, toasts and clipboard text. Each test hosts its fragment either in
 * MainActivity through startMain or in a bare activity through host, and waits for the first page
 * of ten shows before scrolling, clicking or swiping. After each step it idles the looper so the
 * app's callbacks run. Helpers find dialogs by a view id they contain, read private Tiktok2Adapter
 * and player fields by reflection, and read view counts back from the server's GetShowList over
 * two pages.
 */
package com.jp.mt.ui.video;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.dialogShows;
import static com.jp.mt.StartSupport.idle;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.post;
import static com.jp.mt.StartSupport.pull;
import static com.jp.mt.StartSupport.setUser;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.waitForDownload;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.ShowImagePagerActivity;
import com.jp.mt.ui.main.activity.ShowPlayerActivity;
import com.jp.mt.ui.main.adapter.ShowPageAdapter;
import com.jp.mt.ui.main.adapter.Tiktok2Adapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowListFrament;
import com.jp.mt.ui.main.fragment.ShowPageFrament;
import com.jp.mt.ui.main.fragment.ShowTiktokFrament;
import com.jp.mt.videocache.PreloadManager;
import com.jp.mt.widget.VerticalViewPager;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The show feed, the short-video feed, the show list and its players. Nothing in the app
 * creates ShowPageFrament or ShowListFrament (README), so the tests host them in a plain activity,
 * as MainActivity hosts its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The user passed to setUser and startMain; its userId of 1 matches the userId that
     * listedBrowseAmount sends, so the counts it reads are the ones this user's feed changed.
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\",\"group_id\":2}";

    /**
     * The application returned by setUser, used for the clipboard, for permission grants and for
     * PreloadManager.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of setUser, so each test starts with the server up and the
        // seed user set.
        StartSupport.startServer();
        app = setUser(SEED_USER);
        // Robolectric's media player: every clip lasts 5 s and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * The first page of the feed, a selected page logged as a view, the next page at the end,
     * and the share panel opened after the short link is appended to the copy text (only once).
     */
    @Test
    public void showFeedPagesLogsViewsAndSharesWithShortLink() throws Exception {
        // When host returns, the fragment's view exists, so irc can be looked up at once.
        ShowPageFrament feed = host(new ShowPageFrament());
        RecyclerView irc = feed.getView().findViewById(R.id.irc);
        ShowPageAdapter adapter = (ShowPageAdapter) irc.getAdapter();
        // The first page holds ten shows, with show 12 first and show 11 second.
        waitUntil("the first page", () -> adapter.getItemCount() == 10);
        assertEquals(12, adapter.get(0).getId());
        assertEquals(11, adapter.get(1).getId());

        // Selecting position 1 selects show 11, whose count should rise to 111. Show 12, at
        // position 0, is expected to be 120.
        irc.smoothScrollToPosition(1);
        idle(2);
        waitUntil("the view log", () -> browseAmount(11) == 111);
        assertEquals(120, browseAmount(12));

        // Reaching the last of the ten items asks for the next page, which adds two shows for 12
        // in all; the last of them is show 1.
        irc.smoothScrollToPosition(9);
        idle(2);
        waitUntil("the second page", () -> adapter.getItemCount() == 12);
        assertEquals(1, adapter.get(11).getId());

        // An instant scroll is used, and idle lets the layout run so that findViewByPosition
        // returns the page instead of null.
        irc.scrollToPosition(1);
        idle(1);
        View page = irc.getLayoutManager().findViewByPosition(1);
        click(page.findViewById(R.id.iv_more));
        MtShow shared = adapter.get(1);
        // The short link arrives asynchronously, so the test polls until it is non-empty before
        // checking the panel.
        waitUntil("the short link", () -> !shared.getShort_url().isEmpty());
        assertTrue(sharePanel().isShowing());
        String link = shared.getShort_url();
        assertTrue(link.startsWith(ApiConfig.apiBase));
        // The content is the caption, then CR LF, the purchase label and the short link.
        assertEquals("直筒牛仔裤怎么搭\r\n购买链接：" + link, shared.getContent());
        Dialog panel = sharePanel();
        assertEquals("下载视频", ((TextView) panel.findViewById(R.id.iv_download)).getText().toString());

        // Cancelling and opening the panel again must leave the content unchanged, which shows the
        // link is appended only once.
        click(panel.findViewById(R.id.tv_cancel));
        assertFalse(panel.isShowing());
        click(page.findViewById(R.id.iv_more));
        assertTrue(sharePanel().isShowing());
        assertEquals("直筒牛仔裤怎么搭\r\n购买链接：" + link, shared.getContent());

        // to a WeChat friend: the video is downloaded, the text copied, the album pointed to
        click(sharePanel().findViewById(R.id.iv_wechat));
        // The saved file takes the name that show 11's clip URL ends with (see the URL built in
        // the next test).
        File clip = new File(AppConstant.imagePath + "clip-11.mp4");
        // Both the non-empty file and the album hint dialog are required, so the wait ends only
        // after the download has finished and been reported.
        waitForDownload("the downloaded video", () -> clip.length() > 0 && dialogShows("视频已下载，\n请前往微信，选择相册中视频分享！"));
        assertEquals(shared.getContent(), clipboardText());
    }

    /**
     * The main screen's video tab plays (and logs) the selected video page through DKPlayer from
     * the preloaded copy, pauses on an image page and when the tab is left, fetches the next page two
     * before the end, goes back to the top, and shares a video with a short link once storage may be
     * written.
     */
    @Test
    public void tiktokFeedPlaysPreloadedVideoPagesOnAndShares() throws Exception {
        // Show 11's clip. Once PreloadManager has cached it, getPlayUrl returns a different URL,
        // which is what the wait below polls for.
        String clip = ApiConfig.apiBase + "cos/show/clip-11.mp4";

        MainActivity main = startMain(SEED_USER);
        View screen = main.getWindow().getDecorView();
        tap(screen, "视频");
        // Tab fragments are tagged with their tab title, so the video tab is found by that title.
        ShowTiktokFrament feed = (ShowTiktokFrament) main.getSupportFragmentManager().findFragmentByTag("视频");
        VerticalViewPager pager = feed.getView().findViewById(R.id.vvp);
        waitUntil("the first page", () -> pager.getAdapter().getCount() == 10);
        waitUntil("the preloaded clip", () -> !clip.equals(PreloadManager.getInstance(app).getPlayUrl(clip)));
        // The back-to-top button is not shown while the pager is on the first show.
        assertFalse(shows(feed.getView(), "回到顶部"));

        // a swipe up on the first show, a picture show, turns to the next
        layout(screen);
        swipeUp(screen);
        assertEquals(1, pager.getCurrentItem());
        // findPlayer returns null unless the VideoView now sits in page 1's container.
        VideoView player = findPlayer(pager, 1);
        assertNotNull("the player moved into page 1", player);
        waitUntil("playing", () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        layout(screen);
        // The player must be visible and taller than half the pager.
        assertTrue("the player fills the page", player.isShown() && player.getHeight() > pager.getHeight() / 2);
        String cached = PreloadManager.getInstance(app).getPlayUrl(clip);
        assertTrue(cached.contains("video-cache"));
        // The media player was given the cached URL containing video-cache, not the remote one,
        // which proves playback uses the preloaded copy.
        assertEquals(DataSource.toDataSource(cached), shadowOf(getMediaPlayer(player)).getDataSource());

        waitUntil("the view log", () -> browseAmount(11) == 111);

        // Page 2 is an image show, so the player pauses there.
        pager.setCurrentItem(2);
        idle(1);
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        // Page 3 is played by the same VideoView instance, moved into that page; one player is
        // shared across pages.
        pager.setCurrentItem(3);
        idle(1);
        waitUntil("playing page 3", () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertSame(player, findPlayer(pager, 3));
        // Leaving the tab pauses the player; the test then returns to the video tab for the next
        // steps.
        tap(screen, "首页");
        idle(1);
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        tap(screen, "视频");

        // Position 8 is two before the end of the ten shows, which is enough to fetch the second
        // page.
        pager.setCurrentItem(8);
        waitUntil("the second page", () -> pager.getAdapter().getCount() == 12);
        // With the second page loaded the back-to-top button shows, and a tap on it returns the
        // pager to position 0.
        tap(feed.getView(), "回到顶部");
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1);
        idle(1);
        // The grant comes before the click, because without it the share only asks for the
        // permission (see shareWaitsForStorageAndSkipsShortLinkWithoutSaleUrl).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(pageView(pager, 1).findViewById(R.id.iv_more));
        waitUntil("the short link", () -> !showOf(pager, 1).getShort_url().isEmpty());
        assertTrue(sharePanel().isShowing());
        String link = showOf(pager, 1).getShort_url();
        assertTrue(link.startsWith(ApiConfig.apiBase));
        assertEquals("直筒牛仔裤怎么搭\r\n购买链接：" + link, showOf(pager, 1).getContent());

        // The download button saves the video and reports it with a toast rather than a dialog.
        click(sharePanel().findViewById(R.id.iv_download));
        File saved = new File(AppConstant.imagePath + "clip-11.mp4");
        waitForDownload("the saved video", () -> saved.length() > 0 && "视频已下载到手机相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Back from a picture show to the video before it, the video plays again.
     */
    @Test
    public void tiktokVideoPlaysAgainAfterAPictureShow() throws Exception {
        // This test hosts the feed in a bare activity rather than in MainActivity's tab.
        ShowTiktokFrament feed = host(new ShowTiktokFrament());
        VerticalViewPager pager = feed.getView().findViewById(R.id.vvp);
        waitUntil("the first page", () -> pager.getAdapter().getCount() == 10);
        // The extra idle lets the pager lay out its pages before the selection changes.
        idle(1);
        pager.setCurrentItem(1);
        idle(1);
        VideoView player = findPlayer(pager, 1);
        waitUntil("playing", () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        pager.setCurrentItem(2);
        idle(1);
        // Moving to the image page pauses the player. Moving back to page 1 must start the same
        // player again.
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        pager.setCurrentItem(1);
        idle(1);
        waitUntil("playing again", () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
    }

    /**
     * The show list opens a video in the player (with the buy button for its goods) and an
     * image post in the image pager.
     */
    @Test
    public void showListOpensPlayerAndImagePager() throws Exception {
        // The list, like the feeds, loads its first page of ten shows.
        ShowListFrament list = host(new ShowListFrament());
        RecyclerView irc = list.getView().findViewById(R.id.irc);
        waitUntil("the first page", () -> irc.getAdapter().getItemCount() == 10);
        idle(1);

        // Row 1 is show 11, a video, so its image opens ShowPlayerActivity with the clip URL as
        // the url extra.
        click(irc.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_image));
        Intent open = nextActivity();
        assertEquals(ShowPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ApiConfig.apiBase + "cos/show/clip-11.mp4", open.getStringExtra("url"));
        // nextActivity only yields the intent, so the test builds the player activity from it.
        ShowPlayerActivity player = Robolectric.buildActivity(ShowPlayerActivity.class, open).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        waitUntil("playing", () -> video.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // The buy button is visible for this video, which has goods.
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_buy).getVisibility());
        click(player.findViewById(R.id.iv_back));
        assertTrue(player.isFinishing());

        // Row 0 is show 12, an image post with three images.
        click(irc.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_image));
        Intent pager = nextActivity();
        assertEquals(ShowImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ShowImagePagerActivity images = Robolectric.buildActivity(ShowImagePagerActivity.class, pager).setup().get();
        TextView indicator = images.findViewById(R.id.tv_indicator);
        assertEquals("1/3", indicator.getText().toString());
        ((androidx.viewpager.widget.ViewPager) images.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        assertEquals(View.GONE, images.findViewById(R.id.iv_buy).getVisibility());

        // Paged to its end and pulled down, the list pages on again.
        View refresh = list.getView().findViewById(R.id.refreshLayout);
        // Laying out the root gives the refresh layout a size, so the scroll and the swipe reach
        // it.
        layout(refresh.getRootView());
        // A scroll of 20000 px reaches the bottom of the list, and the swipe up there loads the
        // second page.
        irc.scrollBy(0, 20000);
        swipeUp(refresh);
        waitUntil("the second page", () -> irc.getAdapter().getItemCount() == 12);
        irc.scrollBy(0, -20000);
        // Pulling down from the top reloads page 1 only, so the count returns to 10. Loading more
        // then works again from that state.
        pull(refresh);
        waitUntil("the first page again", () -> irc.getAdapter().getItemCount() == 10);
        irc.scrollBy(0, 20000);
        swipeUp(refresh);
        waitUntil("the second page again", () -> irc.getAdapter().getItemCount() == 12);
    }

    /**
     * The short-video share asks for the storage permission first and does nothing until it is
     * granted; a show without a sale link opens the panel at once, with no short link.
     */
    @Test
    public void shareWaitsForStorageAndSkipsShortLinkWithoutSaleUrl() throws Exception {
        // Storage permission is not granted at this point.
        ShowTiktokFrament feed = host(new ShowTiktokFrament());
        VerticalViewPager pager = feed.getView().findViewById(R.id.vvp);
        waitUntil("the first page", () -> pager.getAdapter().getCount() == 10);
        idle(1);

        // Without the permission the click opens no panel and fetches no short link, but it does
        // request a permission.
        click(pageView(pager, 1).findViewById(R.id.iv_more));
        idle(1);
        assertNull(sharePanel());
        assertEquals("", showOf(pager, 1).getShort_url());
        assertTrue(shadowOf(feed.getActivity()).getLastRequestedPermission().requestedPermissions.length > 0);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Show 0 has an empty sale URL, so its panel opens at once and its content stays the bare
        // caption.
        MtShow noLink = showOf(pager, 0);
        assertEquals("", noLink.getSale_url());
        click(pageView(pager, 0).findViewById(R.id.iv_more));
        Dialog panel = sharePanel();
        assertTrue(panel.isShowing());
        // Show 0 is a picture show, so the download button is labelled for an image.
        assertEquals("下载图片", ((TextView) panel.findViewById(R.id.iv_download)).getText().toString());
        assertEquals("本周好物合集", showOf(pager, 0).getContent());

        // to Moments: the image is downloaded (the progress closes) and the text copied
        click(panel.findViewById(R.id.iv_pyq));
        // The downloaded image is named after the show id and the image's index.
        File photo = new File(AppConstant.imagePath + "photo-12-1.png");
        // The wait ends only when the file has content and the progress popup has closed.
        waitForDownload("the downloaded image", () -> photo.length() > 0 && !progressShown());
        assertEquals("本周好物合集", clipboardText());
    }

    /**
     * A refused feed request (an unknown user) leaves the list empty and says why; the text of a
     * show is copied by a long press.
     */
    @Test
    public void refusedFeedShowsWhyAndCaptionIsCopied() throws Exception {
        // User 99 is refused by the server. The list then stays empty and shows the refusal
        // message.
        setUser("{\"userId\":99,\"nick_name\":\"游客\"}");
        ShowListFrament list = host(new ShowListFrament());
        RecyclerView irc = list.getView().findViewById(R.id.irc);
        waitUntil("the refusal", () -> shows(list.getView(), "用户不存在"));
        assertEquals(0, irc.getAdapter().getItemCount());

        // The seed user is restored before the second fragment is hosted, so its feed loads
        // normally.
        setUser(SEED_USER);
        ShowPageFrament feed = host(new ShowPageFrament());
        RecyclerView pages = feed.getView().findViewById(R.id.irc);
        waitUntil("the first page", () -> pages.getAdapter().getItemCount() == 10);
        idle(1);
        // A long press on the caption copies it to the clipboard.
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_content).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("本周好物合集", clipboard.getText().toString());
    }

    // ---- helpers

    /**
     * A finger drawn up the middle of the screen.
     */
    private static void swipeUp(View screen) {
        // The four events share one down time and are spaced 100 ms apart, moving from y 900 to
        // 200 at the middle of the width.
        long time = SystemClock.uptimeMillis();
        float[] ys = {900, 860, 500, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 100, actions[i], screen.getWidth() / 2f, ys[i], 0);
            // Each event is recycled only after dispatch, returning it to MotionEvent's pool.
            screen.dispatchTouchEvent(event);
            event.recycle();
        }
        // The idle lets the pager settle on the new page before the caller checks it.
        idle(1);
    }

    private String clipboardText() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /**
     * Whether the download progress popup (layout_progress) is showing.
     */
    private static boolean progressShown() {
        // A dialog counts only if it is still showing and contains the donut progress view, since
        // the shown-dialog list also keeps dialogs that were already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.donut_progress) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The latest share panel (layout_common_media_share_menu) shown, or null.
     */
    private static Dialog sharePanel() {
        // The search runs from the newest dialog back, so a panel that was cancelled earlier is
        // passed over. The method returns null when no panel has been shown, and it does not check
        // isShowing, so callers assert that themselves.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.iv_download) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private <F extends Fragment> F host(F fragment) {
        // setup takes the activity through create, start and resume.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before idle runs the
        // fragment's queued work.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return fragment;
    }

    /**
     * Searches only the pager's current children, matching on the position kept in each child's
     * ViewHolder tag, and returns null when that page is not among them.
     */
    private static View pageView(VerticalViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((Tiktok2Adapter.ViewHolder) child.getTag()).mPosition == position) {
                return child;
            }
        }
        return null;
    }

    private static VideoView findPlayer(VerticalViewPager pager, int position) {
        Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pageView(pager, position).getTag();
        // The player counts only if it is the first child of the page's container; otherwise the
        // method returns null.
        if (holder.mPlayerContainer.getChildCount() > 0 && holder.mPlayerContainer.getChildAt(0) instanceof VideoView) {
            return (VideoView) holder.mPlayerContainer.getChildAt(0);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static MtShow showOf(VerticalViewPager pager, int position) {
        try {
            // The adapter's show list is private, so reflection reads it. The position indexes the
            // whole list, not the pager's children.
            java.lang.reflect.Field f = Tiktok2Adapter.class.getDeclaredField("mVideoBeans");
            f.setAccessible(true);
            return ((List<MtShow>) f.get(pager.getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into an AssertionError so that the test fails.
            throw new AssertionError(e);
        }
    }

    private static android.media.MediaPlayer getMediaPlayer(VideoView view) throws Exception {
        // The first field is the player wrapper held by BaseVideoView, and its own field is the
        // Android MediaPlayer whose shadow records the data source.
        java.lang.reflect.Field playerField = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField("mMediaPlayer");
        playerField.setAccessible(true);
        Object player = playerField.get(view);
        java.lang.reflect.Field mp = player.getClass().getDeclaredField("mMediaPlayer");
        mp.setAccessible(true);
        return (android.media.MediaPlayer) mp.get(player);
    }

    /**
     * The show's browse_amount as the server lists it.
     */
    private int browseAmount(int id) {
        try {
            // Wrapping checked exceptions keeps browseAmount free of a throws clause, so the wait
            // conditions can call it directly.
            return listedBrowseAmount(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int listedBrowseAmount(int id) throws Exception {
        // Pages 1 and 2 together cover the twelve shows. The method returns -1 when the id is on
        // neither page.
        for (int page = 1; page <= 2; page++) {
            RequestParams params = new RequestParams();
            params.put("key", "YOUR_API_KEY");
            params.put("userId", "1");
            params.put("pageIndex", "" + page);
            // The reply is read as data.list, and each show's id and browse_amount are read from
            // there.
            JsonArray list = JsonParser.parseString(post("GetShowList", params)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list");
            for (JsonElement e : list) {
                JsonObject show = e.getAsJsonObject();
                if (show.get("id").getAsInt() == id) {
                    return show.get("browse_amount").getAsInt();
                }
            }
        }
        return -1;
    }
}
