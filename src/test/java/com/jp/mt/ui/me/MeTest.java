/*
 * Robolectric tests for the signed-in user's own area: the me tab, the team screens, the profile
 * and password forms, the QR card and wallet code, addresses, withdrawals, the message centre and
 * the IM chat. setUp launches the app with a saved user before every test, and each test then
 * builds its screens with Robolectric and waits, through StartSupport.waitUntil, for data that
 * arrives asynchronously. Taps go through StartSupport helpers that find views by their visible
 * text. The private helpers at the end gather views of one type, read the clipboard, fill the
 * password form by its hints, read a TextInputLayout's error and decode a QR bitmap with ZXing.
 */
package com.jp.mt.ui.me;

import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.findClickable;
import static com.jp.mt.StartSupport.launchSavedUser;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.text;
import static com.jp.mt.StartSupport.visibleTab;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.MessageActivity;
import com.jp.mt.ui.main.activity.MessageIMActivity;
import com.jp.mt.ui.main.fragment.MeFragment;
import com.jp.mt.ui.me.activity.MyTeamActivity;

import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.ui.main.activity.ImChatListActivity;
import com.jp.mt.ui.main.activity.KfActivity;
import com.jp.mt.ui.me.activity.AddressListActivity;
import com.jp.mt.ui.me.activity.MeActivity;
import com.jp.mt.ui.me.activity.QrcodeActivity;
import com.jp.mt.ui.me.activity.SetPasswordActivity;
import com.jp.mt.ui.me.activity.TeamActivity;
import com.jp.mt.ui.me.activity.WalletGetMoneyActivity;
import com.jp.mt.ui.me.activity.WxMoneyCodeActivity;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.utils.JGUtils;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The user saved before every test: id 1, with a password already set (set_password 1) and the
     * IM account mt_im_1. The chat test later expects sent messages to carry that account's name.
     */
    private static final String SEED_USER = "{\"userId\":1,\"mobile\":\"13800000001\",\"openid\":\"openid_0001\",\"nick_name\":\"小美\",\"group_id\":2,\"set_password\":1,\"im_account\":\"mt_im_1\",\"im_pwd\":\"im_pwd_1\"}";

    private AppApplication app;
    /**
     * The intent toward MainActivity that comes out of the launch. Only the me-tab test starts
     * MainActivity from it; the other tests open their screens directly.
     */
    private Intent main;

    /**
     * The launcher with a saved user: the app info and config loaded, the user signed in.
     */
    @Before
    public void setUp() throws Exception {
        StartSupport.startServer();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        // The assertions that follow confirm that start-up has loaded the app info and signed in
        // user 1 before any test body runs.
        main = launchSavedUser(SEED_USER);
        assertNotNull(app.getAppInfo());
        assertEquals(1, app.getCurrentUser().getUserId());
    }

    /**
     * The me tab shows the user from the server, copies the invite code, opens its pages from
     * the server menu and its own links, and clears the image cache.
     */
    @Test
    public void meTabShowsTheUserAndOpensItsPages() throws Exception {
        MainActivity home = startMain(main);
        tap(home.getWindow().getDecorView(), "我的");
        final Fragment tab = visibleTab(home);
        assertTrue(tab instanceof MeFragment);
        final View me = tab.getView();
        // The window is laid out again on each poll, because the menu rows arrive after the first
        // layout pass.
        waitUntil("the user and the menu", () -> {
            layout(me.getRootView());
            return "128.5".equals(text(me, R.id.tv_amount)) && findClickable(me, "退出登录") != null;
        });
        assertEquals("小美", text(me, R.id.tv_username));
        assertEquals("VIP会员", text(me, R.id.tv_vip_level));
        assertEquals("320/500", text(me, R.id.tv_point));
        // The progress bar value is the first figure of the "320/500" points text.
        assertEquals(320, ((ProgressBar) me.findViewById(R.id.pb_exp)).getProgress());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_cz_amount).getVisibility());
        assertNotNull(findClickable(me, "我的服务"));

        // Copying must put the invite code "MT100001" on the clipboard and show a confirmation on
        // the home screen.
        tap(me, "复制");
        assertEquals("MT100001", clipboard());
        assertTrue(shows(home, "邀请码已复制。"));

        tap(me, "我的团队");
        assertEquals(MyTeamActivity.class.getName(), nextActivity().getComponent().getClassName());
        tap(me, "收货地址");
        Intent addresses = nextActivity();
        assertEquals(AddressListActivity.class.getName(), addresses.getComponent().getClassName());
        // The list is opened with canSelect 0. The default of -1 tells a missing extra apart from
        // 0.
        assertEquals(0, addresses.getIntExtra("canSelect", -1));
        tap(me, "帮助中心");
        Intent help = nextActivity();
        // Web pages open with a "url" extra, made of ApiConfig.apiBase plus a page path, and a
        // "title" extra.
        assertEquals(ApiConfig.apiBase + "page/help", help.getStringExtra("url"));
        assertEquals("帮助中心", help.getStringExtra("title"));
        tap(me, "我的钱包");
        assertEquals(ApiConfig.apiBase + "page/wallet", nextActivity().getStringExtra("url"));
        // These two entries are images without text, so they are clicked by id rather than tapped
        // by label.
        click(me.findViewById(R.id.iv_vip));
        Intent vip = nextActivity();
        assertEquals(ApiConfig.apiBase + "page/vip", vip.getStringExtra("url"));
        assertEquals("我的VIP", vip.getStringExtra("title"));
        click(me.findViewById(R.id.iv_nc));
        assertEquals("新人专区", nextActivity().getStringExtra("title"));
        tap(me, "收款码");
        assertEquals(WxMoneyCodeActivity.class.getName(), nextActivity().getComponent().getClassName());
        tap(me, "个人信息");
        assertEquals(MeActivity.class.getName(), nextActivity().getComponent().getClassName());

        // A file is placed under the cache directory so there is something to clear. Its removal
        // is polled, because it may finish after the click on "清理" in the dialog.
        File cached = new File(AppConstant.fileRootPath, "cache/cached.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        tap(me, "清除缓存");
        click(findClickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清理"));
        waitUntil("the cache cleared", () -> !cached.exists());
    }

    /**
     * The team of this month and of a month picked, a search by name, and a message to a
     * direct member.
     */
    @Test
    public void myTeamIsSearchedAndAMemberMessaged() throws Exception {
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, new Intent(app, MyTeamActivity.class)).setup().get();
        final RecyclerView rows = team.findViewById(R.id.irc);
        // The header counts two members, the user not included.
        waitUntil("the team", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("团队详情(2人,不含自己)", text(team, R.id.tv_member));
        layout(rows);
        // Row 0 is 阿强. Row 1 lists 阿强 as its parent, so that member is not directly under this
        // user and offers no "发消息".
        assertEquals("阿强", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("阿强", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_parent_nick_name)).getText().toString());
                assertFalse(shows(rows.getChildAt(1), "发消息"));

        tap(team.getWindow().getDecorView(), "月份");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the dialog in view order, so wheel 0 is the year and wheel 1 the month,
        // which together give the "2026-11" expected after confirming.
        collect(picker, NumberPicker.class, wheels);
        wheels.get(0).setValue(2026);
        wheels.get(1).setValue(11);
        click(findClickable(picker, "确定"));
        // Choosing November reloads the figures. The team's order amount becomes 45.0 while the
        // user's own stays 0.0, and the member count is unchanged.
        waitUntil("November", () -> "2026-11".equals(text(team, R.id.tv_date)) && "45.0".equals(text(team, R.id.tv_order_amount_team)));
        assertEquals("0.0", text(team, R.id.tv_order_amount_me));
        assertEquals(2, rows.getAdapter().getItemCount());

        EditText search = team.findViewById(R.id.et_search);
        search.setText("微信");
        // Sends the keyboard's search action. The term "微信" narrows the team to one member, and
        // the header count follows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("团队详情(1人,不含自己)", text(team, R.id.tv_member));

        // An empty search restores the whole team.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the whole team", () -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        // Row 0 is a direct member. Messaging it must open the chat with that member's IM account,
        // mt_im_2, and with ApiConfig.appSecret as the app key.
        tap(rows.getChildAt(0), "发消息");
        Intent chat = nextActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("阿强", chat.getStringExtra("conv_title"));
        assertEquals("mt_im_2", chat.getStringExtra("targetId"));
        assertEquals(ApiConfig.appSecret, chat.getStringExtra("targetAppKey"));

        tap(team.getWindow().getDecorView(), "发展团队");
        Intent dev = nextActivity();
        assertEquals(ApiConfig.apiBase + "page/team", dev.getStringExtra("url"));
        assertEquals("发展团队", dev.getStringExtra("title"));
    }

    /**
     * The profile page, a new nick name, and changing the password (the old one then no longer
     * works).
     */
    @Test
    public void profileNickNameAndPasswordAreChanged() throws Exception {
        MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent(app, MeActivity.class)).setup().get();
        waitUntil("the user info", () -> "修改密码".equals(text(me, R.id.tv_password)) && "MT100001".equals(text(me, R.id.tv_user_code)));
        assertEquals("13800000001", text(me, R.id.tv_mobile));
        assertEquals("MT100001", text(me, R.id.tv_user_code));

        ((EditText) me.findViewById(R.id.et_nick_name)).setText(" 小美美 ");
        assertFalse(shows(me, "MT"));
        // The nick name was typed with spaces around it, and the test expects it stored trimmed as
        // "小美美".
        tap(me.getWindow().getDecorView(), "保存");
        waitUntil("the new nick name", () -> "小美美".equals(app.getCurrentUser().getNick_name()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        tap(me.getWindow().getDecorView(), "修改密码");
        Intent open = nextActivity();
        assertEquals(SetPasswordActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the profile screen sent. The user has a password, so the
        // old-password field is shown.
        SetPasswordActivity change = Robolectric.buildActivity(SetPasswordActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.til_old_pwd).getVisibility());
        // Arguments in order: old password, new password, new password again.
        fill(change, "123456", "654321", "654321");
        tap(change.getWindow().getDecorView(), "提交");
        waitUntil("the password changed", change::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());

        // The same intent opens a second form. The old password 123456 is now refused by the
        // server, and the form stays open.
        SetPasswordActivity again = Robolectric.buildActivity(SetPasswordActivity.class, open).setup().get();
        fill(again, "123456", "abcdef", "abcdef");
        tap(again.getWindow().getDecorView(), "提交");
        waitUntil("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /**
     * The password rules: each field is checked in order before anything is sent; a user without a password
     * sets one without the old-password field.
     */
    @Test
    public void passwordFieldsAreCheckedBeforeSending() throws Exception {
        // Errors appear on the field at fault. An empty old password is reported first, even
        // though the new pair is valid.
        SetPasswordActivity change = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        fill(change, "", "654321", "654321");
        tap(change.getWindow().getDecorView(), "提交");
        assertEquals("请输入原密码！", error(change, R.id.til_old_pwd));

        // Five characters is below the 6 to 20 range.
        fill(change, "123456", "12345", "12345");
        tap(change.getWindow().getDecorView(), "提交");
        assertEquals("请输入6-20位密码！", error(change, R.id.til_new_pwd));

        // The trailing space in the repeat does not count as a mismatch, and the change goes
        // through.
        fill(change, "123456", "654321", "654321 ");
        tap(change.getWindow().getDecorView(), "提交");
        waitUntil("the password changed", change::isFinishing);

        // With set_password 0 the old-password field is GONE. fill still sets it to an empty
        // string, which passes, and a mismatched pair is flagged on the repeat field.
        UserInfo noPassword = JsonUtils.fromJson("{\"userId\":3,\"nick_name\":\"微信用户\",\"set_password\":0}", UserInfo.class);
        app.setUser(noPassword);
        SetPasswordActivity first = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.til_old_pwd).getVisibility());
        fill(first, "", "abc123", "abc124");
        tap(first.getWindow().getDecorView(), "提交");
        assertEquals("两次密码输入不相同！", error(first, R.id.til_new_pwd2));
        fill(first, "", "abc123", "abc123");
        tap(first.getWindow().getDecorView(), "提交");
        waitUntil("the password set", first::isFinishing);
        assertEquals("设置密码成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The team with the referrer, its size and members.
     */
    @Test
    public void teamMembersAreListed() throws Exception {
        // User 2 is 阿强, whose referrer is 小美 and whose team is one member.
        StartSupport.setUser("{\"userId\":2,\"nick_name\":\"阿强\"}");
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, new Intent(app, TeamActivity.class)).setup().get();
        final RecyclerView rows = team.findViewById(R.id.irc);
        waitUntil("the team", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("我的推荐人： 小美", text(team, R.id.tv_info1));
        assertEquals("1", text(team, R.id.tv_info2));
        // The day count is parsed as an integer and must be positive.
        assertTrue(Integer.parseInt(text(team, R.id.tv_days)) > 0);
        layout(rows);
        assertEquals("微信用户", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2026-11-20 15:30:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * A member whose row carries no last share time shows none, not "null".
     */
    @Test
    public void teamMemberWithoutShareTimeShowsNone() throws Exception {
        StartSupport.setUser("{\"userId\":2,\"nick_name\":\"阿强\"}");
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, new Intent(app, TeamActivity.class)).setup().get();
        final RecyclerView rows = team.findViewById(R.id.irc);
        waitUntil("the team", () -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_last_share_time)).getText().toString());
    }

    /**
     * The personal QR card drawn on its background and saved; the wallet code carries the
     * wallet page of this user.
     */
    @Test
    public void qrCardAndWalletCodeAreMade() throws Exception {
        // Only the id and openid are set. The nick name 小芳 and the head image URL come from what
        // MeActivity loads for user 4.
        StartSupport.setUser("{\"userId\":4,\"openid\":\"openid_0004\"}");

        MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent(app, MeActivity.class)).setup().get();
        waitUntil("the user info", () -> "小芳".equals(text(me, R.id.et_nick_name)));
        tap(me.getWindow().getDecorView(), "我的二维码");
        Intent open = nextActivity();
        assertEquals(QrcodeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(app.getCurrentUser().getHeadimgurl().endsWith("/cos/head_4.png"));
        QrcodeActivity card = Robolectric.buildActivity(QrcodeActivity.class, open).setup().get();
        final ImageView qr = card.findViewById(R.id.iv_qrcode);
        final Bitmap background = BitmapFactory.decodeResource(card.getResources(), R.drawable.bg_myqrcode);
        // The card is complete once the image's bitmap is as wide as the background resource,
        // which shows the code was drawn onto it. It is also saved as mt_my_qrcode.jpg.
        waitUntil("the card", () -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == background.getWidth());
        assertTrue(new File(AppConstant.imagePath, "mt_my_qrcode.jpg").length() > 0);
        layout(card.getWindow().getDecorView());
        // After layout, the card must take up more than half the screen's width.
        assertTrue("the card fills the screen's width", qr.getWidth() > card.getResources().getDisplayMetrics().widthPixels / 2);

        WxMoneyCodeActivity wallet = Robolectric.buildActivity(WxMoneyCodeActivity.class, new Intent(app, WxMoneyCodeActivity.class)).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) wallet.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Decoding the wallet code with ZXing must give apiBase plus "page/wallet". The code is
        // also saved as mt_money_code.jpg.
        assertEquals(ApiConfig.apiBase + "page/wallet", decode(code));
        assertTrue(new File(AppConstant.imagePath, "mt_money_code.jpg").length() > 0);
        tap(wallet.getWindow().getDecorView(), "发送给微信好友");
        tap(card.getWindow().getDecorView(), "发送给微信好友");
        // Sharing from either screen must leave both screens open.
        assertFalse(wallet.isFinishing() || card.isFinishing());
    }

    /**
     * Addresses added (the server checks the phone number), made default and deleted.
     */
    @Test
    public void addressesAreAddedDefaultedAndDeleted() throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(app, AddressListActivity.class).putExtra("canSelect", 0)).setup().get();
        final RecyclerView rows = list.findViewById(R.id.irc);
        // The list starts with one address.
        waitUntil("the addresses", () -> rows.getAdapter().getItemCount() == 1);

        tap(list.getWindow().getDecorView(), "新增地址");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_edit).getVisibility());
        // Saving an empty form is refused locally, and the receiver name is checked first.
        tap(list.getWindow().getDecorView(), "保存");
        assertEquals("请输入收货人！", ShadowToast.getTextOfLatestToast());
        ((EditText) list.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) list.findViewById(R.id.et_mobile)).setText("1390000");
        ((EditText) list.findViewById(R.id.et_province)).setText("广东省");
        ((EditText) list.findViewById(R.id.et_city)).setText("广州市");
        ((EditText) list.findViewById(R.id.et_county)).setText("天河区");
        ((EditText) list.findViewById(R.id.et_address)).setText("体育西路2号");
        tap(list.getWindow().getDecorView(), "保存");
        // "1390000" is too short. This refusal comes back from the server, so it is waited for.
        waitUntil("the refusal", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) list.findViewById(R.id.et_mobile)).setText("13900000002");
        tap(list.getWindow().getDecorView(), "保存");
        // A valid save adds the row and hides the edit panel.
        waitUntil("the new address", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.ll_edit).getVisibility());

        layout(rows);
        View added = rows.getChildAt(1);
        // The shown address joins province, city, county and street with no separators.
        assertEquals("广东省广州市天河区体育西路2号", ((TextView) added.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("设为默认", ((TextView) added.findViewById(R.id.tv_default)).getText().toString());
        tap(added, "设为默认");
        // Rows are rebound after the change, so each poll lays them out again and rereads row 1.
        waitUntil("the new default", () -> {
            layout(rows);
            View row = rows.getChildAt(1);
            return row != null && "已设为默认".equals(((TextView) row.findViewById(R.id.tv_default)).getText().toString());
        });
        // Only one address is the default: the old default in row 0 goes back to "设为默认".
        assertEquals("设为默认", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_default)).getText().toString());

        // Deleting row 0 leaves 李雷's address as the only one.
        tap(rows.getChildAt(0), "删除");
        waitUntil("the address deleted", () -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("李雷", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    /**
     * A withdrawal within the balance is taken from it and logged; one beyond it is refused
     * before sending.
     */
    @Test
    public void withdrawalIsTakenFromTheBalance() throws Exception {
        WalletGetMoneyActivity wallet = Robolectric.buildActivity(WalletGetMoneyActivity.class, new Intent(app, WalletGetMoneyActivity.class)).setup().get();
        final RecyclerView logs = wallet.findViewById(R.id.irc);
        // The wallet shows the balance with two decimals ("128.50"), where the me tab showed
        // "128.5". One past withdrawal is logged.
        waitUntil("the balance", () -> "128.50".equals(text(wallet, R.id.tv_amount)) && logs.getAdapter().getItemCount() == 1);
        ((EditText) wallet.findViewById(R.id.et_card_no)).setText("6222000011112222");
        ((EditText) wallet.findViewById(R.id.et_card_bank)).setText("工商银行");
        ((EditText) wallet.findViewById(R.id.et_amount)).setText("200");
        tap(wallet.getWindow().getDecorView(), "申请提现");
        // 200 is more than 128.50, so it is refused before anything is sent and no wait is needed.
        assertEquals("提现金额不能超过可提现余额！", ShadowToast.getTextOfLatestToast());

        ((EditText) wallet.findViewById(R.id.et_amount)).setText("28.5");
        tap(wallet.getWindow().getDecorView(), "申请提现");
        // 128.50 − 28.50 = 100.00. The amount field is then cleared, and the new log entry comes
        // first as "- 28.50".
        waitUntil("the new balance", () -> "100.00".equals(text(wallet, R.id.tv_amount)) && logs.getAdapter().getItemCount() == 2);
        assertEquals("", text(wallet, R.id.et_amount));
        layout(logs);
        assertEquals("- 28.50", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    /**
     * The message centre (unread counts, then read), customer service, a chat with a team
     * member over the IM stand-in, and the member's conversation list with its unread count.
     */
    @Test
    public void messagesAreReadAndChatReachesTheOtherSide() throws Exception {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class)).setup().get();
        final RecyclerView rows = centre.findViewById(R.id.irc);
        // Three message rows. Row 0, the system notice, shows an unread badge of 1, and row 2
        // shows none.
        waitUntil("the messages", () -> rows.getAdapter().getItemCount() == 3);
        assertFalse(shows(centre, "MT"));
        layout(rows);
        // Each row must be laid out at the full width of the list.
        assertEquals("the row as wide as the list", rows.getWidth(), rows.getChildAt(0).getWidth());
        assertEquals("系统通知", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((BGABadgeImageView) rows.getChildAt(0).findViewById(R.id.iv_image)).getBadgeViewHelper().getBadgeText());
        assertTrue(((BGABadgeImageView) rows.getChildAt(0).findViewById(R.id.iv_image)).isShowBadge());
        assertFalse(((BGABadgeImageView) rows.getChildAt(2).findViewById(R.id.iv_image)).isShowBadge());
        // The system notice opens the help page, and the customer-service row opens KfActivity,
        // whose copy button puts the service's WeChat id on the clipboard.
        tap(rows.getChildAt(0), "系统通知");
        Intent notice = nextActivity();
        assertEquals(ApiConfig.apiBase + "page/help", notice.getStringExtra("url"));
        tap(rows.getChildAt(2), "客服消息");
        Intent kf = nextActivity();
        assertEquals(KfActivity.class.getName(), kf.getComponent().getClassName());
        KfActivity service = Robolectric.buildActivity(KfActivity.class, kf).setup().get();
        tap(service.getWindow().getDecorView(), "复制客服微信号");
        assertEquals("moreteam10000", clipboard());

        // A fresh message centre must show row 0 without its badge, so opening the notice marked
        // it read.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class)).setup().get();
        final RecyclerView read = again.findViewById(R.id.irc);
        waitUntil("the messages again", () -> read.getAdapter().getItemCount() == 3);
        layout(read);
        assertFalse(((BGABadgeImageView) read.getChildAt(0).findViewById(R.id.iv_image)).isShowBadge());

        // A one-element array lets the anonymous listener record success in a local the lambda
        // below can read.
        final boolean[] online = new boolean[1];
        JGUtils.loginJGIM("mt_im_1", "im_pwd_1", new JGUtils.JGLoginListener() {
            @Override
            public void onLoginSuccess() {
                online[0] = true;
            }

            @Override
            public void onLoginFail() {
            }
        });
        // Sending a message needs the IM login to have finished first.
        waitUntil("the IM login", () -> online[0]);
        Intent open = new Intent(app, ChatActivity.class).putExtra("conv_title", "阿强")
                .putExtra("targetId", "mt_im_2").putExtra("targetAppKey", ApiConfig.appSecret);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        final ListView messages = chat.findViewById(R.id.lv_messages);
        ((EditText) chat.findViewById(R.id.et_input)).setText("你好，阿强");
        assertFalse(shows(chat, "MT"));
        tap(chat.getWindow().getDecorView(), "发送");
        // The sent message is listed as the sender's account, a full-width colon and the text.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("mt_im_1：你好，阿强", messages.getAdapter().getItem(0));

        // Switch to user 2, the recipient, with im_type 2 and the IM account mt_im_2.
        StartSupport.setUser("{\"userId\":2,\"im_type\":2,\"im_account\":\"mt_im_2\",\"im_pwd\":\"im_pwd_2\"}");
        MessageIMActivity im = Robolectric.buildActivity(MessageIMActivity.class, new Intent(app, MessageIMActivity.class)).setup().get();
        // The conversation list only exists once this screen's IM login has finished, so its
        // presence is waited for.
        waitUntil("the member's conversations", () -> im.findViewById(R.id.lv_conversations) != null);
        ListView conversations = im.findViewById(R.id.lv_conversations);
        assertEquals(1, conversations.getAdapter().getCount());
        // A conversation reads as the sender, the unread count in brackets, a line break and the
        // last message. The total unread count is 1.
        assertEquals("mt_im_1 (1)\n你好，阿强", conversations.getAdapter().getItem(0));
        assertEquals(1, JMessageClient.getAllUnReadMsgCount());
        // Opening the conversation starts a chat holding the one message, and after it is built
        // the unread count drops to 0.
        conversations.performItemClick(conversations, 0, 0);
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, nextActivity()).setup().get();
        assertEquals(1, ((ListView) reply.findViewById(R.id.lv_messages)).getAdapter().getCount());
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());

        ImChatListActivity list = Robolectric.buildActivity(ImChatListActivity.class, new Intent(app, ImChatListActivity.class)).setup().get();
        // This list shows the same conversation without an unread count.
        assertEquals("mt_im_1\n你好，阿强", ((ListView) list.findViewById(R.id.lv_conversations)).getAdapter().getItem(0));

        // User 3 has no IM account. Login is refused with a toast, yet the conversation list is
        // still added.
        StartSupport.setUser("{\"userId\":3,\"im_type\":2}");
        MessageIMActivity noAccount = Robolectric.buildActivity(MessageIMActivity.class, new Intent(app, MessageIMActivity.class)).setup().get();
        waitUntil("the refused IM login", () -> "连接客服失败，请重新打开APP".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(noAccount.findViewById(R.id.lv_conversations));
        // The login ends after the screen has stopped: the list is added all the same.
        ActivityController<MessageIMActivity> left = Robolectric.buildActivity(MessageIMActivity.class, new Intent(app, MessageIMActivity.class)).create().start().resume();
        // The screen is paused and stopped before the looper is idled, so the login callback only
        // runs once the screen has stopped.
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(left.get().getSupportFragmentManager().findFragmentByTag("mWebFragment"));
    }

    /**
     * Depth-first, with a parent checked before its children, so matches are found in view order.
     * Callers rely on that order, for example the picker wheels.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Reads the first item of the primary clip. If nothing has been copied there is no clip, and
     * this fails with an exception.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Fields are found by their hints, and each must hide its input. Visibility is not checked, so
     * a GONE old-password field is still found and set.
     */
    private static void fill(Activity activity, String old, String password, String again) {
        View form = activity.getWindow().getDecorView();
        passwordField(form, "原密码").setText(old);
        passwordField(form, "新密码（6-20位）").setText(password);
        passwordField(form, "再次输入新密码").setText(again);
    }

    /**
     * The field a user finds by its hint; it hides what is typed.
     */
    private static EditText passwordField(View view, String hint) {
        // String.valueOf turns a missing hint into "null" rather than throwing, so a layout
        // without a hint simply does not match.
        if (view instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) view).getHint()))) {
            EditText field = ((TextInputLayout) view).getEditText();
            // Only the variation bits are compared, and the hint is used as the failure message.
            assertEquals(hint, InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
            return field;
        }
        // Searches children depth-first and returns the first match. It gives null when no
        // TextInputLayout has this hint.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText field = passwordField(((ViewGroup) view).getChildAt(i), hint);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap row by row into one ARGB array of width × height entries, which is the
        // form RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image holds only the code with no other content
        // around it. getText returns the encoded string, and decode throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
