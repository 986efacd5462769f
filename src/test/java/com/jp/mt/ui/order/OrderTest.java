/*
 * Robolectric tests drive the order screens end to end against a local server whose seed orders
 * all belong to one user. Each step starts a screen through its startAction or a tap, reads the
 * started intent with nextActivity, and builds the target activity from that intent.
 * Network-backed content is awaited with waitUntil polling instead of fixed sleeps. The tests
 * share the application from setUser, a plain host activity that launches screens, and the list of
 * detail controllers that tearDown winds down. Helpers find list fragments by their status and
 * expressStatus arguments, switch tabs, lay out rows, send raw touches and feed a generated
 * picture to the image picker through a content provider.
 */
package com.jp.mt.ui.order;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.clickDialog;
import static com.jp.mt.StartSupport.dialogShows;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.text;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.main.bean.AppVersionResult;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.me.activity.PayCompleteActivity;
import com.jp.mt.ui.order.activity.AsCreateActivity;
import com.jp.mt.ui.order.activity.AsExpressAddActivity;
import com.jp.mt.ui.order.activity.AsInfoActivity;
import com.jp.mt.ui.order.activity.AsTypeSelectActivity;
import com.jp.mt.ui.order.activity.MyMtOrderActivity;
import com.jp.mt.ui.order.activity.MyOrderActivity;
import com.jp.mt.ui.order.activity.OrderDryingActivity;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.order.adapter.MyMtOrderListAdapter;
import com.jp.mt.ui.order.frament.MyMtOrderFragment;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.laojiang.imagepickers.ui.grid.view.ImageDataActivity;
import com.mt.mmt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;

/**
 * The order lists, the order detail, the after-sales and the showcase page, against the
 * stand-in server's seed orders of user 1 (seed-order.json).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * A format string whose %s is filled with ApiConfig.apiBase, so im_url points at the server's
     * kf page. One test swaps the exact substring "\"im_type\":0" for IM fields, so that fragment
     * must stay as written.
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\",\"group_id\":2,\"im_type\":0,\"im_url\":\"%spage/kf\"}";
    /**
     * Order numbers of the seed, one per state the tests need: completed with logistics and an
     * approved return, a shop write-off order, shipped, unpaid past its pay window, and the newest
     * unpaid order.
     */
    private static final String DONE = "MT20261205000901";
    private static final String SHOP_USE = "MT20261210000903";
    private static final String SHIPPED = "MT20261212000904";
    private static final String EXPIRED = "MT20261216000906";
    private static final String UNPAID = "MT20261217000907";

    /**
     * Returned by setUser in setUp and replaced on every test; used for app info, the clipboard
     * service, the files directory and permission grants.
     */
    private AppApplication app;
    /**
     * The screen the tests open others from (the lists, the web pages and the detail are
     * activities too).
     */
    private Activity host;
    /**
     * The detail screens opened; an unpaid order's ticks its countdown until its screen is gone.
     */
    private final java.util.List<ActivityController<OrderInfoActivity>> details = new java.util.ArrayList<>();

    /**
     * The server starts first, then the seed user is set with apiBase filled in, then app info
     * with version_flag 1 and show_recommend_goods 0. A plain Activity is set up last, so each
     * startAction has a live context whose started intent nextActivity can read.
     */
    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = StartSupport.setUser(String.format(SEED_USER, ApiConfig.apiBase));
        app.setAppInfo(JsonUtils.fromJson("{\"version_flag\":1,\"show_recommend_goods\":0}", AppVersionResult.class));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<OrderInfoActivity> detail : details) {
            detail.pause().stop().destroy();
        }
    }

    /**
     * The orders by tab; an unpaid one cancelled, a shipped one received, a row opening the
     * detail, the logistics page and the goods' forward page; the other list's rows.
     */
    @Test
    public void ordersAreListedCancelledAndReceived() throws Exception {
        // Tab index 0 opens on the all-orders page; the screen is built from the intent this call
        // started, not from a new one.
        MyMtOrderActivity.startAction(host, 0);
        MyMtOrderActivity screen = Robolectric.buildActivity(MyMtOrderActivity.class, nextActivity()).setup().get();
        // The list fragments are told apart only by their status and expressStatus arguments;
        // "0"/"0" is the unfiltered page.
        RecyclerView all = list(screen, "0", "0");
        // Seven is every seed order of the user, in all states.
        waitUntil("all orders", () -> all.getAdapter().getItemCount() == 7);
        assertTrue(shows(screen.getWindow().getDecorView(), "我的推广订单"));
        assertFalse(shows(screen, "复制"));
        // Position 0 is the newest order, which is the unpaid one here; so the list sorts by order
        // time, latest first.
        View newest = row(screen, all, 0);
        assertEquals("花语", text(newest, R.id.tv_brand_name));
        assertEquals("待付款", text(newest, R.id.tv_status));
        assertEquals("共3件", text(newest, R.id.tv_goods_count));
        assertEquals("2026-12-17 08:00:00", text(newest, R.id.tv_time));
        // The hours part must read 00, so in the list the unpaid order is expected to have under
        // an hour of pay time left.
        assertTrue(text(newest, R.id.tv_count_down).matches("剩余支付时间 00:\\d\\d:\\d\\d"));

        // Tapping the brand name opens the detail, which carries the order number as the order_no
        // extra.
        tap(newest, "花语");
        Intent detail = nextActivity();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UNPAID, detail.getStringExtra("order_no"));

        // Unpaid: cancel the newest, after the confirmation.
        tab(screen, 1);
        RecyclerView unpaid = list(screen, "1", "1");
        waitUntil("the unpaid orders", () -> unpaid.getAdapter().getItemCount() == 2);
        View first = row(screen, unpaid, 0);
        assertFalse(shows(first, "确认收货"));
        tap(first, "取消订单");
        assertTrue(dialogShows("是否取消订单？"));
        clickDialog("确认取消");
        // After the confirmed cancel the list reloads to one row, and that row must be EXPIRED,
        // which shows the cancel removed the newest order.
        waitUntil("one unpaid order", () -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals(EXPIRED, ((com.jp.mt.ui.order.bean.MyOrder) ((com.jp.mt.ui.order.adapter.MyMtOrderListAdapter) unpaid.getAdapter()).get(0)).getOrderNo());

        // Shipped: the logistics page, the goods' forward page, then receipt.
        tab(screen, 3);
        RecyclerView shipped = list(screen, "2", "2");
        waitUntil("the shipped order", () -> shipped.getAdapter().getItemCount() == 1);
        View row = row(screen, shipped, 0);
        assertFalse(shows(row, "取消订单"));
        tap(row, "查看物流");
        Intent express = nextActivity();
        assertEquals(WebActivity.class.getName(), express.getComponent().getClassName());
        // Both the logistics button and the share button start activities; each intent is read
        // before the next tap so the two are not mixed up.
        assertEquals(ApiConfig.apiBase + "page/express", express.getStringExtra("url"));
        tap(row, "分享");
        Intent forward = nextActivity();
        assertEquals(TempletActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(200, forward.getIntExtra("goodsId", 0));
        tap(row, "确认收货");
        assertTrue(dialogShows("是否确认收货？"));
        clickDialog("确认");
        // The toast is awaited before the emptied list, since the list empties only after the
        // receipt call returns and the tab reloads.
        waitUntil("the receipt", () -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the shipped tab emptied", () -> shipped.getAdapter().getItemCount() == 0);
        tab(screen, 4);
        RecyclerView done = list(screen, "3", "2");
        // Three received orders: the one just received plus the seed's earlier ones.
        waitUntil("the received orders", () -> done.getAdapter().getItemCount() == 3);

        // The other order list: the receiver line, shipping and logistics buttons.
        MyOrderActivity.startAction(host, 2);
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class, nextActivity()).setup().get();
        assertTrue(shows(mine.getWindow().getDecorView(), "我的订单"));
        RecyclerView toShip = list(mine, "2", "1");
        waitUntil("the orders to ship", () -> toShip.getAdapter().getItemCount() == 1);
        View paid = row(mine, toShip, 0);
        // In the list the receiver's name, phone and address are joined with single spaces.
        assertEquals("王小美 13800000001 广东省深圳市南山区科技园一路1号", text(paid, R.id.tv_address));
        assertEquals("小美", text(paid, R.id.tv_user_name));
        assertFalse(shows(paid, "查看物流"));
        tap(paid, "去发货");
        // The ship action starts a screen with the paid order's number as order_no.
        assertEquals("MT20261215000905", nextActivity().getStringExtra("order_no"));
        tab(mine, 4);
        RecyclerView received = list(mine, "3", "2");
        waitUntil("the received orders", () -> received.getAdapter().getItemCount() == 3);
        View latest = row(mine, received, 0);
        tap(latest, "查看物流");
        assertEquals(ApiConfig.apiBase + "page/express", nextActivity().getStringExtra("url"));
    }

    /**
     * An unpaid order's detail with its pay countdown and pay; a received one with its
     * logistics, bottom action, copy and customer service; a shop order's write-off QR.
     */
    @Test
    public void orderDetailPaysShowsLogisticsAndWriteOff() throws Exception {
        OrderInfoActivity unpaid = detail(UNPAID);
        waitUntil("the unpaid order", () -> "待付款".equals(text(unpaid, R.id.tv_order_status)));
        // The payment amount carries the currency sign here; the pay intent below carries the bare
        // number as a string.
        assertEquals("￥87.00", text(unpaid, R.id.tv_payment_amount));
        assertEquals("2026-12-17 08:00:00", text(unpaid, R.id.tv_order_time));
        assertEquals("暂无快递信息", text(unpaid, R.id.tv_express_name_top));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_menu_pay).getVisibility());
        // Unlike the list, any hours value is accepted here; the wait covers the first countdown
        // tick.
        waitUntil("the countdown", () -> text(unpaid, R.id.tv_count_down).matches("剩余支付时间 \\d\\d:\\d\\d:\\d\\d"));
        tap(unpaid.getWindow().getDecorView(), "立即支付");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(UNPAID, pay.getStringExtra("orderNo"));
        assertEquals("87.00", pay.getStringExtra("amount"));
        // The WeChat stand-in takes no payment: the result screen says so, the order stays unpaid.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The order number is not printed on the pay screen.
        assertFalse(shows(payScreen, "MT"));
        tap(payScreen.getWindow().getDecorView(), "微信支付");
        Intent result = nextActivity();
        // The result screen is matched by its class name as a literal; payResult must be the
        // failure constant, since no payment is taken.
        assertEquals("com.jp.mt.ui.me.activity.PayCompleteActivity", result.getComponent().getClassName());
        assertEquals(AppConstant.WX_PAY_RESULT_FAIL, result.getStringExtra("payResult"));
        // A fresh detail screen reloads the order from the server, which shows the state stayed
        // unpaid; it is tracked for tearDown like the first.
        OrderInfoActivity still = detail(UNPAID);
        waitUntil("the order again", () -> "待付款".equals(text(still, R.id.tv_order_status)));

        OrderInfoActivity done = detail(DONE);
        waitUntil("the received order", () -> "已完成".equals(text(done, R.id.tv_order_status)));
        assertEquals("顺丰速运", text(done, R.id.tv_express_name_top));
        assertEquals("SF1234567890", text(done, R.id.tv_express_no_top));
        assertEquals("王小美", text(done, R.id.tv_name));
        assertEquals("微信支付", text(done, R.id.tv_pay_type));
        assertEquals("2026-12-05 10:13:02", text(done, R.id.tv_pay_time));
        assertEquals(View.GONE, done.findViewById(R.id.ll_menu_pay).getVisibility());
        // The logistics row opens the same express page as the list's button.
        click(done.findViewById(R.id.ll_kuaidi));
        assertEquals(ApiConfig.apiBase + "page/express", nextActivity().getStringExtra("url"));
        LinearLayout bar = done.findViewById(R.id.ll_bar);
        // The invoice action is read as the last child of the bottom bar, so adding actions after
        // it would break this lookup.
        TextView invoice = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("开具发票", invoice.getText().toString());
        click(invoice);
        Intent page = nextActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.apiBase + "page/invoice", page.getStringExtra("url"));
        // The copied receiver text is comma-separated, unlike the list's space-joined line.
        tap(done.getWindow().getDecorView(), "复制收件人信息");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("王小美,13800000001,广东省深圳市南山区科技园一路1号", clip.getText().toString());
        // With im_type 0 customer service opens a web page titled with the button's text, at the
        // user's im_url.
        tap(done.getWindow().getDecorView(), "客服");
        Intent kf = nextActivity();
        assertEquals(WebActivity.class.getName(), kf.getComponent().getClassName());
        assertEquals("客服", kf.getStringExtra("title"));
        assertEquals(ApiConfig.apiBase + "page/kf", kf.getStringExtra("url"));
        // im_type 2: the chat, signed in with the user's own IM account.
        StartSupport.setUser(String.format(SEED_USER, ApiConfig.apiBase).replace("\"im_type\":0", "\"im_type\":2,\"im_account\":\"mt_im_1\",\"im_pwd\":\"im_pwd_1\""));
        tap(done.getWindow().getDecorView(), "客服");
        assertEquals(ChatActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The IM client must be signed in with the account taken from the new user JSON.
        assertEquals("mt_im_1", JMessageClient.loggedInUser());

        OrderInfoActivity shop = detail(SHOP_USE);
        // A shop-use order shows its validity range in place of an address; the wait ends once
        // that range is loaded.
        waitUntil("the shop order", () -> "2026-12-01 至 2027-06-30".equals(text(shop, R.id.tv_time)));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_shop_use).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_qrcode).getVisibility());
        // The QR is expected as a BitmapDrawable, so any other drawable type fails the cast. A
        // width over 100 shows a real image was drawn.
        Bitmap qr = ((BitmapDrawable) ((ImageView) shop.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertTrue(qr.getWidth() > 100);

        // The pay result's "to orders" opens the main screen's order tab; a list pulled down reloads
        MainActivity main = StartSupport.startMain(String.format(SEED_USER, ApiConfig.apiBase));
        // The pay result screen is built from the result intent saved earlier in this test.
        PayCompleteActivity complete = Robolectric.buildActivity(PayCompleteActivity.class, result).setup().get();
        click(complete.findViewById(R.id.tv_to_orders));
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(StartSupport.visibleTab(main) instanceof MyMtOrderFragment);
        RecyclerView all = list(main, "0", "0");
        waitUntil("all orders", () -> all.getAdapter().getItemCount() == 7);
        // The fragment's own view is needed because loadedTip and refreshLayout sit outside the
        // RecyclerView.
        View orders = findList(main.getSupportFragmentManager().getFragments(), "0", "0").getView();
        assertEquals(View.GONE, orders.findViewById(R.id.loadedTip).getVisibility());
        // The first item is kept by identity. After the pull the wait ends only when position 0
        // holds a new object, so a reload that replaced the items passes and one that changed
        // nothing does not; the count stays seven.
        final Object newest = ((MyMtOrderListAdapter) all.getAdapter()).get(0);
        StartSupport.pull(orders.findViewById(R.id.refreshLayout));
        waitUntil("the orders again", () -> ((MyMtOrderListAdapter) all.getAdapter()).get(0) != newest);
        assertEquals(7, all.getAdapter().getItemCount());
    }

    /**
     * A return applied for with a picture uploaded to the stand-in, then withdrawn; an
     * approved return's address copied and its shipment entered.
     */
    @Test
    public void afterSaleIsAppliedWithdrawnAndShipped() throws Exception {
        OrderInfoActivity shipped = detail(SHIPPED);
        // The after-sales entry shows only once the order has loaded, so its visibility is the
        // load signal.
        waitUntil("the shipped order", () -> shipped.findViewById(R.id.tv_shouhou).getVisibility() == View.VISIBLE);
        tap(shipped.getWindow().getDecorView(), "申请售后");
        Intent select = nextActivity();
        assertEquals(AsTypeSelectActivity.class.getName(), select.getComponent().getClassName());
        AsTypeSelectActivity types = Robolectric.buildActivity(AsTypeSelectActivity.class, select).setup().get();
        RecyclerView rvType = types.findViewById(R.id.rv_type);
        // A shipped order offers two service types; index 1 is the return with refund, passed on
        // as serviceType 1 with the paid amount as a string.
        waitUntil("the service types", () -> rvType.getAdapter() != null && rvType.getAdapter().getItemCount() == 2);
        // A layout pass is needed before getChildAt, or the RecyclerView has no child views yet.
        layout(types.getWindow().getDecorView());
        View returnRow = rvType.getChildAt(1);
        assertEquals("退货退款", text(returnRow, R.id.tv_title));
        tap(returnRow, "退货退款");
        Intent apply = nextActivity();
        assertEquals(1, apply.getIntExtra("serviceType", -1));
        assertEquals("128.00", apply.getStringExtra("amount"));

        AsCreateActivity form = Robolectric.buildActivity(AsCreateActivity.class, apply).setup().get();
        waitUntil("the return types", () -> "快递寄回".equals(text(form, R.id.tv_return_type)));
        // The goods-state row is hidden for a return but shown for a refund only, as the last test
        // checks.
        assertEquals(View.GONE, form.findViewById(R.id.ll_main_goods_type).getVisibility());
        // Submitting first without a reason and then without a picture shows each prompt in turn;
        // the reason check comes before the picture check.
        tap(form.getWindow().getDecorView(), "提交");
        assertTrue(shows(form.getWindow().getDecorView(), "请选择售后原因"));

        pickReason(form);
        assertEquals("商品质量问题", text(form, R.id.tv_reason));
        tap(form.getWindow().getDecorView(), "提交");
        assertTrue(shows(form.getWindow().getDecorView(), "请上传凭证"));

        // The plus tile, the album, the picker stand-in handing back the newest picture.
        File picture = picture();
        // The provider is registered under the "media" authority, and path is set before the
        // picker queries it, which happens only when the album is opened.
        Robolectric.setupContentProvider(NewestPicture.class, "media");
        NewestPicture.path = picture.getAbsolutePath();
        RecyclerView grid = form.findViewById(R.id.rcvImg);
        layout(form.getWindow().getDecorView());
        // The grid reacts to gestures rather than click listeners, so a raw down/up is sent; with
        // no pictures, child 0 is the plus tile.
        touch(grid, grid.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_image));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageDataActivity.class.getName(), pick.intent.getComponent().getClassName());
        // create() alone is enough for the picker to read the provider and set its result, which
        // is then handed to the form as an activity result.
        ImageDataActivity picker = Robolectric.buildActivity(ImageDataActivity.class, pick.intent).create().get();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two items: the chosen picture and the plus tile after it.
        waitUntil("the picture in the grid", () -> grid.getAdapter().getItemCount() == 2);

        ((EditText) form.findViewById(R.id.et_content)).setText("包装破损");
        tap(form.getWindow().getDecorView(), "提交");
        waitUntil("the application", () -> "售后申请已提交，请等待商家审核".equals(ShadowToast.getTextOfLatestToast()));

        // A new detail screen reloads the order and now shows the entry for viewing the
        // after-sales case in place of applying.
        OrderInfoActivity again = detail(SHIPPED);
        waitUntil("the after-sale entry", () -> again.findViewById(R.id.tv_shouhou_view).getVisibility() == View.VISIBLE);
        tap(again.getWindow().getDecorView(), "查看售后");
        AsInfoActivity progress = Robolectric.buildActivity(AsInfoActivity.class, nextActivity()).setup().get();
        waitUntil("the progress", () -> "等待商家审核".equals(text(progress, R.id.tv_nodeTitle)));
        assertEquals("售后原因：商品质量问题", text(progress, R.id.tv_remarkTitle));
        assertEquals("包装破损", text(progress, R.id.tv_remarkDesc));
        // No return address is shown before the shop approves the return.
        assertFalse(shows(progress, "退货地址"));
        tap(progress.getWindow().getDecorView(), "撤销申请");
        clickDialog("确认");
        waitUntil("the withdrawal", () -> "售后已撤销".equals(text(progress, R.id.tv_nodeTitle)));
        assertFalse(shows(progress, "撤销申请"));
        // After withdrawal the step view is hidden and the withdraw action disappears.
        assertEquals(View.GONE, progress.findViewById(R.id.stepView).getVisibility());

        // The seed's approved return: address, then the shipment back.
        AsInfoActivity.startAction(host, DONE);
        AsInfoActivity approved = Robolectric.buildActivity(AsInfoActivity.class, nextActivity()).setup().get();
        waitUntil("the approved return", () -> "商家已同意退货".equals(text(approved, R.id.tv_nodeTitle)));
        tap(approved.getWindow().getDecorView(), "复制地址");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("暖居售后,075500000011,浙江省杭州市余杭区仓前街道文一西路10号 暖居退货仓", clip.getText().toString());
        tap(approved.getWindow().getDecorView(), "填写退货物流");
        ShadowActivity.IntentForResult add = shadowOf(approved).getNextStartedActivityForResult();
        // The shipment screen is started for a result and receives the after-sales number, not the
        // order number.
        assertEquals("AS2026120500090101", add.intent.getStringExtra("asOrderNo"));
        AsExpressAddActivity shipment = Robolectric.buildActivity(AsExpressAddActivity.class, add.intent).setup().get();
        ((EditText) shipment.findViewById(R.id.et_express_name)).setText("顺丰速运");
        ((EditText) shipment.findViewById(R.id.et_express_no)).setText("SF99887766");
        tap(shipment.getWindow().getDecorView(), "提交");
        // The screen finishes only after the server accepts the shipment; its result is then
        // handed back so the approved screen reloads to the refund step.
        waitUntil("the shipment", shipment::isFinishing);
        shadowOf(approved).receiveResult(add.intent, shadowOf(shipment).getResultCode(), shadowOf(shipment).getResultIntent());
        waitUntil("the refund step", () -> "等待商家退款".equals(text(approved, R.id.tv_nodeTitle)));
        assertFalse(shows(approved, "复制地址"));
    }

    /**
     * A return refused for its amount, then sent again with a second picture added: the
     * added picture is uploaded before the request goes out again.
     */
    @Test
    public void afterSaleSentAgainUploadsAddedPicture() throws Exception {
        OrderInfoActivity shipped = detail(SHIPPED);
        waitUntil("the shipped order", () -> shipped.findViewById(R.id.tv_shouhou).getVisibility() == View.VISIBLE);
        tap(shipped.getWindow().getDecorView(), "申请售后");
        AsTypeSelectActivity types = Robolectric.buildActivity(AsTypeSelectActivity.class, nextActivity()).setup().get();
        RecyclerView rvType = types.findViewById(R.id.rv_type);
        waitUntil("the service types", () -> rvType.getAdapter() != null && rvType.getAdapter().getItemCount() == 2);
        layout(types.getWindow().getDecorView());
        // Index 1 is again the return with refund, matching the order seen in the previous test.
        tap(rvType.getChildAt(1), "退货退款");
        AsCreateActivity form = Robolectric.buildActivity(AsCreateActivity.class, nextActivity()).setup().get();
        waitUntil("the return types", () -> "快递寄回".equals(text(form, R.id.tv_return_type)));
        pickReason(form);
        Robolectric.setupContentProvider(NewestPicture.class, "media");
        NewestPicture.path = picture().getAbsolutePath();
        RecyclerView grid = form.findViewById(R.id.rcvImg);
        // Plus tile at position 0 for the first picture; after one picture it moves to position 1,
        // hence pick(form, grid, 1) later.
        pick(form, grid, 0);
        waitUntil("the picture in the grid", () -> grid.getAdapter().getItemCount() == 2);
        ((EditText) form.findViewById(R.id.et_amount)).setText("999");
        tap(form.getWindow().getDecorView(), "提交");
        waitUntil("the refusal", () -> shows(form.getWindow().getDecorView(), "退款金额不能超过实付金额￥128.00"));

        ((EditText) form.findViewById(R.id.et_amount)).setText("128.00");
        pick(form, grid, 1);
        waitUntil("the second picture in the grid", () -> grid.getAdapter().getItemCount() == 3);
        // The dialog record is cleared so the latest dialog after submit must come from this
        // submit; a dialog with a donut progress view shows an upload ran for the added picture.
        ShadowDialog.reset();
        tap(form.getWindow().getDecorView(), "提交");
        waitUntil("the application", () -> "售后申请已提交，请等待商家审核".equals(ShadowToast.getTextOfLatestToast()));
        Dialog upload = ShadowDialog.getLatestDialog();
        assertNotNull("the added picture was not uploaded", upload);
        assertNotNull(upload.findViewById(R.id.donut_progress));
    }

    /**
     * The showcase page of an order, saved as a picture to the gallery and shared.
     */
    @Test
    @Config(shadows = FramedWebView.class)
    public void showcasePageIsSavedAndShared() throws Exception {
        OrderInfoActivity done = detail(DONE);
        waitUntil("the order", () -> "已完成".equals(text(done, R.id.tv_order_status)));
        tap(done.getWindow().getDecorView(), "我要晒单");
        Intent open = nextActivity();
        assertEquals(OrderDryingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ApiConfig.apiBase + "page/drying", open.getStringExtra("url"));
        OrderDryingActivity page = Robolectric.buildActivity(OrderDryingActivity.class, open).setup().get();
        assertTrue(shows(page.getWindow().getDecorView(), "我要晒单"));

        layout(page.getWindow().getDecorView());
        // The saved file is named from the image directory, "qrcode_" and the order number, so
        // each order gets its own file.
        File saved = new File(AppConstant.imagePath + "qrcode_" + DONE + ".jpg");
        // Without storage permission the first download writes nothing; after the grant a second
        // layout and tap save the picture.
        tap(page.getWindow().getDecorView(), "下载");
        assertFalse(saved.exists());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        layout(page.getWindow().getDecorView());
        tap(page.getWindow().getDecorView(), "下载");
        waitUntil("the saved picture", () -> shows(page.getWindow().getDecorView(), "图片已下载到手机相册"));
        assertTrue(saved.length() > 0);
        // The page must have been drawn on the main thread only.
        assertFalse(FramedWebView.drawnOffTheMainThread);

        // The file is deleted so that the share path's own save can be observed; the share menu
        // hides its download row and closes on the share icon's click.
        assertTrue(saved.delete());
        tap(page.getWindow().getDecorView(), "分享");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_download).getVisibility());
        click(menu.findViewById(R.id.iv_wechat));
        assertFalse(menu.isShowing());
        waitUntil("the shared picture", saved::exists);
    }

    /**
     * Rules the jobs rest on: an expired unpaid order can no longer be paid; an unshipped order
     * offers a refund only, for goods not received, and no cancel; empty shipment fields send
     * nothing and a malformed number is refused.
     */
    @Test
    public void refusalsAndExpiry() throws Exception {
        // An expired unpaid order replaces its countdown with the expiry text and hides the pay
        // menu.
        OrderInfoActivity expired = detail(EXPIRED);
        waitUntil("the expiry", () -> "订单已失效".equals(text(expired, R.id.tv_count_down)));
        assertEquals(View.GONE, expired.findViewById(R.id.ll_menu_pay).getVisibility());

        // A paid, unshipped order: refund only, and not above what was paid.
        OrderInfoActivity paid = detail("MT20261215000905");
        waitUntil("the paid order", () -> paid.findViewById(R.id.tv_shouhou).getVisibility() == View.VISIBLE);
        click(paid.findViewById(R.id.tv_shouhou));
        AsTypeSelectActivity types = Robolectric.buildActivity(AsTypeSelectActivity.class, nextActivity()).setup().get();
        RecyclerView rvType = types.findViewById(R.id.rv_type);
        // A paid order that has not shipped offers a single service type, refund only.
        waitUntil("the service types", () -> rvType.getAdapter() != null && rvType.getAdapter().getItemCount() == 1);
        layout(types.getWindow().getDecorView());
        assertEquals("仅退款", text(rvType.getChildAt(0), R.id.tv_title));
        click(rvType.getChildAt(0).findViewById(R.id.ll_main));
        AsCreateActivity form = Robolectric.buildActivity(AsCreateActivity.class, nextActivity()).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_main_goods_type).getVisibility());
        // Choosing a reason before the goods state only prompts for the goods state; the
        // goods-state popup then lists a single state.
        click(form.findViewById(R.id.ll_reason));
        assertTrue(shows(form.getWindow().getDecorView(), "请选择货物状态"));
        click(form.findViewById(R.id.ll_goods_status));
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView statuses = popup.findViewById(R.id.rv_goods_status);
        waitUntil("the goods states", () -> statuses.getAdapter() != null);
        assertEquals(1, statuses.getAdapter().getItemCount());

        // A paid order offers no cancel.
        MyMtOrderActivity.startAction(host, 2);
        MyMtOrderActivity screen = Robolectric.buildActivity(MyMtOrderActivity.class, nextActivity()).setup().get();
        RecyclerView toShip = list(screen, "2", "1");
        waitUntil("the paid orders", () -> toShip.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(screen, toShip, 0).findViewById(R.id.btn_cancel).getVisibility());

        // Shipment with empty fields, then a malformed number.
        AsInfoActivity.startAction(host, DONE);
        AsInfoActivity approved = Robolectric.buildActivity(AsInfoActivity.class, nextActivity()).setup().get();
        waitUntil("the approved return", () -> "商家已同意退货".equals(text(approved, R.id.tv_nodeTitle)));
        click(approved.findViewById(R.id.btn_express_add));
        Intent add = shadowOf(approved).getNextStartedActivityForResult().intent;
        AsExpressAddActivity shipment = Robolectric.buildActivity(AsExpressAddActivity.class, add).setup().get();
        // Empty fields are refused at once with a toast and no request, so the toast is read
        // straight after each click. The malformed number needs waitUntil because its refusal
        // arrives asynchronously, and the screen stays open.
        click(shipment.findViewById(R.id.btn_commit));
        assertEquals("请填写物流公司", ShadowToast.getTextOfLatestToast());
        ((EditText) shipment.findViewById(R.id.et_express_name)).setText("顺丰速运");
        click(shipment.findViewById(R.id.btn_commit));
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) shipment.findViewById(R.id.et_express_no)).setText("12-34");
        click(shipment.findViewById(R.id.btn_commit));
        waitUntil("the refusal", () -> "物流单号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shipment.isFinishing());
    }

    // ---- helpers ----

    /**
     * The detail screen of the order, opened the way the lists and the web pages open it.
     */
    private OrderInfoActivity detail(String orderNo) throws Exception {
        // Opens the detail the same way the app does, and keeps its controller so tearDown can
        // stop its countdown.
        OrderInfoActivity.startAction(host, orderNo);
        ActivityController<OrderInfoActivity> detail = Robolectric.buildActivity(OrderInfoActivity.class, nextActivity()).setup();
        details.add(detail);
        return detail.get();
    }

    /**
     * The list of the tab with these filters, once its fragment is on.
     */
    private RecyclerView list(Activity screen, String status, String expressStatus) throws Exception {
        // A one-slot array lets the lambda store the found list; each poll overwrites it, and the
        // wait ends on the first non-null result.
        final RecyclerView[] found = new RecyclerView[1];
        waitUntil("the list " + status + "/" + expressStatus, () -> (found[0] = findList(screen, status, expressStatus)) != null);
        return found[0];
    }

    private static RecyclerView findList(Activity screen, String status, String expressStatus) {
        // The layout pass lets pager pages that have just been attached build their views before
        // the search.
        layout(screen.getWindow().getDecorView());
        Fragment list = findList(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments(), status, expressStatus);
        return list == null ? null : list.getView().findViewById(R.id.irc);
    }

    /**
     * Depth-first search: the first fragment whose arguments match both filters wins. Fragments
     * without a view are skipped along with their children, and a missing argument never matches,
     * because the search string is the receiver of equals.
     */
    private static Fragment findList(java.util.List<Fragment> fragments, String status, String expressStatus) {
        for (Fragment f : fragments) {
            if (f.getView() == null) {
                continue;
            }
            if (f.getArguments() != null && status.equals(f.getArguments().getString("status"))
                    && expressStatus.equals(f.getArguments().getString("expressStatus"))) {
                return f;
            }
            // Child fragments are searched because the lists can sit inside another fragment, as
            // on the main screen's order tab.
            Fragment child = findList(f.getChildFragmentManager().getFragments(), status, expressStatus);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private void tab(Activity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // After the tab is selected, one second of main-looper time runs the pager's scroll, and
        // computeScroll settles it without waiting for a drawn frame.
        tabs.getTabAt(index).select();
        // the pager's scroll to the page ends on a frame drawn after it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).computeScroll();
    }

    /**
     * Lays out the screen, then fetches the row view at that adapter position; the assertion fails
     * when the row is not on screen.
     */
    private static View row(Activity screen, RecyclerView list, int position) {
        layout(screen.getWindow().getDecorView());
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    /**
     * The after-sale reason 商品质量问题, picked from its dialog of four and confirmed.
     */
    private static void pickReason(AsCreateActivity form) throws Exception {
        // Opens the reason dialog and waits for its four reasons. The dialog window is laid out so
        // its rows exist, then the reason is tapped and confirmed.
        tap(form.getWindow().getDecorView(), "售后原因");
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView rvReason = reasons.findViewById(R.id.rv_reason);
        waitUntil("the reasons", () -> rvReason.getAdapter() != null && rvReason.getAdapter().getItemCount() == 4);
        layout(reasons.getWindow().getDecorView());
        tap(rvReason, "商品质量问题");
        // The list's root view is the dialog's window, so the confirm button is looked for in the
        // dialog, not the form.
        tap(rvReason.getRootView(), "确定");
    }

    /**
     * A tap (down and up) on a child of a list that reads gestures.
     */
    private static void touch(RecyclerView list, View child) {
        // The child's bounds are relative to the list, so its centre is already in the list's
        // coordinates, which dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, with the same down time, so gesture detection
        // reads it as a tap. Idling the looper then runs the callbacks it posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The plus tile at position plus, the album, the picker stand-in handing back the newest
     * picture.
     */
    private static void pick(AsCreateActivity form, RecyclerView grid, int plus) {
        // Same steps as the inline pick in the first after-sales test; plus is the plus tile's
        // position in the grid.
        layout(form.getWindow().getDecorView());
        touch(grid, grid.getChildAt(plus));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_image));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageDataActivity picker = Robolectric.buildActivity(ImageDataActivity.class, pick).create().get();
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A 200x150 PNG in the app's files.
     */
    private File picture() throws Exception {
        // A solid-colour 200x150 bitmap written as PNG, a lossless format that ignores the quality
        // value. The file name is fixed, so each call overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(app.getFilesDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Robolectric's WebView hands its frame to a browser engine that is not there, so it keeps
     * no size and no picture of it can be taken; this one takes its frame as any view does, and
     * notes a drawing off the main thread, where no view may be drawn.
     */
    @Implements(WebView.class)
    public static class FramedWebView extends ShadowWebView {
        /**
         * Set with |=, so once any off-main-thread draw is noted it stays true for the rest of the
         * run.
         */
        static boolean drawnOffTheMainThread;
        @RealObject
        private WebView real;

        @Implementation
        protected void onDraw(Canvas canvas) {
            drawnOffTheMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return Shadow.directlyOn(real, View.class, "setFrame", ClassParameter.from(int.class, left),
                    ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
        }
    }

    /**
     * The media store as the picker stand-in reads it: one picture, the newest.
     */
    public static class NewestPicture extends ContentProvider {
        /**
         * Read on every query, so it must be set before the picker opens the album.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{1, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type, matching the picture the tests write.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
