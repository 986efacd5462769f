package com.jp.mt.ui.coupon;

import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\",\"power\":\"create_coupon\",\"group_id\":2}";
    private static final String PRODUCT = "{\"goods_id\":101,\"title\":\"西湖龙井 250g\",\"price\":168.0,\"income\":16.8,\"cover_img\":\"\"}";

    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        app.setUser(JsonUtils.fromJson(SEED_USER, UserInfo.class));
    }

    /**
     * C3, C4: a product coupon capped by the goods' income, its poster, switching it off, and
     * who claimed it.
     */
    @Test
    public void productCouponIsCreatedSwitchedAndItsClaimsListed() throws Exception {
        Intent open = new Intent(app, CreateCouponMTActivity.class).putExtra("json", PRODUCT);
        CreateCouponMTActivity create = Robolectric.buildActivity(CreateCouponMTActivity.class, open).setup().get();
        final EditText amount = create.findViewById(R.id.tv_amount);
        waitUntil("the cap", () -> "8".equals(amount.getText().toString()));
        assertEquals("小美8元优惠券", text(create, R.id.tv_coupon_title));
        assertEquals("￥160.00", text(create, R.id.tv_user_price));

        amount.setText("50");
        assertEquals("16", amount.getText().toString());
        assertEquals("￥0.80", text(create, R.id.tv_income_coupon));

        amount.setText("");
        click(create.findViewById(R.id.tv_add));
        assertTrue(shows(create, "优惠券面值必须大于0"));

        amount.setText("10");
        click(create.findViewById(R.id.tv_add));
        Intent preview = nextActivity();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateCouponMTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        int couponId = preview.getIntExtra("couponId", 0);
        assertEquals(6, couponId);

        CreateCouponMTPreviewActivity poster = Robolectric.buildActivity(CreateCouponMTPreviewActivity.class, preview).setup().get();
        waitUntil("the coupon", () -> "10".equals(text(poster, R.id.tv_coupon_amount)));
        assertEquals("小美10元优惠券", text(poster, R.id.tv_coupon_title));
        assertTrue(text(poster, R.id.tv_coupon_link).endsWith("/page/coupon?id=6"));
        SwitchButton status = poster.findViewById(R.id.sb_status);
        assertTrue(status.isChecked());
        assertEquals("开启", text(poster, R.id.tv_status));

        status.setChecked(false);
        waitUntil("the switch answer", () -> shows(poster, "优惠券已关闭"));
        CreateCouponMTPreviewActivity again = Robolectric.buildActivity(CreateCouponMTPreviewActivity.class, preview).setup().get();
        waitUntil("the coupon again", () -> "10".equals(text(again, R.id.tv_coupon_amount)));
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_status)).isChecked());

        click(again.findViewById(R.id.ll_coupon_log));
        Intent log = nextActivity();
        assertEquals(CouponGetListActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(couponId, log.getIntExtra("couponId", 0));
        CouponGetListActivity none = Robolectric.buildActivity(CouponGetListActivity.class, log).setup().get();
        final RecyclerView empty = none.findViewById(R.id.irc);
        waitUntil("the empty list", () -> !shows(none, "加载中"));
        assertEquals(0, empty.getAdapter().getItemCount());

        Intent seeded = new Intent(app, CouponGetListActivity.class).putExtra("couponId", 1);
        CouponGetListActivity claims = Robolectric.buildActivity(CouponGetListActivity.class, seeded).setup().get();
        final RecyclerView rows = claims.findViewById(R.id.irc);
        waitUntil("the claims", () -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        View first = rows.getChildAt(0);
        assertEquals("小美", ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("未使用", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("领券时间：2026-12-07 09:15", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * C5: the coupons usable for an order, one chosen, none chosen, or going back.
     */
    @Test
    public void couponIsPickedAtCheckout() throws Exception {
        final String[] answer = new String[1];
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "1");
        params.put("source", "ANDROID");
        params.put("order_info", "{\"order_info\":[{\"main_goods_id\":101,\"goods\":[{\"goods_id\":101,\"quantity\":1}],\"shopcart_id\":0,\"message\":\"\",\"express_fee\":0}]}");
        SoapManager.getInstance(app).post(app, "GetCanUseCouponList", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int status, String content, int requestCode) {
                answer[0] = content;
            }

            @Override
            public void onFailure(int status, String content, Throwable error) {
                answer[0] = "failed";
            }
        });
        waitUntil("the usable coupons", () -> answer[0] != null);

        Intent open = new Intent(app, CouponSelectActivity.class).putExtra("couponJson", answer[0]);
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        RecyclerView rows = select.findViewById(R.id.irc);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("茶叶满99减10", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("满99元可用", ((TextView) first.findViewById(R.id.tv_coupon_desc)).getText().toString());
        click(first.findViewById(R.id.tv_button));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CouponItem chosen = JsonUtils.fromJson(shadowOf(select).getResultIntent().getStringExtra("couponJson"), CouponItem.class);
        assertEquals(1, chosen.getId());
        assertEquals(10f, chosen.getAmount(), 0f);

        CouponSelectActivity none = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        click(none.findViewById(R.id.ll_button));
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("couponJson"));

        CouponSelectActivity back = Robolectric.buildActivity(CouponSelectActivity.class, open).setup().get();
        click(back.findViewById(R.id.tv_back));
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Whether a view of the screen shows the text (the top message is added over the content).
     */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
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
}
