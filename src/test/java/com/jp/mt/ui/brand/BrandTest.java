package com.jp.mt.ui.brand;

import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.brand.activity.BrandApplyActivity;
import com.jp.mt.ui.brand.activity.SupplierApplyActivity;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\"}";

    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.setUser(JsonUtils.fromJson(SEED_USER, UserInfo.class));
    }

    @Test
    public void supplierApplicationIsCheckedSentAndNotRepeated() throws Exception {
        SupplierApplyActivity apply = Robolectric.buildActivity(SupplierApplyActivity.class).setup().get();
        EditText name = apply.findViewById(R.id.et_username);
        assertEquals("小美", name.getText().toString());

        name.setText("");
        click(apply.findViewById(R.id.tv_submit));
        assertEquals(apply.getString(R.string.name_not_empty), ((TextInputLayout) apply.findViewById(R.id.til_username)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        name.setText("王小美");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) apply.findViewById(R.id.et_brand)).setText("小美果园");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("自家果园直供");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil("the application answered", () -> dialogTexts().contains("我知道啦"));
        assertTrue(dialogTexts().contains(apply.getString(R.string.apply_supplier_success)));
        clickDialog("我知道啦");
        assertTrue(apply.isFinishing());

        SupplierApplyActivity again = Robolectric.buildActivity(SupplierApplyActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000009");
        click(again.findViewById(R.id.tv_submit));
        waitUntil("the repeated application refused", () -> dialogTexts().contains("关闭"));
        assertTrue(dialogTexts().contains("您已提交过申请，请等待审核"));
        clickDialog("关闭");
        assertFalse(again.isFinishing());
    }

    @Test
    public void brandAgentApplicationShowsTheBrandAndIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandApplyActivity.class).putExtra("brandId", "1");
        BrandApplyActivity apply = Robolectric.buildActivity(BrandApplyActivity.class, intent).setup().get();
        final TextView brandName = apply.findViewById(R.id.tv_name);
        waitUntil("the brand shown", () -> brandName.getText().toString().equals("山野茶园"));

        click(apply.findViewById(R.id.tv_submit));
        assertEquals(apply.getString(R.string.phone_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000008");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil("the application answered", () -> dialogTexts().contains("我知道啦"));
        clickDialog("我知道啦");
        assertTrue(apply.isFinishing());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the dialog on show (the LemonHello stand-in shows a Dialog).
     */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    private static void clickDialog(String text) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>(), found);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}
