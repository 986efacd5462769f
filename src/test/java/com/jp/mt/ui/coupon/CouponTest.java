/*
 * Robolectric tests that drive the coupon screens against a local server started before each test,
 * with user 1 logged in from a JSON seed. Each test builds an activity, acts on its views through
 * the StartSupport helpers, and catches each launched intent with nextActivity so the next screen
 * can be built from it. Server answers arrive asynchronously, so any check that depends on one is
 * polled with waitUntil. Failure cases point the static ApiConfig.apiBase at a closed local port;
 * every screen reads that one value, so it must be changed before the request it should break and
 * set back before a later one must succeed.
 */
package com.jp.mt.ui.coupon;

import static com.jp.mt.StartSupport.click;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioGroup;
import com.laojiang.imagepickers.data.MediaDataBean;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import androidx.fragment.app.Fragment;
import cn.com.bratetec.numpickerview.NumberPickerView;
import com.jp.mt.ui.coupon.activity.CouponActivity;
import com.jp.mt.ui.coupon.activity.CouponAppointActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponLinePreviewActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponPreviewActivity;
import com.jp.mt.ui.coupon.frament.CouponListFrament;
import com.jp.mt.ui.me.activity.PayActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.ui.coupon.activity.CouponGetListActivity;
import com.jp.mt.ui.coupon.activity.CouponSelectActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponMTActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponMTPreviewActivity;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * Logged-in user for every test, with the create_coupon power; the expected coupon titles are
     * its nick_name followed by the amount and "元优惠券".
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\",\"power\":\"create_coupon\",\"group_id\":2}";
    /**
     * Goods handed to the product-coupon form as its "json" extra; price 99.0 and income 16.8 give
     * the expected user price and the cap on the amount.
     */
    private static final String PRODUCT = "{\"goods_id\":101,\"title\":\"保湿面霜 50g\",\"price\":99.0,\"income\":16.8,\"cover_img\":\"\"}";

    /**
     * Application returned by setUser, used as the Context for hand-built intents.
     */
    private AppApplication app;

    /**
     * Starts the server before the user is set, so every screen built later can reach it.
     */
    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = StartSupport.setUser(SEED_USER);
    }

    /**
     * A product coupon capped by the goods' income, its poster, switching it off, and
     * who claimed it.
     */
    @Test
    public void productCouponIsCreatedSwitchedAndItsClaimsListed() throws Exception {
        Intent open = new Intent(app, CreateCouponMTActivity.class).putExtra("json", PRODUCT);
        CreateCouponMTActivity create = Robolectric.buildActivity(CreateCouponMTActivity.class, open).setup().get();
        final EditText amount = create.findViewById(R.id.tv_amount);
        // The form fills the amount from the server's answer, 8 for this goods, so the checks
        // below must wait for it.
        waitUntil("the cap", () -> "8".equals(amount.getText().toString()));
        assertEquals("小美8元优惠券", text(create, R.id.tv_coupon_title));
        // User price is the goods price less the amount: 99.00 − 8 = 91.00.
        assertEquals("￥91.00", text(create, R.id.tv_user_price));

        // Typing 50 is cut back at once, with no wait, to 16, the whole part of the goods' income
        // of 16.8.
        amount.setText("50");
        assertEquals("16", amount.getText().toString());
        // What the seller still earns once the coupon is paid: 16.8 − 16 = 0.80.
        assertEquals("￥0.80", text(create, R.id.tv_income_coupon));

        // An empty amount must be refused on the form, before any request is sent.
        amount.setText("");
        tap(create.getWindow().getDecorView(), "生成优惠券");
        assertTrue(shows(create, "优惠券面值必须大于0"));

        amount.setText("10");
        tap(create.getWindow().getDecorView(), "生成优惠券");
        // A valid amount creates the coupon, shows a toast and opens the poster screen with the
        // new id.
        Intent preview = nextActivity();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateCouponMTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        int couponId = preview.getIntExtra("couponId", 0);
        // 6 is the id the seeded server gives the next created coupon; the create test below
        // expects the same id.
        assertEquals(6, couponId);

        // Built from the captured intent, so the poster loads the coupon by the couponId extra.
        CreateCouponMTPreviewActivity poster = Robolectric.buildActivity(CreateCouponMTPreviewActivity.class, preview).setup().get();
        waitUntil("the coupon", () -> "10".equals(text(poster, R.id.tv_coupon_amount)));
        assertEquals("小美10元优惠券", text(poster, R.id.tv_coupon_title));
        assertTrue(text(poster, R.id.tv_coupon_link).endsWith("/page/coupon?id=6"));
        SwitchButton status = poster.findViewById(R.id.sb_status);
        assertTrue(status.isChecked());
        assertEquals("开启", text(poster, R.id.tv_status));

        // Turning the switch off sends the status change; the toast text is waited for because the
        // answer is asynchronous.
        status.setChecked(false);
        waitUntil("the switch answer", () -> shows(poster, "优惠券已关闭"));
        // A second poster from the same intent reads the coupon again from the server, so an
        // unchecked switch proves the change was stored.
        CreateCouponMTPreviewActivity again = Robolectric.buildActivity(CreateCouponMTPreviewActivity.class, preview).setup().get();
        waitUntil("the coupon again", () -> "10".equals(text(again, R.id.tv_coupon_amount)));
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_status)).isChecked());

        tap(again.getWindow().getDecorView(), "查看领取记录");
        Intent log = nextActivity();
        assertEquals(CouponGetListActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(couponId, log.getIntExtra("couponId", 0));
        CouponGetListActivity none = Robolectric.buildActivity(CouponGetListActivity.class, log).setup().get();
        final RecyclerView empty = none.findViewById(R.id.irc);
        // Waits until the loading text is gone, so an item count of 0 means an empty answer and
        // not an unfinished one.
        waitUntil("the empty list", () -> !shows(none, "加载中"));
        assertEquals(0, empty.getAdapter().getItemCount());

        // Seeded coupon 1 has three claims, so this list shows filled rows.
        Intent seeded = new Intent(app, CouponGetListActivity.class).putExtra("couponId", 1);
        CouponGetListActivity claims = Robolectric.buildActivity(CouponGetListActivity.class, seeded).setup().get();
        final RecyclerView rows = claims.findViewById(R.id.irc);
        waitUntil("the claims", () -> rows.getAdapter().getItemCount() == 3);
        // The RecyclerView must be laid out before getChildAt returns row views.
        layout(rows);
        View first = rows.getChildAt(0);
        assertEquals("小美", ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("未使用", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("领券时间：2026-12-07 09:15", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * Off line, the form without its cap takes a typed amount and refuses to create; the
     * poster's switch turned off goes back on.
     */
    @Test
    public void productCouponStaysAsItIsWhenTheServerIsNotReached() throws Exception {
        // Keeps the real base address so it can be put back for the seeded poster below; nothing
        // listens on port 1, so every request fails.
        String server = ApiConfig.apiBase;
        ApiConfig.apiBase = "http://127.0.0.1:1/";
        Intent open = new Intent(app, CreateCouponMTActivity.class).putExtra("json", PRODUCT);
        CreateCouponMTActivity create = Robolectric.buildActivity(CreateCouponMTActivity.class, open).setup().get();
        // The form's opening request fails with this toast, and the amount field has no server
        // cap.
        waitUntil("the failure", () -> "获取优惠券信息失败02".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) create.findViewById(R.id.tv_amount)).setText("5");
        // Clears the earlier toast, so the next assertion sees one shown by the tap.
        ShadowToast.reset();
        tap(create.getWindow().getDecorView(), "生成优惠券");
        // With the info request failed, creation is refused with the same message and no preview
        // opens.
        assertEquals("获取优惠券信息失败02", ShadowToast.getTextOfLatestToast());

        // Restored only long enough to load seeded coupon 4 (amount 8), then broken again before
        // the switch is moved.
        ApiConfig.apiBase = server;
        Intent seeded = new Intent(app, CreateCouponMTPreviewActivity.class).putExtra("couponId", 4);
        CreateCouponMTPreviewActivity poster = Robolectric.buildActivity(CreateCouponMTPreviewActivity.class, seeded).setup().get();
        waitUntil("the coupon", () -> "8".equals(text(poster, R.id.tv_coupon_amount)));
        ApiConfig.apiBase = "http://127.0.0.1:1/";
        SwitchButton status = poster.findViewById(R.id.sb_status);
        // The failed status request puts the switch back to checked and leaves the status text at
        // "开启".
        status.setChecked(false);
        waitUntil("the switch failure", () -> "修改优惠券状态失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(status.isChecked());
        assertEquals("开启", text(poster, R.id.tv_status));
    }

    /**
     * The coupons usable for an order, one chosen, none chosen, or going back.
     */
    @Test
    public void couponIsPickedAtCheckout() throws Exception {
        // Asks the server directly for the usable coupons of an order of two units of goods 1001;
        // the answer is passed unchanged as the couponJson extra.
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "1");
        params.put("source", "ANDROID");
        params.put("order_info", "{\"order_info\":[{\"main_goods_id\":100,\"goods\":[{\"goods_id\":1001,\"quantity\":2}],\"shopcart_id\":0,\"message\":\"\",\"express_fee\":0}]}");
        String answer = post("GetCanUseCouponList", params);

        Intent open = new Intent(app, CouponSelectActivity.class).putExtra("couponJson", answer);
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        RecyclerView rows = select.findViewById(R.id.irc);
        layout(rows);
        // Two coupons are usable for that order.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("茶叶满99减10", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("满99元可用", ((TextView) first.findViewById(R.id.tv_coupon_desc)).getText().toString());
        // Using a row finishes the picker with RESULT_OK and the chosen coupon serialized back as
        // couponJson: id 1, amount 10.
        tap(first, "使用");
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CouponItem chosen = JsonUtils.fromJson(shadowOf(select).getResultIntent().getStringExtra("couponJson"), CouponItem.class);
        assertEquals(1, chosen.getId());
        assertEquals(10f, chosen.getAmount(), 0f);

        // A fresh picker from the same intent for each case, because the first one has already
        // finished.
        CouponSelectActivity none = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        tap(none.getWindow().getDecorView(), "不使用优惠券");
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        // Choosing no coupon is still RESULT_OK, with an empty couponJson, while going back below
        // gives RESULT_CANCELED.
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("couponJson"));

        CouponSelectActivity back = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        tap(back.getWindow().getDecorView(), "返回");
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    /**
     * My coupons by status (to publish, published, expired); a product coupon opens its
     * poster, a paid coupon its detail and claims, an unpaid one its payment.
     */
    @Test
    public void myCouponsAreListedByStatusAndOpened() throws Exception {
        // The title bar's right button is the 发券 button the create test taps.
        CouponActivity coupons = openCoupons();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.lib_common_right_button).getVisibility());
        // Page 0 of the pager lists coupons with status 0, to publish.
        RecyclerView toPublish = list(coupons, 0);
        waitUntil("the coupons to publish", () -> toPublish.getAdapter().getItemCount() == 1);
        View screen = coupons.getWindow().getDecorView();
        // tapTab both taps the tab and draws the screen so the pager actually moves to the page.
        tapTab(screen, "已发布");
        RecyclerView published = list(coupons, 1);
        waitUntil("the published coupons", () -> published.getAdapter().getItemCount() == 2);
        layout(published);
        assertEquals("小美8元优惠券", ((TextView) published.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A product coupon opens the product-coupon poster with its id, 4.
        tap(published.getChildAt(0), "小美8元优惠券");
        Intent poster = nextActivity();
        assertEquals(CreateCouponMTPreviewActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(4, poster.getIntExtra("couponId", 0));
        // A paid full-reduction coupon opens the line preview with id 1.
        tap(published.getChildAt(1), "茶叶满99减10");
        Intent detail = nextActivity();
        assertEquals(CreateCouponLinePreviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("couponId", 0));
        tapTab(screen, "已过期");
        RecyclerView expired = list(coupons, 2);
        waitUntil("the expired coupons", () -> expired.getAdapter().getItemCount() == 1);

        // Built from the captured detail intent; for a paid coupon the bottom button reads
        // "查看领取记录" instead of a pay button.
        CreateCouponLinePreviewActivity paid = Robolectric.buildActivity(CreateCouponLinePreviewActivity.class, detail).setup().get();
        waitUntil("the coupon", () -> "查看领取记录".equals(text(paid, R.id.tv_add)));
        assertEquals("茶叶满99减10", text(paid, R.id.tv_coupon_title));
        // The order amount is shown as the float's plain string, without formatting.
        assertEquals("1000.0", text(paid, R.id.tv_order_amount));
        tap(paid.getWindow().getDecorView(), "查看领取记录");
        Intent claims = nextActivity();
        assertEquals(CouponGetListActivity.class.getName(), claims.getComponent().getClassName());
        assertEquals(1, claims.getIntExtra("couponId", 0));

        // Back on page 0, its fragment is looked up again, since the one found earlier may have
        // been replaced while the pager moved.
        tapTab(screen, "待发布");
        RecyclerView shownAgain = list(coupons, 0);
        waitUntil("the coupons to publish again", () -> shownAgain.getAdapter().getItemCount() == 1);
        tap(shownAgain, "新人立减5元");
        CreateCouponLinePreviewActivity unpaid = Robolectric.buildActivity(CreateCouponLinePreviewActivity.class, nextActivity()).setup().get();
        waitUntil("the unpaid coupon", () -> "新人立减5元".equals(text(unpaid, R.id.tv_coupon_title)));
        // An unpaid coupon's preview submits and opens payment with the seeded order number and
        // the amount as a string.
        tap(unpaid.getWindow().getDecorView(), "提交并支付");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("H202612100002", pay.getStringExtra("orderNo"));
        assertEquals("250.0", pay.getStringExtra("amount"));
    }

    /**
     * Off line, a pull on my coupons ends its refresh when the server is not reached.
     */
    @Test
    public void myCouponsEndARefreshThatFails() throws Exception {
        // The first load must succeed before the address is broken, so only the pull's request
        // fails.
        CouponActivity coupons = openCoupons();
        RecyclerView toPublish = list(coupons, 0);
        waitUntil("the coupons to publish", () -> toPublish.getAdapter().getItemCount() == 1);
        ApiConfig.apiBase = "http://127.0.0.1:1/";
        ShadowToast.reset();
        // The list's parent is the pull-to-refresh container that StartSupport.pull drags.
        View refresh = (View) toPublish.getParent();
        StartSupport.pull(refresh);
        waitUntil("the failure", () -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh header text is gone, so the failed request still ended the refresh.
        assertFalse(shows(refresh, "正在刷新..."));
    }

    /**
     * A coupon for one goods, checked on the form (title, target), its goods and cover picked,
     * previewed, the cover uploaded, submitted and sent to pay; the server refuses a per-user limit above the quantity.
     */
    @Test
    public void couponIsCreatedForAGoodsPreviewedAndSentToPay() throws Exception {
        CouponActivity coupons = openCoupons();
        // The 发券 button of the coupon page opens the creation form.
        tap(coupons.getWindow().getDecorView(), "发券");
        Intent open = nextActivity();
        assertEquals(CreateCouponActivity.class.getName(), open.getComponent().getClassName());
        CreateCouponActivity create = Robolectric.buildActivity(CreateCouponActivity.class, open).setup().get();
        RadioGroup goodsTypes = create.findViewById(R.id.rg_use_goods);
        // Waits for the four goods-type options the form loads from the server before choosing
        // one.
        waitUntil("the options", () -> goodsTypes.getChildCount() == 4);

        // The empty form is checked in order, and the title comes first.
        tap(create.getWindow().getDecorView(), "下一步");
        assertTrue(shows(create, "请输入优惠券标题"));
        ((EditText) create.findViewById(R.id.tv_coupon_title)).setText("春茶满减券");
        ((EditText) create.findViewById(R.id.tv_amount)).setText("20");
        ((EditText) create.findViewById(R.id.tv_min_amount)).setText("100");
        NumberPickerView num = create.findViewById(R.id.npv_num);
        // Four taps on the quantity picker's plus button raise the coupon quantity.
        for (int i = 0; i < 4; i++) {
            tap(num, "+");
        }
        ((TextView) create.findViewById(R.id.txt_end_time)).setText("2027-06-30 23:59");
        // Choosing "指定商品" without picking goods must be refused on the next step.
        tap(goodsTypes, "指定商品");
        tap(create.getWindow().getDecorView(), "下一步");
        assertTrue(shows(create, "请选择指定商品"));

        tap(create.getWindow().getDecorView(), "点击选择");
        // The goods picker is started for a result; the same intent is also the next started
        // activity.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(pick, nextActivity());
        assertEquals("goods", pick.getStringExtra("type"));
        CouponAppointActivity appoint = Robolectric.buildActivity(CouponAppointActivity.class, pick).setup().get();
        RecyclerView goods = appoint.findViewById(R.id.irc);
        waitUntil("the goods", () -> goods.getAdapter().getItemCount() == 10);
        layout(goods);
        tap(goods.getChildAt(0), "保湿面霜 50g");
        // Robolectric passes no result between separately built activities, so the picker's result
        // is handed to the form by hand.
        shadowOf(create).receiveResult(pick, shadowOf(appoint).getResultCode(), shadowOf(appoint).getResultIntent());
        assertEquals("保湿面霜 50g", text(create, R.id.tv_goods_title));
        // The picker's own launcher asks for the same result.
        CouponAppointActivity.startAction(create, "goods");
        IntentForResult launched = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(1, launched.requestCode);
        assertEquals(launched.intent, nextActivity());

        // The cover, as the gallery picker hands it back; the preview uploads it (COS's stand-in).
        File cover = new File(app.getCacheDir(), "cover.png");
        // Writes a small file at the path the picked media bean will point to; the preview uploads
        // this file.
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        // The image view must be laid out and visible before click can reach it.
        layout(create.getWindow().getDecorView());
        assertTrue(create.findViewById(R.id.iv_image).getGlobalVisibleRect(new Rect()));
        click(create.findViewById(R.id.iv_image));
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(gallery, nextActivity());
        MediaDataBean picked = new MediaDataBean();
        picked.setMediaPath(cover.getPath());
        ArrayList<MediaDataBean> images = new ArrayList<>();
        images.add(picked);
        // The gallery's result hands the picked images back under "ImageBeans".
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", images));

        // With title, amounts, goods and cover set, the next step opens the preview with the
        // coupon as couponJson.
        tap(create.getWindow().getDecorView(), "下一步");
        Intent review = nextActivity();
        assertEquals(CreateCouponPreviewActivity.class.getName(), review.getComponent().getClassName());
        CreateCouponPreviewActivity preview = Robolectric.buildActivity(CreateCouponPreviewActivity.class, review).setup().get();
        assertEquals("春茶满减券", text(preview, R.id.tv_coupon_title));
        tap(preview.getWindow().getDecorView(), "提交并支付");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // A coupon order number begins with "H", and the amount to pay is 100.0.
        assertTrue(pay.getStringExtra("orderNo").startsWith("H"));
        assertEquals("100.0", pay.getStringExtra("amount"));
        // The stored coupon carries the uploaded cover's address.
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        // Id 6 is the coupon this test just created, the seed's next id.
        params.put("couponId", "6");
        params.put("userId", "1");
        String saved = post("GetCreateCouponInfo", params);
        // The whole answer is the failure message, so a failed check shows what was stored.
        assertTrue(saved, saved.contains("\"title\":\"春茶满减券\"") && saved.contains("/cover.png\""));

        // Reuses the preview's coupon with a per-user limit of 9, which is above the coupon
        // quantity, so the server refuses it.
        CouponItem tooMany = JsonUtils.fromJson(review.getStringExtra("couponJson"), CouponItem.class);
        tooMany.setLimit_num(9);
        Intent refused = new Intent(app, CreateCouponPreviewActivity.class).putExtra("couponJson", JsonUtils.toJson(tooMany));
        CreateCouponPreviewActivity again = Robolectric.buildActivity(CreateCouponPreviewActivity.class, refused).setup().get();
        tap(again.getWindow().getDecorView(), "提交并支付");
        waitUntil("the refusal", () -> "每人限领数量不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The refused preview stays open and no payment starts.
        assertFalse(again.isFinishing());
    }

    /**
     * Starts from a plain host activity so CouponActivity.startAction's intent is captured, then
     * lays the page out so its tabs and pager have sizes.
     */
    private CouponActivity openCoupons() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponActivity.startAction(host);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, nextActivity()).setup().get();
        layout(coupons.getWindow().getDecorView());
        return coupons;
    }

    /**
     * Taps a tab of the coupon page and lets its page slide in (a pager scrolls as it draws).
     */
    private static void tapTab(View screen, String tab) {
        tap(screen, tab);
        // Runs the work the tap posted before the pager is drawn.
        StartSupport.idle(1);
        // Drawing onto a 1×1 bitmap is enough to make the pager scroll to the chosen page.
        screen.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The list of the coupon page showing one status.
     */
    private static RecyclerView list(CouponActivity coupons, int status) throws Exception {
        // One-slot array, because the lambda cannot assign a local variable.
        final Fragment[] page = new Fragment[1];
        waitUntil("the page", () -> {
            // Lays the screen out on each poll so a page the pager has just created gets its view.
            layout(coupons.getWindow().getDecorView());
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
                // A page counts only once its "status" argument matches and its view exists; if
                // several match, the last one wins.
                if (f instanceof CouponListFrament && f.getArguments().getInt("status") == status && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        // The list of that page, found in the fragment's own view.
        return page[0].getView().findViewById(R.id.irc);
    }
}
