/*
 * Drives the brand screens under Robolectric against the server StartSupport starts, with the seed
 * user set before each test. Tests either open the brand tab through the main screen, or build the
 * brand list, brand page, QR card and application activities directly from the intents the
 * previous screen started, which nextActivity returns. Answers arrive asynchronously, so every
 * check on loaded data goes through waitUntil. Views inside RecyclerViews are laid out first
 * (layout, row, firstTitle) so their children exist. brandPage finds a brand's goods page among
 * the tab's child fragments by its brandId argument, and cartQuantity reads quantities from the
 * application's cart data.
 */
package com.jp.mt.ui.brand;

import static com.jp.mt.StartSupport.SEED_USER;
import static com.jp.mt.StartSupport.click;
import static com.jp.mt.StartSupport.clickDialog;
import static com.jp.mt.StartSupport.dialogShows;
import static com.jp.mt.StartSupport.findClickable;
import static com.jp.mt.StartSupport.layout;
import static com.jp.mt.StartSupport.nextActivity;
import static com.jp.mt.StartSupport.shows;
import static com.jp.mt.StartSupport.startMain;
import static com.jp.mt.StartSupport.tap;
import static com.jp.mt.StartSupport.tapGoods;
import static com.jp.mt.StartSupport.text;
import static com.jp.mt.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.com.bratetec.numpickerview.NumberPickerView;

import com.github.johnkil.print.PrintView;
import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.StartSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.brand.activity.BrandActivity;
import com.jp.mt.ui.brand.activity.BrandApplyActivity;
import com.jp.mt.ui.brand.activity.BrandListActivity;
import com.jp.mt.ui.brand.activity.BrandQrCodeActivity;
import com.jp.mt.ui.brand.activity.SupplierApplyActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.adapter.BrandGoodsListAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.main.fragment.BrandFrament;
import com.jp.mt.ui.main.fragment.BrandGoodsListFrament;
import com.jp.mt.ui.main.fragment.BrandGoodsMultListFrament;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    /**
     * The application returned by setUser for the seed user; its cart data and resources are read
     * in the checks.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts against the server with the seed user set.
        StartSupport.startServer();
        app = StartSupport.setUser(SEED_USER);
    }

    /**
     * The brand tab lists the brands, a tap or the "classify_product" event (an Integer id,
     * as every sender posts it) turns to a brand's page; search, cart and share.
     */
    @Test
    public void brandTabListsTheBrandsAndTurnsToTheirPages() throws Exception {
        BrandFrament brand = openBrandTab();
        final RecyclerView brands = brand.getView().findViewById(R.id.rv_fl_list);
        // Eight brands are expected. The decor view is laid out next so the list has children to
        // read by position.
        waitUntil("the brands", () -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 8);
        layout(brand.getActivity().getWindow().getDecorView());
        assertEquals("山野茶园", ((TextView) brands.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("海边小厨", ((TextView) brands.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = brand.getView().findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());

        // Tapping the second brand turns the pager to page 1. Its goods page is the child fragment
        // whose brandId argument is "2".
        click(findClickable(brands, "海边小厨"));
        assertEquals(1, pager.getCurrentItem());
        final RecyclerView second = brandPage(brand, "2").getView().findViewById(R.id.irc);
        waitUntil("the second brand's goods", () -> second.getAdapter().getItemCount() == 1);
        // tapGoods is given the title and goods id of this brand's only goods.
        tapGoods(brand.getActivity(), second, "淡干虾仁 500g", 9013);

        click(findClickable(brand.getView(), "搜索商品"));
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(brand.getView().findViewById(R.id.iv_shoppingcart));
        assertEquals(ShopingCartActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(brand.getView().findViewById(R.id.tv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Posting brand id 1 on a new RxManager, then idling the main looper to deliver it, turns
        // the pager back to page 0, the first brand. clear is called on that manager afterwards.
        RxManager bus = new RxManager();
        bus.post("classify_product", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        bus.clear();
    }

    /**
     * A brand's goods page: the classify strips narrow the goods, the sort bar orders them
     * (a second tap while the answer is awaited is refused; the tapped sort lights its arrow in the
     * sort colour, the other stays grey), and the page is shared through the
     * brand tab's share sheet; the simple brand goods page lists a brand's goods.
     */
    @Test
    public void brandGoodsPageNarrowsAndSortsItsGoods() throws Exception {
        BrandFrament brand = openBrandTab();
        // brandPage throws when no page exists yet, so the test waits for the child fragments
        // first.
        waitUntil("the brand pages", () -> brand.getChildFragmentManager().getFragments().size() > 0);
        View page = brandPage(brand, "1").getView();
        final RecyclerView goods = page.findViewById(R.id.irc);
        waitUntil("the first page of goods", () -> goods.getAdapter().getItemCount() == 10);

        layout(brand.getActivity().getWindow().getDecorView());
        // The second tap comes before the first sort's answer, so it is refused with the
        // too-frequent toast and only the first sort takes effect.
        click(findClickable(page, "价格"));
        click(findClickable(page, "价格"));
        assertEquals("您的操作太频繁了！", ShadowToast.getTextOfLatestToast());
        // The first price tap sorts ascending, putting the cheapest title first.
        waitUntil("the cheapest first", () -> "正山小种 300g".equals(firstTitle(goods)));
        View price = findClickable(page, "价格");
        // After the ascending sort the up arrow takes R.color.peach_font and the down arrow stays
        // R.color.font_gray_light.
        assertEquals(ContextCompat.getColor(app, R.color.peach_font), ((PrintView) price.findViewById(R.id.pv_up)).getIconColor().getDefaultColor());
        assertEquals(ContextCompat.getColor(app, R.color.font_gray_light), ((PrintView) price.findViewById(R.id.pv_down)).getIconColor().getDefaultColor());
        // Tapping price again reverses the order, so the dearest title comes first.
        click(price);
        waitUntil("the dearest first", () -> "龙井礼盒 8号".equals(firstTitle(goods)));

        final RecyclerView two = page.findViewById(R.id.rv_classify_two);
        // The second-level strip has two classes. row scrolls to each one before it is tapped,
        // because the strip shows one row at a time.
        waitUntil("the classify strip", () -> two.getAdapter() != null && two.getAdapter().getItemCount() == 2);
        click(findClickable(row(two, 1), "红茶"));
        // Picking 红茶, at index 1, leaves one goods, and the third-level strip stays hidden.
        waitUntil("the black teas", () -> goods.getAdapter().getItemCount() == 1 && "正山小种 300g".equals(firstTitle(goods)));
        assertEquals(View.GONE, page.findViewById(R.id.ll_classify_three).getVisibility());
        // The panel opened over the strip names the class picked.
        layout(brand.getActivity().getWindow().getDecorView());
        click(page.findViewById(R.id.ll_two_fold));
        assertEquals("红茶", text(page, R.id.rv_classify_two_name));
        click(page.findViewById(R.id.ll_two_fold));

        // Picking 绿茶 brings back ten goods and shows the third-level strip. Its entry at index 1
        // narrows the goods to one.
        click(findClickable(row(two, 0), "绿茶"));
        waitUntil("the green teas", () -> goods.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_classify_three).getVisibility());
        final RecyclerView three = page.findViewById(R.id.rv_classify_three);
        click(findClickable(row(three, 1), "碧螺春"));
        waitUntil("the biluochun", () -> goods.getAdapter().getItemCount() == 1 && "洞庭碧螺春 200g".equals(firstTitle(goods)));
        tapGoods(brand.getActivity(), goods, "洞庭碧螺春 200g", 9003);

        click(page.findViewById(R.id.ll_share));
        // The share sheet opened from this page carries the 品牌特卖 text.
        assertTrue(dialogShows("品牌特卖"));

        // The simple brand goods page, which nothing creates, under the brand tab it expects.
        BrandGoodsListFrament simple = new BrandGoodsListFrament();
        Bundle args = new Bundle();
        args.putString("brandId", "2");
        simple.setArguments(args);
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        brand.getChildFragmentManager().beginTransaction().add(R.id.ll_classify, simple).commitNow();
        final RecyclerView simpleGoods = simple.getView().findViewById(R.id.irc);
        // Brand 2 has one goods here, as on its pager page above.
        waitUntil("the simple page's goods", () -> simpleGoods.getAdapter().getItemCount() == 1);
    }

    /**
     * A brand goods row's quantity picker puts the goods in the cart (AddShoppingCartV2
     * through the brand tab's AddToCartAnimator): the cart data and the tab's badge follow; the
     * picker is lowered as the row sends it.
     */
    @Test
    public void brandRowPickerPutsTheGoodsInTheCart() throws Exception {
        BrandFrament brand = openBrandTab();
        waitUntil("the brand pages", () -> brand.getChildFragmentManager().getFragments().size() > 0);
        final RecyclerView goods = brandPage(brand, "1").getView().findViewById(R.id.irc);
        waitUntil("the first page of goods", () -> goods.getAdapter().getItemCount() == 10);
        // The first row's card supplies the goods id to look for in the cart.
        final ProductCard card = ((BrandGoodsListAdapter) goods.getAdapter()).get(0);
        BGABadgeImageView badge = brand.getView().findViewById(R.id.iv_shoppingcart);

        // Child 2 of the picker's layout raises the count. After it the cart holds this goods once
        // and the picker shows 1.
        click(((LinearLayout) row(goods, 0).findViewById(R.id.npv_number)).getChildAt(2));
        waitUntil("the goods in the cart", () -> cartQuantity(card.getGoods_id()) == 1);
        // The badge text follows the cart's goods count; both read 3 after the addition.
        assertEquals(3, app.getShoppingCartData().getGoodsCount());
        assertEquals("3", badge.getBadgeViewHelper().getBadgeText());
        NumberPickerView picker = row(goods, 0).findViewById(R.id.npv_number);
        assertEquals(1, picker.getNumText());

        // The row sends the new count, 0; the server refuses it and the cart stays as it was.
        click(picker.getChildAt(0));
        // The picker shows 0 at once. After the refusal toast, the cart quantity, goods count and
        // badge still hold their earlier values.
        assertEquals(0, picker.getNumText());
        waitUntil("the lowering refused", () -> "商品数量错误".equals(ShadowToast.getTextOfLatestToast()));
        layout(goods);
        assertEquals(1, cartQuantity(card.getGoods_id()));
        assertEquals(3, app.getShoppingCartData().getGoodsCount());
        assertEquals("3", badge.getBadgeViewHelper().getBadgeText());
    }

    /**
     * The quantity of a goods in the app's cart data; 0 when it is not there.
     */
    private int cartQuantity(int goodsId) {
        // A null cart or a null list means nothing is loaded, so the quantity counts as 0.
        if (app.getShoppingCartData() == null || app.getShoppingCartData().getList() == null) {
            return 0;
        }
        // Groups and their details are searched in order and the first match wins. A goods listed
        // in two groups reports only the first group's quantity.
        for (ShoppingCart group : app.getShoppingCartData().getList()) {
            for (ShoppingCartDetail detail : group.getDetial()) {
                if (detail.getGoods_id() == goodsId) {
                    return detail.getQuantity();
                }
            }
        }
        return 0;
    }

    /**
     * A brand page opened from the brand list: its header, its goods, its QR card and share.
     */
    @Test
    public void brandPageShowsItsHeaderGoodsCardAndShare() throws Exception {
        // Built directly, because Robolectric records started intents instead of opening them;
        // nextActivity reads the one the tap started.
        BrandListActivity list = Robolectric.buildActivity(BrandListActivity.class, new Intent(app, BrandListActivity.class)).setup().get();
        final RecyclerView rows = list.findViewById(R.id.irc);
        waitUntil("the brand list", () -> rows.getAdapter().getItemCount() == 8);
        tap(rows, "山野茶园");
        Intent open = nextActivity();
        assertEquals(BrandActivity.class.getName(), open.getComponent().getClassName());

        // Building BrandActivity from that recorded intent carries over the extras the list row
        // put in it.
        BrandActivity page = Robolectric.buildActivity(BrandActivity.class, open).setup().get();
        final TextView name = page.findViewById(R.id.tv_name);
        waitUntil("the brand's header", () -> name.getText().toString().equals("山野茶园"));
        assertEquals("高山有机茶，产地直供", ((TextView) page.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals("12件", ((TextView) page.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals("98%", ((TextView) page.findViewById(R.id.tv_good_comment)).getText().toString());
        final RecyclerView goods = page.findViewById(R.id.irc);
        waitUntil("the brand's goods", () -> goods.getAdapter().getItemCount() == 10);

        tap(page.getWindow().getDecorView(), "分享");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The share sheet offers a 二维码 entry whose image is on screen. Tapping that image starts
        // BrandQrCodeActivity.
        assertTrue(shows(page, "二维码") && page.findViewById(R.id.iv_qrcode).isShown());
        click(page.findViewById(R.id.iv_qrcode));
        Intent card = nextActivity();
        assertEquals(BrandQrCodeActivity.class.getName(), card.getComponent().getClassName());
        BrandQrCodeActivity qr = Robolectric.buildActivity(BrandQrCodeActivity.class, card).setup().get();
        // The card saved is ll_qrcode: the brand and its code.
        View cardView = qr.findViewById(R.id.ll_qrcode);
        assertTrue(shows(cardView, "山野茶园") && shows(cardView, "高山有机茶，产地直供"));
        // Saving waits until mt_my_qrcode.jpg under AppConstant.imagePath has been written with
        // some content.
        waitUntil("the code with the brand's logo", () -> new File(AppConstant.imagePath, "mt_my_qrcode.jpg").length() > 0);
        // WRITE_EXTERNAL_STORAGE is granted first, and the success toast is expected as soon as
        // the tap returns.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(qr.getWindow().getDecorView(), "保存图片");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The code image must take up more than half the card's height.
        assertTrue(qr.findViewById(R.id.iv_qrcode).getHeight() > cardView.getHeight() / 2);
    }

    /**
     * The supplier application from the brand list: a missing name is refused on the form,
     * the application is sent, a second one refused by the server.
     */
    @Test
    public void supplierApplicationIsCheckedSentAndNotRepeated() throws Exception {
        BrandListActivity list = Robolectric.buildActivity(BrandListActivity.class, new Intent(app, BrandListActivity.class)).setup().get();
        click(list.findViewById(R.id.tv_apply));
        Intent open = nextActivity();
        assertEquals(SupplierApplyActivity.class.getName(), open.getComponent().getClassName());
        SupplierApplyActivity apply = Robolectric.buildActivity(SupplierApplyActivity.class, open).setup().get();
        EditText name = apply.findViewById(R.id.et_username);
        // The name field starts filled with 小美 before any input.
        assertEquals("小美", name.getText().toString());

        name.setText("");
        // The latest dialog is kept before submitting, so the check below proves that an empty
        // name opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(apply.findViewById(R.id.tv_submit));
        // The error is shown on the TextInputLayout that wraps the name, not as a toast.
        assertEquals(apply.getString(R.string.name_not_empty), ((TextInputLayout) apply.findViewById(R.id.til_username)).getError());
        assertSame(before, ShadowDialog.getLatestDialog());

        name.setText("王小美");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) apply.findViewById(R.id.et_brand)).setText("小美果园");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("自家果园直供");
        click(apply.findViewById(R.id.tv_submit));
        // Success shows a dialog with the success string and a 我知道啦 button. Clicking that button
        // finishes the activity.
        waitUntil("the application answered", () -> dialogShows("我知道啦"));
        assertTrue(dialogShows(apply.getString(R.string.apply_supplier_success)));
        clickDialog("我知道啦");
        assertTrue(apply.isFinishing());

        // A second activity, built with no intent and given only the same phone, is refused by the
        // server with 您已提交过申请. Closing that dialog leaves the form open.
        SupplierApplyActivity again = Robolectric.buildActivity(SupplierApplyActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000009");
        click(again.findViewById(R.id.tv_submit));
        waitUntil("the repeated application refused", () -> dialogShows("关闭"));
        assertTrue(dialogShows("您已提交过申请，请等待审核"));
        clickDialog("关闭");
        assertFalse(again.isFinishing());
    }

    /**
     * The agent application for a brand of the brand list: the phone is required, then the
     * application is sent.
     */
    @Test
    public void brandAgentApplicationShowsTheBrandAndIsSent() throws Exception {
        BrandListActivity list = Robolectric.buildActivity(BrandListActivity.class, new Intent(app, BrandListActivity.class)).setup().get();
        final RecyclerView rows = list.findViewById(R.id.irc);
        waitUntil("the brand list", () -> rows.getAdapter().getItemCount() == 8);
        layout(rows);
        // The agent button of the first row starts BrandApplyActivity with brandId "1".
        click(rows.getChildAt(0).findViewById(R.id.tv_agent));
        Intent intent = nextActivity();
        assertEquals("1", intent.getStringExtra("brandId"));
        BrandApplyActivity apply = Robolectric.buildActivity(BrandApplyActivity.class, intent).setup().get();
        final TextView brandName = apply.findViewById(R.id.tv_name);
        waitUntil("the brand shown", () -> brandName.getText().toString().equals("山野茶园"));

        click(apply.findViewById(R.id.tv_submit));
        // Submitting with no phone is refused with a toast rather than a field error.
        assertEquals(apply.getString(R.string.phone_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000008");
        // With a phone set, the application is sent, and the answer dialog's 我知道啦 closes the
        // activity.
        click(apply.findViewById(R.id.tv_submit));
        waitUntil("the application answered", () -> dialogShows("我知道啦"));
        clickDialog("我知道啦");
        assertTrue(apply.isFinishing());
    }

    /**
     * The main screen as the start opens it for a saved user, on its brand tab.
     */
    private BrandFrament openBrandTab() throws Exception {
        // startMain opens the main screen for the saved user. Child 2 of ll_tabs is the brand tab,
        // whose fragment is found under the tag 品牌.
        MainActivity main = startMain(SEED_USER);
        click(((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(2));
        return (BrandFrament) main.getSupportFragmentManager().findFragmentByTag("品牌");
    }

    /**
     * Scans the tab's child fragments for a BrandGoodsMultListFrament whose brandId argument
     * matches. If none matches, the test fails with an AssertionError.
     */
    private static BrandGoodsMultListFrament brandPage(BrandFrament brand, String brandId) {
        for (Fragment f : brand.getChildFragmentManager().getFragments()) {
            if (f instanceof BrandGoodsMultListFrament && brandId.equals(f.getArguments().getString("brandId"))) {
                return (BrandGoodsMultListFrament) f;
            }
        }
        throw new AssertionError("no page for brand " + brandId);
    }

    /**
     * The row at a position of a list (a strip shows one row at a time).
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // A page arriving meanwhile leaves the rows unbound until the next layout.
        waitUntil("the row " + position, () -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String firstTitle(RecyclerView goods) {
        layout(goods);
        // Returns null rather than failing when the list is empty, so callers comparing with
        // equals simply keep waiting.
        if (goods.getChildCount() == 0) {
            return null;
        }
        return ((TextView) goods.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }
}
