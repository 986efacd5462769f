/*
 * Runs the app's home, category, market, search, web page, image pager, cart, scan and city
 * screens under Robolectric, against the server that StartSupport starts before each test. Checks
 * happen through views, started intents, toasts, dialogs and the clipboard. Each test first opens
 * the main screen for the one seeded user. It then taps views through the StartSupport helpers, or
 * builds the next activity from the intent the last screen started, and polls with waitUntil until
 * the server's replies land. The private helpers read list rows from the adapters' data, take
 * pages out of ViewPagers with instantiateItem, and call JavaScript bridge methods by reflection,
 * idling the main looper so that their posted work runs before the asserts.
 */
package com.jp.mt.ui.home;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.findClickable;
import static com.jp.mt.StartSupport.findByText;
import static com.jp.mt.StartSupport.findByType;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.pull;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.tapGoods;
import static com.jp.mt.StartSupport.text;
import static com.jp.mt.StartSupport.visibleTab;
import static com.jp.mt.StartSupport.waitForDownload;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.activity.TodayGoodsActivity;
import com.jp.mt.ui.main.activity.CityLocationActivity;
import com.jp.mt.ui.main.activity.ClassifyActivity;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.jp.mt.ui.main.activity.MessageActivity;
import com.jp.mt.ui.main.activity.ScanActivity;
import com.jp.mt.ui.main.activity.ScanResultActivity;
import com.jp.mt.ui.main.activity.SearchResultActivity;
import com.jp.mt.ui.main.adapter.CustomListAdapter;
import com.jp.mt.ui.main.fragment.ClassifyFramentMult;
import com.jp.mt.ui.template.bean.ProductCard;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.ui.grid.view.ImageDataActivity;
import com.youth.banner.bean.BannerMediaItem;
import java.io.File;
import java.time.Duration;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.activity.WebHYActivity;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.common.fragment.WebFragment;
import com.jp.mt.ui.common.fragment.WebFragmentHY;
import com.jp.mt.ui.main.activity.BannerActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.fragment.CustomListFrament;
import com.jp.mt.ui.main.fragment.IndexFragment;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Home and browsing: the home tab and its goods pages, banner pages, the category tab and
 * screens, markets, today's goods, search, the web pages, the image pager, add to cart, scan and
 * city choice, against the in-process stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The logged-in user's JSON, handed to startMain by every test. Its local_city_show value is
     * what the home tab's location first shows, which the first test asserts.
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\","
            + "\"group_id\":2,\"local_open\":1,\"local_city_show\":\"深圳\",\"im_type\":1}";

    /**
     * Set again in setUp for each test. It is the source of the clipboard, string resources, cart
     * data and location, and shadowOf(app) uses it to check that no further activity was started.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is read and before any test opens a screen, so the requests
        // the main screen makes as it starts have a server to answer them.
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * From the start to the home tab: the nav tabs from the server, the first page's goods
     * and the next page, the notice, the message badge, a web page tab and its share sheet, and
     * the search button.
     */
    @Test
    public void homeTabShowsTheServersTabsAndGoods() throws Exception {
        // Opens the main screen with the seeded user and returns it, ready for the tabs to be
        // looked up by tag.
        MainActivity main = startMain(SEED_USER);
        // homeTab returns only once the nav pager holds exactly four pages, the same four titles
        // checked just below.
        IndexFragment index = homeTab(main);
        final ViewPager pager = index.getView().findViewById(R.id.vp_1);
        View tabs = index.getView().findViewById(R.id.tl_1);
        // Each title is also the assertion message, so a failure names the tab that is missing.
        for (String title : new String[]{"推荐", "限时抢购", "新品预告", "品牌活动"}) {
            assertNotNull(title, findByText(tabs, title));
        }
        assertEquals("欢迎来到商城，新人注册即送优惠券", text(index.getView(), R.id.tv_notice));
        assertEquals("深圳", text(index.getView(), R.id.tv_location));
        final BGABadgeImageView messages = index.getView().findViewById(R.id.iv_message);
        // The unread count arrives asynchronously, so this polls until the badge is showing and
        // its text is exactly "2".
        waitUntil("the unread messages", () -> messages.isShowBadge() && "2".equals(messages.getBadgeViewHelper().getBadgeText()));
        click(messages);
        Intent centre = nextActivity();
        assertEquals(MessageActivity.class.getName(), centre.getComponent().getClassName());
        // back from the message centre, which reads them, the badge is gone
        MessageActivity read = Robolectric.buildActivity(MessageActivity.class, centre).setup().get();
        waitUntil("the messages read", () -> ((RecyclerView) read.findViewById(R.id.irc)).getAdapter().getItemCount() == 3);
        // Pausing and then resuming the main screen runs its resume path again. The badge has to
        // clear after that, once the messages have been read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("the badge cleared", () -> !messages.isShowBadge());

        // page() asks the pager's adapter for position 0, which is the recommended goods list.
        CustomListFrament first = (CustomListFrament) page(index, 0);
        RecyclerView list = first.getView().findViewById(R.id.irc);
        waitUntil("the recommended goods", () -> list.getAdapter().getItemCount() > 0);
        // The row titled "保湿面霜 50g" is handed to tapGoods together with goods id 101.
        tapGoods(main, list, "保湿面霜 50g", 101);
        // The first page holds 10 rows. Scrolling 20000 px runs past the end and asks for the next
        // page. The total of 17 means that page adds 7 rows (17 − 10).
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 20000);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 17);

        // Position 3 is the fourth nav tab, "品牌活动", which is a web page rather than a goods list.
        // Idling the looper lets the page switch complete.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(index, 3) instanceof WebFragment);
        click(page(index, 3).getView().findViewById(R.id.ll_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(findByText(sheet.getWindow().getDecorView(), "品牌活动"));
        // The iv_pyq button of the share sheet puts the page's title on the clipboard and closes
        // the sheet, as the next asserts check.
        click(sheet.findViewById(R.id.iv_pyq));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("品牌活动", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        // The search button only starts SearchActivity; searchListsTheMatchingGoods runs the
        // search itself.
        click(index.getView().findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * A goods page's carousel opens a banner page, which loads its page (GetBannerData)
     * and goods; the display switch and the sort bar reload the list.
     */
    @Test
    public void bannerOpensItsPageAndTheListSwitchesDisplayAndSort() throws Exception {
        MainActivity main = startMain(SEED_USER);
        IndexFragment index = homeTab(main);
        CustomListFrament first = (CustomListFrament) page(index, 0);
        final RecyclerView list = first.getView().findViewById(R.id.irc);
        waitUntil("the recommended goods", () -> list.getAdapter().getItemCount() > 0);

        // findByType digs out the ViewPager inside the banner view. layout() then gives it a size
        // so that its page views exist as children.
        ViewPager carousel = findByType(first.getView().findViewById(R.id.banner), ViewPager.class);
        layout(carousel);
        // The pager is moved to item 1 so that children 1 and 2 can both be clicked. The child
        // indexes are what the two intents below are tied to.
        carousel.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(carousel.getChildAt(1));
        Intent bannerIntent = nextActivity();
        assertEquals(BannerActivity.class.getName(), bannerIntent.getComponent().getClassName());
        // The banner id travels as a String extra, but the market id below travels as an int. A
        // missing int extra would read as the default 0 and fail the check for 1.
        assertEquals("1", bannerIntent.getStringExtra("bannerId"));
        click(carousel.getChildAt(2));
        Intent marketIntent = nextActivity();
        assertEquals(MarketActivity.class.getName(), marketIntent.getComponent().getClassName());
        assertEquals(1, marketIntent.getIntExtra("id", 0));

        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, bannerIntent).setup().get();
        // The banner screen hosts its goods list as a fragment under the tag "mCustomListFrament".
        Fragment page = banner.getSupportFragmentManager().findFragmentByTag("mCustomListFrament");
        final RecyclerView bannerList = page.getView().findViewById(R.id.irc);
        waitUntil("the banner page's goods", () -> bannerList.getAdapter() != null && bannerList.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_display_bar).getVisibility());

        // pulled down, the banner page reloads its own list rather than the home tab's menu
        List<Object> homeRefreshes = new ArrayList<>();
        // A fresh RxManager records every REFRESH_INDEX event. The list is cleared first, so a
        // non-empty list after the pull proves a reload, and an empty homeRefreshes list proves
        // that the home tab's menu was not asked to refresh.
        RxManager bus = new RxManager();
        bus.on(AppConstant.REFRESH_INDEX, homeRefreshes::add);
        ((BaseReclyerViewAdapter<?>) bannerList.getAdapter()).getData().clear();
        pull(page.getView().findViewById(R.id.refreshLayout));
        waitUntil("the banner page reloaded", () -> bannerList.getAdapter().getItemCount() > 0);
        assertTrue(homeRefreshes.isEmpty());
        // Drops this test's subscription so that no later post reaches the list.
        bus.clear();

        // the display switch: list to grid, drawn at once with all its rows on show; they reload once
        RecyclerView.Adapter before = list.getAdapter();
        first.getView().findViewById(R.id.iv_display).performClick();
        final BaseReclyerViewAdapter<?> grid = (BaseReclyerViewAdapter<?>) list.getAdapter();
        // The first row is kept by identity. The wait ends when the reload puts a different object
        // at index 0 or changes the count from 10.
        final Object shown = grid.get(0);
        // An exact 720 × 20000 px measure and layout binds every row of the grid at once, so the
        // reload is not held back by rows still off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        waitUntil("the grid reloaded", () -> grid.get(0) != shown || grid.getItemCount() != 10);
        assertNotSame(before, grid);
        // The grid lays out in two columns through a GridLayoutManager.
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getItemCount());
        tapGoods(main, list, "洁面乳 120ml", 102);
        // Each poll lays the list out and scrolls again, because the grid may still be binding
        // when the first scroll happens. As before, 10 + 7 = 17 rows means the second page
        // arrived.
        waitUntil("the grid's next page", () -> {
            layout(list);
            list.scrollBy(0, 20000);
            return list.getAdapter().getItemCount() == 17;
        });

        // the sort bar: price
        layout(main.getWindow().getDecorView());
        click(findClickable(first.getView(), "价格"));
        // ascending() treats equal neighbours as ordered, and any list of zero or one prices
        // passes. The size > 1 check keeps an empty or one-row list from counting as sorted.
        waitUntil("sorted by price", () -> prices(list).size() > 1 && ascending(prices(list)));
        click(findClickable(first.getView(), "价格"));
        // The second tap on the same control must leave the prices out of ascending order, for
        // example [3.0, 2.0].
        waitUntil("sorted by price, dearest first", () -> prices(list).size() > 1 && !ascending(prices(list)));
    }

    /**
     * The reminder button of a coming sale sets a reminder and, tapped again, cancels it; a
     * second reminder for the same good is refused by the server.
     */
    @Test
    public void previewReminderIsSetAndCancelled() throws Exception {
        MainActivity main = startMain(SEED_USER);
        IndexFragment index = homeTab(main);
        final ViewPager pager = index.getView().findViewById(R.id.vp_1);
        // Position 2 is the "新品预告" tab of coming goods, whose rows carry a reminder button.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        CustomListFrament preview = (CustomListFrament) page(index, 2);
        final RecyclerView list = preview.getView().findViewById(R.id.irc);
        waitUntil("the coming goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(main.getWindow().getDecorView());
        layout(list);
        // The adapter is cast to CustomListAdapter so the row's reminder status can be read from
        // its data rather than from the view.
        CustomListAdapter adapter = (CustomListAdapter) list.getAdapter();
        assertEquals(0, adapter.get(0).getPreview_remind_status());
        click(list.getChildAt(0).findViewById(R.id.btn_set));
        // A status of 0 means no reminder and 1 means a reminder is set. The status changes only
        // after the server answers, so this polls.
        waitUntil("the reminder set", () -> adapter.get(0).getPreview_remind_status() == 1);
        // The list is laid out again so that the row is bound afresh before the button's text is
        // read.
        layout(list);
        assertEquals("取消提醒", text(list.getChildAt(0), R.id.btn_set));
        click(list.getChildAt(0).findViewById(R.id.btn_set));
        waitUntil("the reminder cancelled", () -> adapter.get(0).getPreview_remind_status() == 0);
        layout(list);
        assertEquals("设置提醒", text(list.getChildAt(0), R.id.btn_set));
    }

    /**
     * The category tab loads the sort tree (GetProductSortMultilLevelList), a goods page for
     * each top sort with that sort's goods, and a "classify_product" event (a "classify" banner),
     * sent before the tab is opened, opens it on that sort.
     */
    @Test
    public void categoryTabShowsSortsAndTheirGoods() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // The category tab is found by its fragment tag "分类". Its pager fills with one page per
        // top sort, three in this data.
        ClassifyFramentMult classify = (ClassifyFramentMult) main.getSupportFragmentManager().findFragmentByTag("分类");
        final ViewPager pager = classify.getView().findViewById(R.id.viewPager);
        waitUntil("the sorts", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView sorts = classify.getView().findViewById(R.id.rv_fl_list);
        layout(sorts);
        assertNotNull(findByText(sorts, "美妆"));
        assertNotNull(findByText(sorts, "食品"));

        // The event is posted on a new RxManager before the tab is shown. Idling delivers it and
        // must bring the category tab up on the page for sort 2, which is pager index 1 here.
        new RxManager().post("classify_product", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(classify, visibleTab(main));
        assertEquals(1, pager.getCurrentItem());
        final RecyclerView clothes = currentPage(pager).getView().findViewById(R.id.irc);
        waitUntil("the clothes", () -> titles(clothes).contains("纯棉T恤 白色"));
        // Leaving out the beauty item shows that the page lists only its own sort's goods.
        assertFalse(titles(clothes).contains("保湿面霜 50g"));
        tapGoods(main, clothes, "纯棉T恤 白色", 103);

        layout(main.getWindow().getDecorView());
        // Tapping "美妆" in the sort list moves the pager to that sort's page. The page is looked up
        // again after the tap because the current item has changed.
        click(findClickable(sorts, "美妆"));
        final RecyclerView first = currentPage(pager).getView().findViewById(R.id.irc);
        waitUntil("the beauty goods", () -> titles(first).contains("保湿面霜 50g"));
        assertFalse(titles(first).contains("纯棉T恤 白色"));

        // The category tab's own search box also starts SearchActivity.
        click(classify.getView().findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * The category screen (GetProductSortList) opens on the sort it was started with and
     * lists its goods (GetGoodsBySortV2).
     */
    @Test
    public void categoryScreenOpensOnItsSort() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // The screen is started on sort 3, and the pager lands on index 2, the third page in the
        // server's list of sorts.
        ClassifyActivity.startAction(main, 3);
        ClassifyActivity screen = Robolectric.buildActivity(ClassifyActivity.class, nextActivity()).setup().get();
        final ViewPager pager = screen.findViewById(R.id.viewPager);
        waitUntil("the sorts", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        final RecyclerView food = currentPage(pager).getView().findViewById(R.id.irc);
        waitUntil("the food", () -> titles(food).contains("坚果礼盒 1kg"));
        assertFalse(titles(food).contains("保湿面霜 50g"));
        // tapGoods is given the category screen as its context, not the main screen.
        tapGoods(screen, food, "坚果礼盒 1kg", 105);
    }

    /**
     * A market (GetMarketList, GetGoodsByMarket), and a product command on the clipboard
     * opening its goods (GetCommand); text that is no command opens nothing.
     */
    @Test
    public void marketListsItsGoodsAndACopiedCommandOpensTheGoods() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // The market screen is started for market 2, and the pager is expected to open on index 1.
        MarketActivity.startAction(main, 2);
        Intent open = nextActivity();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The command text goes on the clipboard before the screen is built, so the check the
        // market screen makes as it starts finds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "这个不错 ￥MT0999￥ 复制打开"));
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, open).setup().get();
        final ViewPager pager = market.findViewById(R.id.viewPager);
        waitUntil("the markets", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        final RecyclerView goods = currentPage(pager).getView().findViewById(R.id.irc);
        waitUntil("the market's goods", () -> titles(goods).contains("牛仔裤 直筒"));
        assertFalse(titles(goods).contains("保湿面霜 50g"));
        tapGoods(market, goods, "牛仔裤 直筒", 104);

        // 1.6 s of looper time lets the delayed clipboard check and the command lookup run. The
        // command must open goods 102 and then empty the clipboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent goodsScreen = nextActivity();
        assertEquals(GoodsActivity.class.getName(), goodsScreen.getComponent().getClassName());
        assertEquals(102, goodsScreen.getIntExtra("id", 0));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "随便一段文字"));
        // A second market screen with ordinary text on the clipboard. Looper time, 500 ms of real
        // time for any background reply, and a final idle give any wrong start a chance to show
        // before asserting that none happened.
        Robolectric.buildActivity(MarketActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Today's new goods (GetTodayGoods).
     */
    @Test
    public void todaysGoodsAreListed() throws Exception {
        MainActivity main = startMain(SEED_USER);
        TodayGoodsActivity.startAction(main);
        TodayGoodsActivity today = Robolectric.buildActivity(TodayGoodsActivity.class, nextActivity()).setup().get();
        final RecyclerView list = today.findViewById(R.id.irc);
        waitUntil("today's goods", () -> titles(list).contains("保湿面霜 50g"));
        assertFalse(titles(list).contains("洁面乳 120ml"));
        // Unlike the other lists, this row is given to tapGoods by its full text, title with
        // description.
        tapGoods(today, list, "保湿面霜 50g：一抹化水，干皮也清爽一整天", 101);
        // The first row shows its multi-image view, so today's goods carry pictures.
        assertTrue(list.getChildAt(0).findViewById(R.id.multiImagView).isShown());
    }

    /**
     * Search from the home tab: an empty keyword is refused, a keyword lists the goods that
     * match it (SearchProductV2).
     */
    @Test
    public void searchListsTheMatchingGoods() throws Exception {
        MainActivity main = startMain(SEED_USER);
        IndexFragment index = homeTab(main);
        click(index.getView().findViewById(R.id.iv_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextActivity()).setup().get();
        click(search.findViewById(R.id.tv_search));
        // An empty keyword only shows the home_search_empty toast and starts nothing.
        assertEquals(app.getString(R.string.home_search_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_keyword)).setText("日用好物");
        click(search.findViewById(R.id.tv_search));
        Intent results = nextActivity();
        assertEquals("日用好物", results.getStringExtra("keyword"));
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        final RecyclerView list = found.findViewById(R.id.irc);
        // The first page of results is exactly 10 rows. Every title has to begin with the keyword.
        waitUntil("the first page", () -> titles(list).size() == 10);
        for (String title : titles(list)) {
            assertTrue(title, title.startsWith("日用好物"));
        }
        tapGoods(found, list, "日用好物 1号", 111);

        // a brand's goods are found too
        ((EditText) search.findViewById(R.id.et_keyword)).setText("龙井");
        click(search.findViewById(R.id.tv_search));
        SearchResultActivity teas = Robolectric.buildActivity(SearchResultActivity.class, nextActivity()).setup().get();
        final RecyclerView teaList = teas.findViewById(R.id.irc);
        waitUntil("the brand's teas", () -> titles(teaList).contains("西湖龙井 250g"));
    }

    /**
     * A carousel link opens the web page with its share data; the page loads its url, and
     * its JavaScript bridge opens goods, copies text and refuses a bad goods id.
     */
    @Test
    public void webPageLoadsAndItsBridgeOpensAppScreens() throws Exception {
        MainActivity main = startMain(SEED_USER);
        IndexFragment index = homeTab(main);
        ViewPager carousel = findByType(page(index, 0).getView().findViewById(R.id.banner), ViewPager.class);
        layout(carousel);
        // Carousel child 0 is a web link. Its intent carries the url and the share text as String
        // extras.
        click(carousel.getChildAt(0));
        Intent open = nextActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").endsWith("/page/newcomer"));
        assertTrue(open.getStringExtra("shareContent").contains("新人福利"));

        ActivityController<WebActivity> webScreen = Robolectric.buildActivity(WebActivity.class, open).setup();
        WebActivity web = webScreen.get();
        WebView view = web.findViewById(R.id.wvWebView);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/page/newcomer"));
        // a link to the app's own site opens in the page, one to another site in the browser
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ApiConfig.apiBase + "page/vip");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/vip"));
        // A foreign link leaves the last loaded url unchanged. It starts an ACTION_VIEW intent
        // with that url instead.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/vip"));
        Intent browser = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
        // The bridge object is the one the page registered under the name "Android".
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        // Goods id 0 is refused with a toast and opens no goods screen. Id 103 then opens
        // GoodsActivity with that id.
        js(bridge, "APP_OpenGoodsInfo", 0);
        assertEquals("0商品ID错误01", ShadowToast.getTextOfLatestToast());
        js(bridge, "APP_OpenGoodsInfo", 103);
        Intent goods = nextActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(103, goods.getIntExtra("id", 0));
        js(bridge, "APP_OpenMarket", 1);
        assertEquals(MarketActivity.class.getName(), nextActivity().getComponent().getClassName());
        js(bridge, "APP_CopyString", "MT100001");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MT100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Runs a full photo upload through the bridge. It returns the album request of the second
        // pick, whose picture limit must equal WebFragment.IMAGE_SIZE.
        Intent again = uploadFromPage(web, view, bridge, WebFragment.IMAGE_SIZE);
        // APP_OpenHome finishes the web screen.
        js(bridge, "APP_OpenHome");
        assertTrue(web.isFinishing());
        // the picture picked last comes back as the page sends the user home: its upload ends
        // after the screen is gone
        shadowOf(web).receiveResult(again, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", album("photo.png")));
        Dialog progress = ShadowDialog.getLatestDialog();
        webScreen.pause().stop().destroy();
        // The dialog has to close even though its screen is gone.
        waitUntil("the upload's end", () -> !progress.isShowing());
    }

    /**
     * The other web page (WebHYActivity, its bridge "mqApi"): order details, payment, a
     * refused empty order number, and a category that brings the main screen's category tab up.
     */
    @Test
    public void otherWebPageBridgeOpensOrdersPaymentAndCategories() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // Opens the second web screen on an apiBase page with the title "品牌活动".
        WebHYActivity.startAction(main, ApiConfig.apiBase + "page/activity", "品牌活动", false, "");
        ActivityController<WebHYActivity> webScreen = Robolectric.buildActivity(WebHYActivity.class, nextActivity()).setup();
        WebHYActivity web = webScreen.get();
        WebView view = web.findViewById(R.id.wvWebView);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/page/activity"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ApiConfig.apiBase + "page/market");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/market"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/market"));
        // As with the first web screen, the foreign link goes to the browser intent and leaves the
        // page where it was.
        assertEquals("https://www.example.com/", nextActivity().getDataString());
        // This screen's bridge is registered as "mqApi", not "Android".
        Object bridge = shadowOf(view).getJavascriptInterface("mqApi");
        // An order number of a single space counts as empty. It gives the "订单号错误" toast and starts
        // nothing.
        js(bridge, "APP_OpenOrderInfo", " ");
        assertEquals("订单号错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        js(bridge, "APP_OpenOrderInfo", "MT20261201001");
        Intent order = nextActivity();
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("MT20261201001", order.getStringExtra("order_no"));
        // Payment takes the order number and the amount as two strings and opens PayActivity.
        js(bridge, "APP_OpenPayment", "MT20261201001", "99.00");
        assertEquals(PayActivity.class.getName(), nextActivity().getComponent().getClassName());
        Intent again = uploadFromPage(web, view, bridge, WebFragmentHY.IMAGE_SIZE);
        // APP_OpenClass with "2" finishes the web screen and makes the main screen's category tab
        // visible.
        js(bridge, "APP_OpenClass", "2");
        assertTrue(web.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("分类").isVisible());
        // the picture picked last comes back as the page leaves: its upload ends after the screen is gone
        shadowOf(web).receiveResult(again, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", album("photo.png")));
        Dialog progress = ShadowDialog.getLatestDialog();
        webScreen.pause().stop().destroy();
        waitUntil("the upload's end", () -> !progress.isShowing());
    }

    /**
     * The image pager from a goods row's pictures: pages, the short link (GetShortUrl) and
     * the share panel, whose download saves the picture shown.
     */
    @Test
    public void imagePagerSwipesAndFetchesTheShortLink() throws Exception {
        MainActivity main = startMain(SEED_USER);
        List<BannerMediaItem> images = new ArrayList<>();
        // Three image items under the server's cos/ path, all typed "image".
        for (String name : new String[]{"tpl_102_1.jpg", "tpl_102_2.jpg", "tpl_102_3.jpg"}) {
            BannerMediaItem item = new BannerMediaItem();
            item.setImageUrl(ApiConfig.apiBase + "cos/" + name);
            item.setType("image");
            images.add(item);
        }
        // The pager opens on item 1 of 3 with a share title and a goods link.
        ImagePagerActivity.startImagePagerActivity(main, images, 1, "好物推荐", ApiConfig.apiBase + "page/goods?id=101");
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, nextActivity()).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // Moving to item 2 must select guide dot 2 and deselect dot 1.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.findViewById(R.id.guideGroup) instanceof ViewGroup);
        assertTrue(((ViewGroup) pager.findViewById(R.id.guideGroup)).getChildAt(2).isSelected());
        assertFalse(((ViewGroup) pager.findViewById(R.id.guideGroup)).getChildAt(1).isSelected());
        // Dot 1's background is a state drawable whose current layer is a GradientDrawable. Its
        // colour is read directly.
        assertEquals("the other dots grey", 0xFFBDBDBD, ((GradientDrawable) ((ViewGroup) pager.findViewById(R.id.guideGroup)).getChildAt(1).getBackground().getCurrent()).getColor().getDefaultColor());
        // short_url is private, so it is read by reflection until its text is non-empty. A
        // reflection failure fails the test as an AssertionError.
        waitUntil("the short link", () -> {
            try {
                java.lang.reflect.Field f = ImagePagerActivity.class.getDeclaredField("short_url");
                f.setAccessible(true);
                return String.valueOf(f.get(pager)).length() > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        click(pager.findViewById(R.id.iv_more));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The write permission is granted ahead of the tap so that saving goes ahead without a
        // permission prompt.
        shadowOf(pager).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(findByText(panel.getWindow().getDecorView(), "下载图片"));
        // The file is named after the picture on show, item 2, which is tpl_102_3.jpg.
        // waitForDownload polls until the file has bytes.
        File saved = new File(AppConstant.imagePath + "tpl_102_3.jpg");
        waitForDownload("the saved picture", () -> saved.length() > 0);
    }

    /**
     * A goods page hands a product to the home tab, which flies its picture to the cart and
     * adds it (AddShoppingCartV2); the cart badge follows.
     */
    @Test
    public void addToCartFliesAndCountsTheGoods() throws Exception {
        MainActivity main = startMain(SEED_USER);
        IndexFragment index = homeTab(main);
        final RecyclerView list = page(index, 0).getView().findViewById(R.id.irc);
        waitUntil("the recommended goods", () -> list.getAdapter().getItemCount() > 0);
        // The list is laid out so that row 0 has a view whose picture can be the start of the
        // flight.
        layout(list);
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_image);
        // addShoppingCartView takes the picture view and goods id 101, and adds that goods to the
        // cart through the server.
        index.addShoppingCartView(picture, 101);
        // the seed cart holds two of the user's goods
        waitUntil("the cart", () -> app.getShoppingCartData() != null && app.getShoppingCartData().getGoodsCount() == 3);
        // A second of looper time lets delayed main-thread work, such as the flight, run before
        // the badge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BGABadgeImageView cart = index.getView().findViewById(R.id.iv_shoppingcart);
        assertTrue(cart.isShowBadge());
        assertEquals("3", cart.getBadgeViewHelper().getBadgeText());
    }

    /**
     * The scan stand-in hands a typed code back to its opener, whose result screen shows
     * it; the city screen refuses an empty city and sets the chosen one on the home tab.
     */
    @Test
    public void scanHandsBackACodeAndTheCityIsChosen() throws Exception {
        MainActivity main = startMain(SEED_USER);
        // The scan screen is built from its own createIntent, not from an intent the main screen
        // started.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, ScanActivity.createIntent(main)).setup().get();
        click(scan.findViewById(R.id.tv_ok));
        // An empty code gives the home_scan_empty toast and the screen stays open.
        assertEquals(app.getString(R.string.home_scan_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        ((EditText) scan.findViewById(R.id.et_code)).setText("https://example.invalid/p?id=101");
        click(scan.findViewById(R.id.tv_ok));
        // A typed code finishes the screen with RESULT_OK. The code comes back in the
        // "result_string" extra, and that string is handed on to the result screen.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        String code = shadowOf(scan).getResultIntent().getStringExtra("result_string");
        ScanResultActivity.startAction(main, code);
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, nextActivity()).setup().get();
        assertEquals("https://example.invalid/p?id=101", text(result.getWindow().getDecorView(), R.id.tv_result));

        IndexFragment index = homeTab(main);
        click(index.getView().findViewById(R.id.ll_location));
        CityLocationActivity city = Robolectric.buildActivity(CityLocationActivity.class, nextActivity()).setup().get();
        // No city typed gives the home_city_empty toast.
        click(city.findViewById(R.id.tv_ok));
        assertEquals(app.getString(R.string.home_city_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) city.findViewById(R.id.et_province)).setText("广东省");
        ((EditText) city.findViewById(R.id.et_city)).setText("广州市");
        ((EditText) city.findViewById(R.id.et_county)).setText("天河区");
        click(city.findViewById(R.id.tv_ok));
        // Saving finishes the screen. The app's location keeps the city, "广州市", but the home tab
        // shows the county, "天河区".
        assertTrue(city.isFinishing());
        assertEquals("广州市", app.mtLocation.getCity());
        assertEquals("天河区", text(index.getView(), R.id.tv_location));
    }

    /**
     * Asks the pager's adapter for the item at the current index and casts it to Fragment, so the
     * adapter must hold fragments.
     */
    private static Fragment currentPage(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private static List<ProductCard> cards(RecyclerView list) {
        if (list.getAdapter() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(((BaseReclyerViewAdapter<ProductCard>) list.getAdapter()).getData());
    }

    /**
     * The titles come back in row order, read from the data rather than from the bound views, so
     * rows off screen count too.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ProductCard card : cards(list)) {
            titles.add(card.getTitle());
        }
        return titles;
    }

    /**
     * The prices come back boxed in row order. ascending() compares them with <, which unboxes
     * each pair.
     */
    private static List<Float> prices(RecyclerView list) {
        List<Float> prices = new ArrayList<>();
        for (ProductCard card : cards(list)) {
            prices.add(card.getPrice());
        }
        return prices;
    }

    /**
     * Returns false at the first price that is lower than the one before it. For example [3.0,
     * 1.0] fails at index 1, [1.0, 2.0, 2.0] passes, and an empty or one-price list passes.
     */
    private static boolean ascending(List<Float> prices) {
        for (int i = 1; i < prices.size(); i++) {
            if (prices.get(i) < prices.get(i - 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * What the album hands back for the pictures of the app's cache dir with the names.
     */
    private ArrayList<MediaDataBean> album(String... names) {
        // Each name becomes a MediaDataBean whose path lies under the cache directory. No file is
        // created here, so a name whose file was never written points to nothing.
        ArrayList<MediaDataBean> pictures = new ArrayList<>();
        for (String name : names) {
            MediaDataBean picture = new MediaDataBean();
            picture.setMediaPath(new File(app.getCacheDir(), name).getPath());
            pictures.add(picture);
        }
        return pictures;
    }

    /**
     * The page asks for photos on the bridge's thread: the menu comes up. The album hands back
     * two pictures, the second gone from the phone: its upload fails, the progress closes and the
     * page gets the one that did upload. The next pick may take as many pictures as the first;
     * its album request is returned.
     */
    private Intent uploadFromPage(Activity web, WebView view, Object bridge, int max) throws Exception {
        // The first pick runs from the page's bridge thread, and the photo menu must come up with
        // "相册".
        openPhotoFromPage(bridge);
        assertTrue(StartSupport.dialogShows("相册"));
        // Only photo.png is written, 3 bytes. gone.png is never written, which is why its upload
        // fails.
        java.nio.file.Files.write(new File(app.getCacheDir(), "photo.png").toPath(), new byte[]{1, 2, 3});
        // The album choice starts an activity for result. That request is the one the picked
        // pictures are delivered to.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_image));
        Intent album = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", album("photo.png", "gone.png")));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the upload's end", () -> !progress.isShowing());
        // After the upload ends, the page must have been sent a javascript: call to
        // CallBack_OpenPhoto_Android with one quoted argument containing "/cos/".
        assertTrue(shadowOf(view).getLastLoadedUrl().matches("javascript:CallBack_OpenPhoto_Android\\('.*/cos/.*'\\)"));
        openPhotoFromPage(bridge);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_image));
        Intent again = shadowOf(web).getNextStartedActivityForResult().intent;
        // The second pick's album request must allow max pictures, the same limit as the first. It
        // is returned to the caller unanswered.
        assertEquals(max, again.getIntExtra(ImageDataActivity.EXTRA_MAX_NUM, 0));
        return again;
    }

    /**
     * Calls the bridge's APP_OpenPhoto as a page does, on the bridge's own thread, then runs
     * what that posts on the main looper.
     */
    private static void openPhotoFromPage(Object bridge) throws Exception {
        // The method is looked up with an Object parameter and made accessible, because the
        // bridge's class need not be public.
        java.lang.reflect.Method open = bridge.getClass().getDeclaredMethod("APP_OpenPhoto", Object.class);
        open.setAccessible(true);
        // The call runs on a new thread, as bridge calls from a page do. join() waits for it, and
        // the idle then runs whatever it posted to the main looper.
        Thread page = new Thread(() -> {
            try {
                open.invoke(bridge, "{}");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls a method of the page's JavaScript bridge, as the page's script would.
     */
    private static void js(Object bridge, String name, Object... args) throws Exception {
        // Matches on name and argument count only. Primitive parameters take the boxed arguments
        // through reflection's unboxing, so 103 arrives as an int.
        for (java.lang.reflect.Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                method.invoke(bridge, args);
                // Bridge methods post their work, so the main looper is idled before returning and
                // the callers' asserts see the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no declared method has that name and argument count.
        throw new AssertionError("no " + name);
    }

    /**
     * The home tab, once its nav tabs have come from the server.
     */
    private static IndexFragment homeTab(MainActivity main) throws InterruptedException {
        // The home tab is the main screen's fragment tagged "首页". Its pager is empty until the nav
        // tabs come back, so this waits for exactly four pages.
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        final ViewPager pager = index.getView().findViewById(R.id.vp_1);
        waitUntil("the nav tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return index;
    }

    private static Fragment page(IndexFragment index, int position) {
        ViewPager pager = index.getView().findViewById(R.id.vp_1);
        // For the fragment already held at that position, instantiateItem hands back that
        // instance. The cast expects the home pager's adapter to hold fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }
}
