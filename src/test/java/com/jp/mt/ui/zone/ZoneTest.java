/*
 * Robolectric tests drive the zone screens for these activities against a server that StartSupport
 * starts, signed in as SEED_USER. The first test fills AddYYLActivity from a preset product, runs
 * its checks, submits it to PayActivity, then opens the new activity in ViewYYLActivity to read
 * back what was stored. The second goes from YYLListActivity into ViewYYLActivity, shares the
 * activity, and checks that an unknown activity number is refused. Screens that fill in later are
 * awaited with waitUntil, and each activity a tap starts is read with nextActivity and then built
 * by hand.
 */
package com.jp.mt.ui.zone;

import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.SEED_USER;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.zone.activity.AddYYLActivity;
import com.jp.mt.ui.zone.activity.ViewYYLActivity;
import com.jp.mt.ui.zone.activity.YYLListActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ZoneTest {
    /**
     * The goods page's product after two sets were chosen in its SKU panel (the single item left
     * at 0), as GoodsActivity hands it on.
     */
    private static final String PRODUCT = "{\"goods_id\":200,\"title\":\"限时抢购 香氛礼盒\",\"price\":168.0,\"brand_id\":7,"
            + "\"brand_name\":\"花语\",\"activity_goods\":1,\"sku\":["
            + "{\"title\":\"套装\",\"quantity\":2,\"detail\":[{\"goods_id\":201,\"price\":168.0,\"full_title\":\"香氛礼盒 经典款\",\"stock\":20,\"quantity\":2}]},"
            + "{\"title\":\"单品\",\"quantity\":0,\"detail\":[{\"goods_id\":202,\"price\":38.0,\"full_title\":\"香氛小样\",\"stock\":100,\"quantity\":0}]}]}";

    /**
     * Set for each test by StartSupport.setUser, and used as the Context for every Intent the
     * tests build and for the clipboard service.
     */
    private AppApplication app;

    /**
     * Runs before each test, starting the server first and only then setting the user.
     */
    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = StartSupport.setUser(SEED_USER);
    }

    /**
     * The form checks its fields and the player limit from the server, then the activity is
     * created with its prize order and paid for.
     */
    @Test
    public void lotteryActivityIsCheckedCreatedAndPaid() throws Exception {
        // ProductInfo goes in as an extra, so it must be Serializable or Parcelable for putExtra
        // to accept it.
        Intent open = new Intent(app, AddYYLActivity.class).putExtra("mProductInfo", JsonUtils.fromJson(PRODUCT, ProductInfo.class));
        AddYYLActivity add = Robolectric.buildActivity(AddYYLActivity.class, open).setup().get();
        final TextView desc = add.findViewById(R.id.tv_desc);
        // The description appears only some time after setup, so the test polls for it instead of
        // reading it right away.
        waitUntil("the description", () -> desc.getText().toString().startsWith("摇摇乐：发起人买下奖品"));
        assertEquals("摇摇乐-限时抢购 香氛礼盒", ((EditText) add.findViewById(R.id.txt_actName)).getText().toString());
        // One prize row is expected because only the 套装 group in PRODUCT has a quantity above 0.
        // The 单品 group is at 0.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_fl_list)).getAdapter().getItemCount());

        // The first submit has no participant count, so the form must refuse it with the prompt to
        // enter one.
        tap(add.getWindow().getDecorView(), "立即发起");
        assertTrue(shows(add, "请输入参与人数"));
        ((EditText) add.findViewById(R.id.txt_actNum)).setText("51");
        ((EditText) add.findViewById(R.id.txt_message)).setText("点数最小的好友得礼盒");
        // A count of 51 passes the empty check but must be refused, because the asserted message
        // caps the count at 50.
        tap(add.getWindow().getDecorView(), "立即发起");
        assertTrue(shows(add, "活动参与人数最多50人"));

        ((EditText) add.findViewById(R.id.txt_actNum)).setText("10");
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(1);
        // Choosing the spinner's second entry must bring the no-forwarding option onto the screen.
        assertTrue(shows(add, "禁止转发"));
        ((SwitchButton) add.findViewById(R.id.sb_no_share)).setChecked(false);
        // Runs every task queued on the main looper. Nothing posted by the spinner selection or
        // the switch is then left pending when the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        tap(add.getWindow().getDecorView(), "立即发起");
        Intent pay = nextActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("type"));
        // Worked total from PRODUCT: 2 × 168.0 for the set plus 0 × 38.0 for the single item gives
        // 336.0.
        assertEquals("336.0", pay.getStringExtra("amount"));
        // The new activity's number comes back from the server. The same number is used below to
        // reopen the activity.
        assertEquals("A100002", pay.getStringExtra("activityNo"));
        // After handing off to payment, the form must close itself.
        assertTrue(add.isFinishing());

        Intent view = new Intent(app, ViewYYLActivity.class).putExtra("activity_no", "A100002");
        ViewYYLActivity created = Robolectric.buildActivity(ViewYYLActivity.class, view).setup().get();
        final TextView condition = created.findViewById(R.id.txt_kjtj);
        // The condition text is polled because the activity loads after setup. 点数最小 matches
        // spinner entry 1 chosen above.
        waitUntil("the new activity", () -> condition.getText().toString().equals("点数最小"));
        assertEquals("10", ((TextView) created.findViewById(R.id.txt_actNum)).getText().toString());
        assertFalse(((SwitchButton) created.findViewById(R.id.sb_no_share)).isChecked());
        // The prize title is the full_title of the set's SKU detail in PRODUCT.
        assertEquals("奖品：香氛礼盒 经典款", ((TextView) created.findViewById(R.id.tv_goods_title)).getText().toString());
    }

    /**
     * The list of one's activities, one of them viewed, its code captured and shared; an
     * unknown activity is refused.
     */
    @Test
    public void activityIsListedViewedAndShared() throws Exception {
        YYLListActivity list = Robolectric.buildActivity(YYLListActivity.class, new Intent(app, YYLListActivity.class)).setup().get();
        final RecyclerView rows = list.findViewById(R.id.irc);
        waitUntil("the activities", () -> rows.getAdapter().getItemCount() == 1);
        // The rows must be laid out first; until then the RecyclerView has no child views and
        // getChildAt(0) finds nothing.
        layout(rows);
        View row = rows.getChildAt(0);
        assertEquals("摇摇乐-精选保温杯", ((TextView) row.findViewById(R.id.txt_actName)).getText().toString());
        // Tapping the row's title must start ViewYYLActivity, and the intent it was started with
        // is reused to build that screen.
        tap(row, "摇摇乐-精选保温杯");
        Intent open = nextActivity();
        assertEquals(ViewYYLActivity.class.getName(), open.getComponent().getClassName());

        ViewYYLActivity view = Robolectric.buildActivity(ViewYYLActivity.class, open).setup().get();
        final TextView name = view.findViewById(R.id.txt_actName);
        waitUntil("the activity", () -> name.getText().toString().equals("摇摇乐-精选保温杯"));
        assertEquals("点数最大", ((TextView) view.findViewById(R.id.txt_kjtj)).getText().toString());
        assertEquals("摇出点数最大的好友得保温杯", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("奖品：精选保温杯 白色", ((TextView) view.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals("小美", ((TextView) view.findViewById(R.id.tv_nick_name)).getText().toString());
        assertFalse(((SwitchButton) view.findViewById(R.id.sb_no_share)).isChecked());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_fl_list)).getAdapter().getItemCount());

        tap(view.getWindow().getDecorView(), "分享活动");
        // Sharing must write a non-empty QR image, named after the activity's number, under
        // AppConstant.imagePath.
        assertTrue(new File(AppConstant.imagePath + "qrcode_A100001.jpg").length() > 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sharing also puts the activity's message on the clipboard as the clip's first item.
        assertEquals("摇出点数最大的好友得保温杯", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An activity number that has no activity must end in the 活动不存在 message, which is polled
        // for like the loads above.
        Intent unknown = new Intent(app, ViewYYLActivity.class).putExtra("activity_no", "A999999");
        final ViewYYLActivity missing = Robolectric.buildActivity(ViewYYLActivity.class, unknown).setup().get();
        waitUntil("the refusal", () -> shows(missing, "活动不存在"));
    }
}
