/*
 * Robolectric tests of the goods page, cart, order preview, multi-receiver and shop-use orders,
 * and payment, against a local server started before each test. Each test logs in the seed user,
 * who has a receiver address and im_type 1, and then loads the app version and config into the
 * application. The helpers chain into one another: openGoods opens a product and waits for its
 * title, cartCheckout turns the seeded cart into an order preview intent, and orderToPay submits
 * that preview and returns the pay intent. Expected totals come from the seeded cart of two units
 * at 79.00 and its 10.00 express fee.
 */
package com.jp.mt.ui.goods;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.findByType;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.post;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.text;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.coupon.activity.CouponActivity;
import com.jp.mt.ui.coupon.activity.CouponSelectActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.activity.OrderMultiActivity;
import com.jp.mt.ui.goods.activity.OrderPreviewActivity;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.ShopUseOrderActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.bean.AppConfig;
import com.jp.mt.ui.main.bean.AppVersionResult;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.me.activity.PayCompleteActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.bratetec.numpickerview.NumberPickerView;
import jiguang.chat.activity.ChatActivity;

/**
 * Goods, cart, checkout and pay: user 1 of the seed, with 2 x 精选保温杯 白色 in the cart
 * and two claimed coupons; goods 200 (two SKU groups, a coupon of its own), goods 300 (used in a shop).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Seed user with the ua_ receiver fields the order preview shows and checks; im_type picks how
     * customer service opens.
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"nick_name\":\"小美\",\"power\":\"create_coupon\",\"group_id\":2,"
            + "\"ua_name\":\"王小美\",\"ua_mobile\":\"13800000001\",\"ua_province\":\"广东省\",\"ua_city\":\"深圳市\",\"ua_county\":\"南山区\","
            + "\"ua_address\":\"科技园一路1号\",\"im_type\":1}";

    /**
     * Application returned by setUser; the tests read its cart data and replace its user.
     */
    private AppApplication app;

    /**
     * Starts the server, then sets the user, then loads the version and config, because the config
     * requests need the server up.
     */
    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = StartSupport.setUser(SEED_USER);
        // The app info and config the splash screen loads.
        BaseResult<AppVersionResult> info = JsonUtils.fromJson(call("GetAppVersion"), new TypeToken<BaseResult<AppVersionResult>>() {
        }.getType());
        // Stored on the application so the goods screens find them as if the splash screen had
        // run.
        app.setAppInfo(info.getData());
        BaseResult<AppConfig> config = JsonUtils.fromJson(call("GetAppConfig"), new TypeToken<BaseResult<AppConfig>>() {
        }.getType());
        app.setAppConfig(config.getData());
    }

    /**
     * Sends one of the app-level requests with the shared key, source and versionCode 1, and
     * returns the raw JSON answer.
     */
    private static String call(String method) throws Exception {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("versionCode", "1");
        return post(method, params);
    }

    /**
     * The product on most of the screen (no lottery float for a plain goods), a SKU chosen in
     * the panel (none at first), put in the cart, then bought.
     */
    @Test
    public void productIsShownPutInTheCartAndBought() throws Exception {
        GoodsActivity goods = openGoods(200);
        View screen = goods.getWindow().getDecorView();
        // The goods tab text arrives with the server's answer, so the screen is laid out again on
        // each poll.
        waitUntil("the goods tab", () -> laidOutShows(goods, "限时抢购 香氛礼盒"));
        // The product pager must take more than half the screen height.
        assertTrue(goods.findViewById(R.id.viewPager).getHeight() > screen.getHeight() / 2);
        assertFalse(goods.findViewById(R.id.fmm).isShown());

        // Opens the SKU panel; the quantity starts at none, so adding to the cart is refused.
        tap(screen, "立即购买");
        View panel = goods.findViewById(R.id.ll_guige_panel);
        tap(panel, "加入购物车");
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());
        // One "+" in the panel's pager picks a quantity of one; the cart then holds 2 + 1 = 3.
        tap(goods.findViewById(R.id.viewPager2), "+");
        tap(panel, "加入购物车");
        waitUntil("the cart count", () -> app.getShoppingCartData().getGoodsCount() == 3);

        // Buying from the panel opens the multi-receiver order with quantity 1 and finishes the
        // goods page.
        tap(screen, "立即购买");
        tap(panel, "立即购买");
        Intent order = nextActivity();
        assertEquals(OrderMultiActivity.class.getName(), order.getComponent().getClassName());
        ProductInfo product = (ProductInfo) order.getSerializableExtra("mProductInfo");
        assertEquals(1, product.getSku().get(0).getDetail().get(0).getQuantity());
        assertTrue(goods.isFinishing());

        // the intro tab of a product with one: its text and picture rows
        GoodsActivity cup = openGoods(100);
        tap(cup.getWindow().getDecorView(), "介绍");
        waitUntil("the intro", () -> laidOutShows(cup, "316不锈钢内胆，保温12小时"));
        assertTrue(cup.findViewById(R.id.iv_image).isShown());
        // an activity goods: its float starts a lottery
        assertTrue(cup.findViewById(R.id.fmm).isShown());
        // Clicking the float opens the lottery view with its "立即发起" button.
        click(cup.findViewById(R.id.fmm));
        assertTrue(laidOutShows(cup, "立即发起"));

        // a goods of the lists counts its brand's goods
        GoodsActivity cream = openGoods(101);
        // Goods 101's brand has four goods on sale.
        waitUntil("the brand's goods count", () -> laidOutShows(cream, "4件商品在售"));
    }

    /**
     * The product screen's rules: the rush countdown and the recommended goods; the stock caps what the cart
     * takes (a refused request); the product's coupon claimed, and shown as claimed after; share
     * and customer service (a web page for im_type 0, the chat for im_type 2).
     */
    @Test
    public void productPageKeepsItsRulesSharesAndOpensTheService() throws Exception {
        GoodsActivity goods = openGoods(200);
        // The countdown view is looked up on every poll, because it exists only after the answer
        // is laid out.
        waitUntil("the countdown", () -> {
            layout(goods.getWindow().getDecorView());
            TextView countDown = goods.findViewById(R.id.tv_count_down);
            return countDown != null && countDown.getText().toString().startsWith("距结束");
        });
        RecyclerView liked = goods.findViewById(R.id.rv_tuijian);
        waitUntil("the recommended goods", () -> liked.getAdapter() != null && liked.getAdapter().getItemCount() > 0);

        View screen = goods.getWindow().getDecorView();
        tap(screen, "立即购买");
        View panel = goods.findViewById(R.id.ll_guige_panel);
        NumberPickerView picker = findByType(goods.findViewById(R.id.viewPager2), NumberPickerView.class);
        ((EditText) picker.getChildAt(1)).setText("20");
        tap(panel, "加入购物车");
        // The cart held 2, so adding 20 makes 22.
        waitUntil("the cart count", () -> app.getShoppingCartData().getGoodsCount() == 22);
        tap(screen, "立即购买");
        tap(panel, "加入购物车");
        // The next add goes past the stock; the server refuses it, and the cart count stays at 22.
        waitUntil("the refusal", () -> "香氛礼盒 经典款库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, app.getShoppingCartData().getGoodsCount());

        tap(screen, "优惠券");
        // Claims the product's coupon from the dialog's list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_coupon), "领取");
        waitUntil("the claim", () -> "领券成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh page loads the coupons again, and the claimed one now reads "已领取".
        GoodsActivity again = openGoods(200);
        waitUntil("the goods tab", () -> laidOutShows(again, "优惠券"));
        tap(again.getWindow().getDecorView(), "优惠券");
        RecyclerView claimed = ShadowDialog.getLatestDialog().findViewById(R.id.rv_coupon);
        layout(claimed);
        assertEquals("已领取", ((TextView) claimed.getChildAt(0).findViewById(R.id.tv_button)).getText().toString());

        // Sharing opens the template screen for this goods id.
        tap(again.getWindow().getDecorView(), "分享");
        Intent share = nextActivity();
        assertEquals(TempletActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(200, share.getIntExtra("goodsId", 0));

        // the seed's user 2 (im_type 0), as the server sends it: the server's customer service page
        StartSupport.setServerUser("2");
        tap(again.getWindow().getDecorView(), "客服");
        Intent service = nextActivity();
        assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("/page/kf"));
        assertEquals("客服", service.getStringExtra("title"));

        // im_type 2: the chat (JMessage's stand-in) with the agent the server names.
        StartSupport.setUser(SEED_USER.replace("\"im_type\":1", "\"im_type\":2,\"im_account\":\"mt_im_1\",\"im_pwd\":\"im_pwd_1\""));
        tap(again.getWindow().getDecorView(), "客服");
        Intent chat = nextActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra("conv_title"));
        // Targets the agent id "1" from the server, and passes the goods id as a string.
        assertEquals("1", chat.getStringExtra("targetId"));
        assertEquals("200", chat.getStringExtra("goods_id"));
    }

    /**
     * The cart opened from the product, a quantity raised, nothing selected (refused), then
     * checked out.
     */
    @Test
    public void cartChangesAQuantityAndChecksOut() throws Exception {
        GoodsActivity goods = openGoods(200);
        layout(goods.getWindow().getDecorView());
        // The cart entry must be both present as text and shown.
        assertTrue(shows(goods, "购物车") && goods.findViewById(R.id.tv_shopping_cart).isShown());
        // Clicking the cart icon opens the cart screen.
        click(goods.findViewById(R.id.tv_shopping_cart));
        Intent open = nextActivity();
        assertEquals(ShopingCartActivity.class.getName(), open.getComponent().getClassName());
        ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class, open).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        waitUntil("the cart", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The seeded cart: two units at 79.00 come to 158.00.
        assertEquals("共2件", text(cart, R.id.tv_total_quantity));
        assertEquals("158.00", text(cart, R.id.tv_total_amount));

        View screen = cart.getWindow().getDecorView();
        // "+" updates the shown total at once; the server's count is waited for.
        tap(rows, "+");
        assertEquals("共3件", text(cart, R.id.tv_total_quantity));
        waitUntil("the new quantity", () -> app.getShoppingCartData().getGoodsCount() == 3);
        // a quantity typed past the stock (50) is held to it
        findByType(rows, EditText.class).setText("999");
        assertEquals("50", findByType(rows, EditText.class).getText().toString());
        waitUntil("the typed quantity", () -> app.getShoppingCartData().getGoodsCount() == 50);
        assertEquals("共50件", text(cart, R.id.tv_total_quantity));

        // The first "全选" clears the selection, so checking out is refused; the second selects
        // everything again.
        tap(screen, "全选");
        tap(screen, "去结算");
        assertEquals("请选择要够买的商品", ShadowToast.getTextOfLatestToast());
        tap(screen, "全选");
        tap(screen, "去结算");
        Intent preview = nextActivity();
        assertEquals(OrderPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Checking out opens the order preview and finishes the cart.
        assertTrue(cart.isFinishing());
    }

    /**
     * The order preview of the cart: express fee, the usable coupons, one picked,
     * a refused order (no receiver name), a message, then the order created and sent to pay.
     */
    @Test
    public void orderPreviewPicksACouponAndCreatesTheOrder() throws Exception {
        OrderPreviewActivity preview = Robolectric.buildActivity(OrderPreviewActivity.class, cartCheckout()).setup().get();
        // 2 x 79.00 and 10.00 express, coupon 1 (10 off) chosen first; the fee and the coupons answer apart.
        waitUntil("the coupons and the express fee", () -> laidOutShows(preview, "-￥10.00")
                && "158.00".equals(text(preview, R.id.tv_total_amount)));
        assertTrue(shows(preview, "王小美") && shows(preview, "精选保温杯"));

        assertTrue(shows(preview, "茶叶满99减10"));
        // Tapping the discount row starts the coupon picker for a result.
        tap(preview.getWindow().getDecorView(), "-￥10.00");
        Intent select = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(select, nextActivity());
        assertEquals(CouponSelectActivity.class.getName(), select.getComponent().getClassName());
        CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class, select).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.irc);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Picks the second usable coupon (8 off) and feeds the picker's result back by hand.
        tap(rows.getChildAt(1), "使用");
        shadowOf(preview).receiveResult(select, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // With the 8-off coupon: 158.00 + 10.00 − 8.00 = 160.00.
        assertEquals("160.00", text(preview, R.id.tv_total_amount));
        assertTrue(laidOutShows(preview, "-￥8.00"));

        // A user with the receiver name removed; a fresh preview built for that user must refuse
        // to submit.
        UserInfo noName = JsonUtils.fromJson(SEED_USER.replace("王小美", ""), UserInfo.class);
        app.setUser(noName);
        OrderPreviewActivity refused = Robolectric.buildActivity(OrderPreviewActivity.class, cartCheckout()).setup().get();
        tap(refused.getWindow().getDecorView(), "提交订单");
        waitUntil("the refusal", () -> shows(refused, "请填写收货人姓名"));
        // Puts the full seed user back before the first preview submits.
        StartSupport.setUser(SEED_USER);

        // A message typed for the order stays through a rebind of its row.
        RecyclerView groups = preview.findViewById(R.id.recyclerView);
        layout(groups);
        ((EditText) groups.getChildAt(0).findViewById(R.id.et_message)).setText("请尽快发货");
        // Forces a rebind of the group rows; the typed message must survive it.
        groups.getAdapter().notifyDataSetChanged();
        layout(groups);
        assertEquals("请尽快发货", ((EditText) groups.getChildAt(0).findViewById(R.id.et_message)).getText().toString());

        tap(preview.getWindow().getDecorView(), "提交订单");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order is created at the discounted 160.0, and its number begins with "MT".
        assertEquals("160.0", pay.getStringExtra("amount"));
        assertTrue(pay.getStringExtra("orderNo").startsWith("MT"));
    }

    /**
     * A multi-receiver order of the chosen SKU, and a shop-use order of goods 300 (contact
     * checked first).
     */
    @Test
    public void multiAndShopUseOrdersAreCreated() throws Exception {
        GoodsActivity goods = openGoods(200);
        tap(goods.getWindow().getDecorView(), "立即购买");
        tap(goods.findViewById(R.id.viewPager2), "+");
        tap(goods.findViewById(R.id.ll_guige_panel), "立即购买");
        OrderMultiActivity multi = Robolectric.buildActivity(OrderMultiActivity.class, nextActivity()).setup().get();
        // One unit of the chosen SKU costs 128.00.
        assertEquals("共1件", text(multi, R.id.tv_total_quantity));
        assertEquals("128.00", text(multi, R.id.tv_total_amount));
        tap(multi.getWindow().getDecorView(), "提交订单");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("128.0", pay.getStringExtra("amount"));

        // No coupon of its own: no coupon row (tapping it would throw).
        GoodsActivity shopGoods = openGoods(300);
        // Goods 300 has no coupon of its own, so there is no coupon row.
        assertFalse(laidOutShows(shopGoods, "优惠券"));
        tap(shopGoods.getWindow().getDecorView(), "立即购买");
        tap(shopGoods.findViewById(R.id.ll_guige_panel), "立即购买");
        Intent open = nextActivity();
        assertEquals(ShopUseOrderActivity.class.getName(), open.getComponent().getClassName());
        ShopUseOrderActivity shopUse = Robolectric.buildActivity(ShopUseOrderActivity.class, open).setup().get();
        tap(shopUse.getWindow().getDecorView(), "提交订单");
        // The shop-use order first checks the contact name, before any request.
        assertEquals("请输入联系人姓名!", ShadowToast.getTextOfLatestToast());
        ((EditText) shopUse.findViewById(R.id.et_username)).setText("王小美");
        ((EditText) shopUse.findViewById(R.id.et_mobile)).setText("13800000001");
        tap(shopUse.getWindow().getDecorView(), "提交订单");
        Intent shopPay = nextActivity();
        assertEquals(PayActivity.class.getName(), shopPay.getComponent().getClassName());
        assertTrue(shopPay.getStringExtra("orderNo").startsWith("MT"));
    }

    /**
     * Paying through WeChat's stand-in leaves the order unpaid; the result screen says so and
     * shows the recommended goods. A coupon's payment leads back to the coupons.
     */
    @Test
    public void payingLeavesTheOrderUnpaid() throws Exception {
        // The main screen's order tab gives the order count before and after a new order is paid.
        MainActivity main = StartSupport.startMain(SEED_USER);
        tap(main.getWindow().getDecorView(), "订单");
        layout(main.getWindow().getDecorView());
        RecyclerView orders = findByType(StartSupport.visibleTab(main).getView(), RecyclerView.class);
        // The seed has seven orders for this user.
        waitUntil("the orders", () -> orders.getAdapter().getItemCount() == 7);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, orderToPay()).setup().get();
        // The WeChat payment fails here, so the completion screen reports failure and the order
        // stays unpaid.
        tap(pay.getWindow().getDecorView(), "微信支付");
        Intent result = nextActivity();
        assertEquals(PayCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        PayCompleteActivity complete = Robolectric.buildActivity(PayCompleteActivity.class, result).setup().get();
        assertEquals("支付失败", text(complete, R.id.tv_pay_result));
        assertEquals("微信支付", text(complete, R.id.tv_pay_type));
        RecyclerView liked = complete.findViewById(R.id.rv_tuijian);
        waitUntil("the recommended goods", () -> liked.getAdapter().getItemCount() > 0);
        // Left with back, the 订单 tab turned to again shows the new order
        tap(main.getWindow().getDecorView(), "首页");
        tap(main.getWindow().getDecorView(), "订单");
        // The new unpaid order makes eight.
        waitUntil("the new order", () -> orders.getAdapter().getItemCount() == 8);

        // Still unpaid: its pay parameters are given again.
        PayActivity again = Robolectric.buildActivity(PayActivity.class, result.setClass(app, PayActivity.class)
                .putExtra("type", "1")).setup().get();
        tap(again.getWindow().getDecorView(), "微信支付");
        assertEquals(PayCompleteActivity.class.getName(), nextActivity().getComponent().getClassName());

        // A completion screen for a coupon payment, payType 4; "查看订单" leads to the coupon page
        // instead of the orders.
        Intent couponPaid = new Intent(app, PayCompleteActivity.class).putExtra("orderNo", "H202612100002")
                .putExtra("payType", 4).putExtra("payResult", "").putExtra("amount", "250").putExtra("activity_no", "H202612100002");
        PayCompleteActivity coupon = Robolectric.buildActivity(PayCompleteActivity.class, couponPaid).setup().get();
        tap(coupon.getWindow().getDecorView(), "查看订单");
        assertEquals(CouponActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Opens goods through GoodsActivity.startAction from a plain host, checks the "id" extra, and
     * waits until the title is filled from the server.
     */
    private GoodsActivity openGoods(int goodsId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsActivity.startAction(host, goodsId);
        Intent open = nextActivity();
        assertEquals(goodsId, open.getIntExtra("id", 0));
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, open).setup().get();
        TextView title = goods.findViewById(R.id.tv_title2);
        waitUntil("the product", () -> title.getText().length() > 0);
        return goods;
    }

    /**
     * The order preview intent the cart builds for the seed cart.
     */
    private Intent cartCheckout() throws Exception {
        // A cart built with no intent loads the seeded cart; its single row must arrive before
        // checking out.
        ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        waitUntil("the cart", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tap(cart.getWindow().getDecorView(), "去结算");
        return nextActivity();
    }

    /**
     * The pay intent of a new order of the seed cart.
     */
    private Intent orderToPay() throws Exception {
        // Waits for both the coupon discount and the total before submitting, so the order is
        // created at 158.00.
        OrderPreviewActivity preview = Robolectric.buildActivity(OrderPreviewActivity.class, cartCheckout()).setup().get();
        waitUntil("the coupons and the express fee", () -> laidOutShows(preview, "-￥10.00")
                && "158.00".equals(text(preview, R.id.tv_total_amount)));
        tap(preview.getWindow().getDecorView(), "提交订单");
        return nextActivity();
    }

    /**
     * Lays the window out first so views filled by late answers are measured before shows looks
     * for the text.
     */
    private static boolean laidOutShows(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return shows(activity, text);
    }
}
