/*
 * Shows one product's detail screen. initView reads the "id" extra and asks the presenter for
 * product info; returnProductInfo hands the JSON to setInfo, which fills the SKU panel and bottom
 * buttons, and then to setTab, which builds the three-page top pager. Quantities entered in the
 * per-SKU fragments come back through mOnInputNumberListener into setNumMsg, which sums them into
 * totalBuyCount; the buy, start and add-to-cart buttons check that total before opening an order
 * screen or posting to the cart service. Cart badges update through the MESSAGE_COUNT_CHANGE event
 * and state held on AppApplication.
 */
package com.jp.mt.ui.goods.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeFloatingActionButton;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.jzvd.JZVideoPlayer;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.bean.ShoppingCartData;
import com.jp.mt.ui.common.fragment.WebFragment;
import com.jp.mt.ui.goods.adapter.VPAdapter;
import com.jp.mt.ui.goods.bean.DataAddCart;
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.goods.bean.KfResult;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.goods.bean.ProductSkuMain;
import com.jp.mt.ui.goods.contract.ProductContract;
import com.jp.mt.ui.goods.fragment.GoodsChatFragment;
import com.jp.mt.ui.goods.fragment.GoodsInfoFragment;
import com.jp.mt.ui.goods.fragment.GoodsIntroFragment;
import com.jp.mt.ui.goods.fragment.GoodsSkuFragment;
import com.jp.mt.ui.goods.fragment.GoodsWebFragment;
import com.jp.mt.ui.goods.model.ProductModel;
import com.jp.mt.ui.goods.presenter.ProductPresenter;
import com.jp.mt.ui.main.activity.ShopUseOrderActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.bean.MessageCount;
import com.jp.mt.ui.main.widget.GoodsDialog;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCommand;
import com.jp.mt.ui.zone.activity.AddYYLActivity;
import com.jp.mt.util.AnimUtils;
import com.jp.mt.util.SoftInputResizer;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StatusTagUtil;
import com.jp.mt.util.StringUtils;
import com.jp.mt.cosupload.CosUploader;
import com.jp.mt.widget.NoScrollViewPager;
import com.mt.mmt.R;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.utils.JGUtils;
import jiguang.chat.utils.ToastUtil;

import rx.functions.Action1;

public class GoodsActivity extends BaseActivity<ProductPresenter, ProductModel> implements ProductContract.View, View.OnClickListener, GoodsInfoFragment.OnFragmentInteractionListener, GoodsIntroFragment.OnFragmentInteractionListener, GoodsWebFragment.OnFragmentInteractionListener {
    public static final String TAG = "ScanActivity";
    @Bind(R.id.viewPager)
    NoScrollViewPager vp;
    @Bind(R.id.viewEmptyTop)
    View viewEmptyTop;
    @Bind(R.id.tab_layout)
    SegmentTabLayout tl;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_guige_panel)
    RelativeLayout ll_guige_panel;
    @Bind(R.id.tv_panel_back)
    TextView tv_panel_back;
    @Bind(R.id.ll_main)
    RelativeLayout ll_main;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    @Bind(R.id.tv_buy_full)
    TextView tv_buy_full;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_buy2)
    TextView tv_buy2;
    @Bind(R.id.tv_buy_full2)
    TextView tv_buy_full2;
    @Bind(R.id.tv_add_cart)
    TextView tv_add_cart;
    @Bind(R.id.ll_price_panel)
    RelativeLayout ll_price_panel;
    @Bind(R.id.wvWebView)
    WebView wvWebView;
    /**
     * Default tab titles only; setTab replaces the array with an order that matches the fragment
     * order it builds.
     */
    private String[] mTitles = {"介绍", "商品", "评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private VPAdapter mVPAdapter;
    private FragmentManager fragmentManager;
    private AppApplication application;
    private ViewGroup.LayoutParams layoutParams;
    float titleAlphaValue = 0;
    int titleBgAlphaValue = 255;
    float iconAlphaValue = 1;
    float scrollAlphaValue = 0;
    float iconScrollAlphaValue = 0;
    int rvScrollY = 0;
    float bannerHeight = 0;
    /**
     * Set from the which_page query parameter in onFragmentInteraction; 0 shows the tab layout,
     * and any other page shows tv_title instead.
     */
    int currentDetailPage = 0;
    private int goods_id;
    private GoodsChatFragment chatFragment;
    private BGABadgeFloatingActionButton fmm;
    private BGABadgeImageView tv_shopping_cart;
    private ProductInfo product;
    private ImageView sku_panel_iv_image;
    private SlidingTabLayout sku_panel_tabLayout;
    private ViewPager sku_panel_viewPager;
    private TextView sku_panel_title;
    private TextView sku_panel_price;
    /**
     * Sum of every detail quantity across all SKU groups, recomputed by setNumMsg. The tv_buy2,
     * tv_buy_full2 and add-to-cart paths refuse to proceed while it is 0 or less.
     */
    private int totalBuyCount = 0;
    private String[] skuTitles;
    /**
     * Chooses what the confirm button does. tv_buy and tv_buy_full set it to 0, which leads to an
     * order screen. fmm sets it to 1, which opens AddYYLActivity.
     */
    private int buy_action = 0;
    /**
     * One GoodsSkuFragment per SKU group, appended by setInfo in the same order as
     * product.getSku() and skuTitles. MyPagerAdapter reads this list directly.
     */
    private ArrayList<Fragment> mSkuFragments = new ArrayList<>();
    /**
     * Last SKU page reported by onPageScrolled. The image click in initBottomMenu uses it as the
     * starting index of the image pager.
     */
    private int sku_page_position = 0;
    /**
     * Shared by every SKU fragment. index is the group index that createSkuFragment passed in, so
     * setNumMsg knows which group and tab changed.
     */
    private GoodsSkuFragment.OnInputNumberListener mOnInputNumberListener = new GoodsSkuFragment.OnInputNumberListener() {
        @Override
        public void onChangeTotal(int index, int total) {
            setNumMsg(index, total);
        }
    };

    /**
     * Carries no "id" extra, so initView would read goods_id as 0 for an intent built here.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GoodsActivity.class);
    }

    /**
     * The "id" extra is read back in initView with a default of 0.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The order matters here. initBottomMenu looks up the SKU panel views that setInfo fills
     * later, so it runs before the product request is issued, and the badge subscriber is
     * registered before the post at the end.
     */
    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        StatusBarUtils.setTransparent(this);
        fmm = findViewById(R.id.fmm);
        tv_shopping_cart = findViewById(R.id.tv_shopping_cart);
        layoutParams = viewEmptyTop.getLayoutParams();
        // Sizes the viewEmptyTop spacer to the value from getStatusBarHeight.
        layoutParams.height = getStatusBarHeight();//设置高度
        viewEmptyTop.setLayoutParams(layoutParams);
        fragmentManager = getSupportFragmentManager();
        goods_id = getIntent().getIntExtra("id", 0);
        initBottomMenu();
        SoftInputResizer.attach(this, getStatusBarHeight());
        // Requests the product for goods_id and the current user. returnProductInfo is the view
        // callback that consumes the product JSON.
        mPresenter.getProductInfo(mContext, goods_id, application.getCurrentUser().getUserId());
        // Keeps the SKU tabs in step with the image pager. The event carries a page index as text,
        // for example "2" selects tab 2. Text that does not parse leaves index at 0, so tab 0 is
        // selected.
        mRxManager.on("ImagePagerChange", new Action1<String>() {
            @Override
            public void call(String s) {
                int index = 0;
                try {
                    index = Integer.parseInt(s);
                } catch (Exception e) {
                }
                if (sku_panel_tabLayout != null)
                    sku_panel_tabLayout.setCurrentTab(index);
            }
        });

        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String s) {
                // When version_flag is 0, the badge shows the shopping_cart count from
                // MessageCount, even when that count is 0. Otherwise it shows the goods count from
                // ShoppingCartData and hides the badge at 0.
                if (tv_shopping_cart != null) {
                    if (application.getAppInfo().getVersion_flag() == 0) {
                        if (application.getMessageCount() != null)
                            tv_shopping_cart.showTextBadge("" + application.getMessageCount().getShopping_cart());
                    } else {
                        if (application.getShoppingCartData().getGoodsCount() > 0)
                            tv_shopping_cart.showTextBadge("" + application.getShoppingCartData().getGoodsCount());
                        else
                            tv_shopping_cart.hiddenBadge();
                    }
                }
            }
        });
        // Fires the subscriber once right away, so the badge reflects the current counts as soon
        // as the screen opens.
        mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
    }

    private void initBottomMenu() {
        sku_panel_iv_image = findViewById(R.id.iv_image);
        sku_panel_title = findViewById(R.id.tv_title2);
        sku_panel_price = findViewById(R.id.tv_price);
        sku_panel_tabLayout = findViewById(R.id.tl_tablayout);
        sku_panel_viewPager = (ViewPager) findViewById(R.id.viewPager2);
        // Keeps pages within 100 of the current one attached instead of destroying their views, so
        // quantities typed on other SKU tabs remain live.
        sku_panel_viewPager.setOffscreenPageLimit(100);
        sku_panel_iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one image per SKU group, taken from the cover image of that group's first
                // detail. The pager opens on sku_page_position, so it starts on the image of the
                // SKU page the user last scrolled to.
                List<com.youth.banner.bean.BannerMediaItem> list = new ArrayList<>();
                for (int i = 0; i < product.getSku().size(); i++)
                    list.add(new com.youth.banner.bean.BannerMediaItem(product.getSku().get(i).getDetail().get(0).getCover_img()));
                ImagePagerActivity.startImagePagerActivity(GoodsActivity.this, list, sku_page_position, 1);
            }
        });
    }

    /**
     * Parses a BaseResult<ProductInfo> and sets up the SKU panel and button visibility from it.
     * Any exception along the way is printed, and the remaining setup steps are skipped.
     */
    private void setInfo(String json) {
        try {
            product = ((BaseResult<ProductInfo>) JsonUtils.fromJson(json, new TypeToken<BaseResult<ProductInfo>>() {
            }.getType())).getData();
            ImageLoaderUtils.display(this, sku_panel_iv_image, product.getCover_img());
            sku_panel_title.setText(product.getTitle());
            sku_panel_price.setText("￥" + product.getPrice());
            List<ProductSkuMain> listSku = product.getSku();
            skuTitles = new String[listSku.size()];
            // A product with one group holding one detail gets that detail preset to quantity 1.
            // Together with the setNumMsg(0, 1) call further down, this makes totalBuyCount 1
            // without any user input.
            if (listSku.size() == 1) {
                if (listSku.get(0).getDetail().size() == 1)
                    listSku.get(0).getDetail().get(0).setQuantity(1);

            }
            for (int i = 0; i < listSku.size(); i++) {
                skuTitles[i] = listSku.get(i).getTitle();
                mSkuFragments.add(createSkuFragment(listSku.get(i).getDetail(), i));
            }

            // The adapter reads mSkuFragments and skuTitles, so both must already be filled by the
            // loop above.
            sku_panel_viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            sku_panel_tabLayout.setViewPager(sku_panel_viewPager);
            sku_panel_tabLayout.setCurrentTab(0);
            sku_panel_viewPager.setCurrentItem(0);
            sku_panel_tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    sku_panel_viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            // Image and price are updated in onPageScrolled, not onPageSelected. They therefore
            // change while a swipe is still in progress, following the leftmost visible page. The
            // price shown is that of the group's first detail.
            sku_panel_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (listSku != null && listSku.size() > position && listSku.get(position).getDetail() != null) {
                        ImageLoaderUtils.display(GoodsActivity.this, sku_panel_iv_image, listSku.get(position).getDetail().get(0).getCover_img());
                        sku_panel_price.setText("￥" + listSku.get(position).getDetail().get(0).getPrice());
                        sku_page_position = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });
            // Trace for one group with one detail: setNumMsg sets group 0 to 1, then recomputes
            // group 0 from its single detail at quantity 1. product total and totalBuyCount both
            // end at 1.
            if (listSku.size() == 1 && listSku.get(0).getDetail().size() == 1)
                setNumMsg(0, 1);

            // When StatusTagUtil.isMt is false, only the full-width tv_buy_full shows. When it is
            // true, tv_buy and tv_share share the row instead.
            if (!StatusTagUtil.isMt(product.getButtons())) {
                tv_buy.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
                tv_buy_full.setVisibility(View.VISIBLE);
            } else {
                tv_buy.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.VISIBLE);
                tv_buy_full.setVisibility(View.GONE);
            }
            // Any non-zero status overrides the choice above: all three buttons are hidden and
            // tv_notice shows. sale_type "preview" selects the preview text, and any other value
            // selects the unavailable text.
            if (product.getStatus() != 0) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_buy.setVisibility(View.GONE);
                tv_buy_full.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
                if (product.getSale_type() != null && product.getSale_type().equals("preview")) {
                    tv_notice.setText("预告商品");
                } else {
                    tv_notice.setText("商品已下架");
                }
            }

            // Products with shop_use or bonded_goods set to 1 cannot be added to the cart, so the
            // panel offers only the full-width tv_buy_full2 confirm button.
            if (product.getShop_use() == 1 || product.getBonded_goods() == 1) {
                tv_add_cart.setVisibility(View.GONE);
                tv_buy2.setVisibility(View.GONE);
                tv_buy_full2.setVisibility(View.VISIBLE);
            } else {
                tv_add_cart.setVisibility(View.VISIBLE);
                tv_buy2.setVisibility(View.VISIBLE);
                tv_buy_full2.setVisibility(View.GONE);
            }
            // fmm and its label are only ever made visible here; otherwise they keep whatever
            // visibility the layout gives them.
            if (product.getActivity_goods() == 1) {
                fmm.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_fmm).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the top pager from the product JSON. It reads product, so setInfo must have assigned
     * it first.
     */
    private void setTab(int id, String productinfo) {
        chatFragment = GoodsChatFragment.newInstance(productinfo);
        Fragment fragment = new GoodsIntroFragment();
        Bundle b1 = new Bundle();
        b1.putString("productInfo", productinfo);
        fragment.setArguments(b1);
        String url = product.getComment_url();
        Fragment fragment2 = new WebFragment();
        Bundle b2 = new Bundle();
        b2.putString("url", url);
        b2.putString("title", "商品评论");
        b2.putBoolean("conetentPaddingTop", true);
        fragment2.setArguments(b2);
        // exist_intro 1 gives the order chat, intro, comments. Any other value gives intro,
        // comments, chat. The comment page is therefore at index 2 or 1, which is what the
        // OPEN_PRODUCT_COMMENT handler below relies on.
        if (product.getExist_intro() == 1) {
            mTitles = new String[]{"介绍", "商品", "评价"};
            mFragments.add(chatFragment);
            mFragments.add(fragment);
            mFragments.add(fragment2);
        } else {
            mTitles = new String[]{"商品", "评价", "介绍"};
            mFragments.add(fragment);
            mFragments.add(fragment2);
            mFragments.add(chatFragment);
        }

        mVPAdapter = new VPAdapter(fragmentManager, mFragments);
        vp.setNoScroll(true);
        vp.setAdapter(mVPAdapter);
        //设置预加载界面数量
        vp.setOffscreenPageLimit(4);
        vp.setCurrentItem(0);
        tl.setTabData(mTitles);
        tl.setCurrentTab(0);
        // Tab taps move vp, and vp page changes move the tab back, keeping the two in step in both
        // directions.
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

        });
        // Jumps to the comment WebFragment, using the same index rule as the fragment order chosen
        // above.
        mRxManager.on(AppConstant.OPEN_PRODUCT_COMMENT, new Action1<String>() {
            @Override
            public void call(String s) {
                if (product.getExist_intro() == 1) {
                    tl.setCurrentTab(2);
                    vp.setCurrentItem(2);
                } else {
                    tl.setCurrentTab(1);
                    vp.setCurrentItem(1);
                }


            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Back is handled in layers. First the video player may consume it. Next, an open guige panel
     * is closed instead of leaving. Only then is the title background restored to full opacity
     * (255) before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (ll_guige_panel != null && ll_guige_panel.getVisibility() == View.VISIBLE) {
            showGuigePanel(false);
            return;
        }
        if (rl_title != null)
            rl_title.getBackground().setAlpha(255);
        super.onBackPressed();
    }

    /**
     * Receives every click bound in the ViewBinder and dispatches on the view id.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_top, R.id.tv_shopping_cart, R.id.tv_kefu, R.id.tv_buy, R.id.tv_buy_full, R.id.tv_buy2, R.id.tv_buy_full2, R.id.tv_add_cart, R.id.tv_share, R.id.tv_top_price, R.id.tv_close, R.id.iv_kefu, R.id.fmm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shopping_cart:
                // Opens the cart screen and closes this one, so returning from the cart does not
                // come back here.
                ShopingCartActivity.startAction(this);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kefu:
            case R.id.iv_kefu:
                // im_type picks the support channel: 0 opens the web page at im_url, 1 launches
                // the mini program, and 2 uses the chat service. Any other value does nothing.
                switch (application.getCurrentUser().getIm_type()) {
                    case 0:
                        WebActivity.startAction(mContext, application.getCurrentUser().getIm_url(), "客服", false, "");
                        break;
                    case 1:
                        toMini(goods_id);
                        break;
                    case 2:
                        openJGKF();
                        break;
                }
                break;
            case R.id.tv_buy:
            case R.id.tv_buy_full:
                buy_action = 0;
                tv_buy2.setText("立即购买");
                showGuigePanel(true);
                break;
            case R.id.tv_buy2:
            case R.id.tv_buy_full2:
                // Confirmation needs at least one unit selected. After closing the panel,
                // buy_action 0 opens ShopUseOrderActivity for shop_use products and
                // OrderMultiActivity otherwise, while buy_action 1 opens AddYYLActivity. This
                // screen finishes in both cases.
                if (totalBuyCount <= 0) {
                    showShortToast("请选择商品数量");
                    return;
                }
                showGuigePanel(false);
                switch (buy_action) {
                    case 0:
                        if (product.getShop_use() == 1)
                            ShopUseOrderActivity.startAction(this, product);
                        else
                            OrderMultiActivity.startAction(this, product, 1);
                        break;
                    case 1:
                        AddYYLActivity.startAction(this, product);
                        break;
                }
                finish();
                break;
            case R.id.tv_share:
                TempletActivity.startAction(this, goods_id, 0);
                break;
            case R.id.tv_add_cart:
                addCart();
                break;
            case R.id.tv_top:
                showGuigePanel(false);
                break;
            case R.id.tv_top_price:
            case R.id.tv_close:
                showPricePanel(false, "");
                break;
            case R.id.fmm:
                // Reuses the same guige panel as buying; only the action flag and the confirm
                // label change.
                buy_action = 1;
                tv_buy2.setText("立即发起");
                showGuigePanel(true);
                break;
        }
    }

    /**
     * Sends only the details that were actually chosen. Example: group A at quantity 2 (details 2
     * and 0) and group B at 0 yield one cart entry, for A's first detail with quantity 2. Group
     * quantities come from setNumMsg, so they must be current when this runs.
     */
    private void addCart() {
        if (totalBuyCount <= 0) {
            showShortToast("请选择商品数量");
            return;
        }
        List<ProductSkuMain> details = product.getSku();
        DataAddCart addCart = new DataAddCart();
        addCart.setMain_goods_id(product.getGoods_id());
        List<DataAddCartDetail> goods = new ArrayList<DataAddCartDetail>();
        addCart.setGoods(goods);
        for (int i = 0; i < details.size(); i++) {
            ProductSkuMain main = details.get(i);
            if (main.getQuantity() > 0) {
                for (int k = 0; k < main.getDetail().size(); k++) {
                    ProductSku item = main.getDetail().get(k);
                    if (item.getQuantity() > 0) {
                        DataAddCartDetail detail = new DataAddCartDetail();
                        detail.setGoods_id(item.getGoods_id());
                        detail.setQuantity(item.getQuantity());
                        goods.add(detail);
                    }
                }
            }
        }
        AddShoppingCart(mContext, application.getCurrentUser().getUserId(), JsonUtils.toJson(addCart));
    }

    /**
     * version_flag 0 calls AddShoppingCart. Any other value calls AddShoppingCartV2 with two extra
     * fields. handleAddCart parses the reply by the same flag, so the two must stay matched.
     */
    public void AddShoppingCart(Context mContext, int userId, String goodsInfo) {
        SoapManager mSoapManager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("goodsInfo", goodsInfo + "");
        String method = "";
        if (application.getAppInfo().getVersion_flag() == 0) {
            method = "AddShoppingCart";
        } else {
            method = "AddShoppingCartV2";
            params.put("addType", "0");
            params.put("source", "ANDROID");
        }
        mSoapManager.post(mContext, method, params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int requestCode, String json, int id) {
                handleAddCart(json);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int requestCode, String msg, Throwable throwable) {

            }
        });
    }


    /**
     * Closes the panel before parsing the reply. On resultCode 1, the reply's counts are stored on
     * the application and the badge event is posted; any other code shows the server's description
     * as a toast. Parse errors are swallowed.
     */
    private void handleAddCart(String json) {
        try {
            showGuigePanel(false);
            if (application.getAppInfo().getVersion_flag() == 0) {
                BaseResult<MessageCount> result = (BaseResult<MessageCount>) JsonUtils.fromJson(json, new TypeToken<BaseResult<MessageCount>>() {
                }.getType());
                if (result.getResultCode() == 1) {
                    application.getMessageCount().setShopping_cart(result.getData().getShopping_cart());
                    mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
                } else {
                    showShortToast(result.getResultDesc());
                }
            } else {
                BaseResult<ShoppingCartData> result = (BaseResult<ShoppingCartData>) JsonUtils.fromJson(json, new TypeToken<BaseResult<ShoppingCartData>>() {
                }.getType());
                if (result.getResultCode() == 1) {
                    application.setShoppingCartData(result.getData());
                    mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
                } else {
                    showShortToast(result.getResultDesc());
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {
        // Reacts only to URIs whose fragment part is "DetailTotalFragment" and reads which_page
        // from the query as an integer.
        if (TextUtils.equals(uri.getFragment(), "DetailTotalFragment")) {
            currentDetailPage = Integer.valueOf(uri.getQueryParameter("which_page"));
            if (currentDetailPage == 0) {
                tv_title.setVisibility(View.GONE);
                tl.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads the clipboard 500 ms after resuming rather than immediately. Android returns
            // clipboard contents only to an app whose window has input focus, and focus can arrive
            // after onResume.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getPasteString();
                }
            }, 500);
        } catch (Exception ex) {

        }
    }

    /**
     * Asks the server whether the copied text is a product command. A dialog appears only for a
     * result code of at least 1, a command that passes isCommandValid, and a goods id different
     * from application.current_copy_product_id.
     */
    private void checkCommand(String command) {
        RequestParams params = new RequestParams();
        params.put("command", command);
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        SoapManager.getInstance(this).post(this, "GetCommand", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int requestCode, String msg, Throwable throwable) {
                showShortToast("获取数据失败");
            }

            @Override
            public void onSuccess(int requestCode, String json, int id) {
                try {
                    BaseResult<ProductCommand> result = (BaseResult<ProductCommand>) JsonUtils.fromJson(json, new TypeToken<BaseResult<ProductCommand>>() {
                    }.getType());
                    if (result.getResultCode() >= 1) {
                        ProductCommand command = result.getData();
                        if (StringUtils.isCommandValid(command.getCommand(), true) && command.getGoods_id() != application.current_copy_product_id) {
                            new GoodsDialog(mContext, command, true, GoodsActivity.this).show();
                        }
                    }
                    // Emptying the clipboard after any parsed reply stops the same text from being
                    // checked again on the next resume. If parsing throws, the clipboard is left
                    // as it was.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks only at the first clip item. The text is cleaned with StringUtils.cleanText, and an
     * empty result sends no request.
     */
    private void getPasteString() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipManager.getPrimaryClip();
                    if (clip != null) {
                        if (clip.getItemCount() > 0) {
                            ClipData.Item item = clip.getItemAt(0);
                            // non-text clips (e.g. images or URIs) have no text
                            CharSequence text = item.getText();
                            if (text == null)
                                return;
                            String str = StringUtils.cleanText(text.toString());
                            if (!str.equals(""))
                                checkCommand(str);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
     * becomes 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getStatusBarHeight() {
        return getInternalDimensionSize("status_bar_height");
    }

    /**
     * Looks up a framework dimension by name and returns 0 when it does not exist. The pixel size
     * is rescaled from the app's density to the system density. Example: 48 px read at app density
     * 2 with system density 3 gives 48 * 3 / 2 = 72. Equal densities leave the value unchanged.
     */
    private int getInternalDimensionSize(String key) {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(key, "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
                float density = Resources.getSystem().getDisplayMetrics().density;
                result = Math.round(result * density / getResources().getDisplayMetrics().density);
            }

        } catch (Resources.NotFoundException e) {
        }
        return result;

    }

    /**
     * Loads url only when showing the panel; hiding it leaves the page as loaded. tv_panel_back is
     * the same backdrop view that showGuigePanel toggles.
     */
    public void showPricePanel(boolean visible, String url) {
        if (visible) {
            tv_panel_back.setVisibility(View.VISIBLE);
            AnimUtils.animateIn(tv_panel_back, 500);
            ll_price_panel.setVisibility(View.VISIBLE);
            ll_price_panel.setAnimation(AnimUtils.inAnimation());
            wvWebView.loadUrl(url);
        } else {
            tv_panel_back.setVisibility(View.GONE);
            AnimUtils.animateOut(tv_panel_back, 500);
            ll_price_panel.setVisibility(View.GONE);
            ll_price_panel.setAnimation(AnimUtils.outAnimation());
        }
    }

    public void showGuigePanel(boolean visible) {
        if (visible) {
            tv_panel_back.setVisibility(View.VISIBLE);
            AnimUtils.animateIn(tv_panel_back, 500);
            ll_guige_panel.setVisibility(View.VISIBLE);
            ll_guige_panel.setAnimation(AnimUtils.inAnimation());
        } else {
            tv_panel_back.setVisibility(View.GONE);
            AnimUtils.animateOut(tv_panel_back, 500);
            ll_guige_panel.setVisibility(View.GONE);
            ll_guige_panel.setAnimation(AnimUtils.outAnimation());
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {
        // loadedTip is null after unbind, so loading callbacks that arrive late do nothing.
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * setInfo must run before setTab, because setTab reads product, which setInfo assigns.
     */
    @Override
    public void returnProductInfo(String json) {
        setInfo(json);
        setTab(goods_id, json);
    }

    private Fragment createSkuFragment(List<ProductSku> details, int index) {
        GoodsSkuFragment fragment = GoodsSkuFragment.newInstance(details, index, 1);
        fragment.setOnInputNumberListener(mOnInputNumberListener);
        return fragment;
    }

    /**
     * The second parameter is a quantity, not a position. It is stored on the group and shown as
     * that tab's badge, but the loop then rewrites every group's quantity from its details.
     * Example: group 0 with details 2 and 3 and group 1 with detail 1 give group quantities 5 and
     * 1, and a total of 6.
     */
    public void setNumMsg(int index, int position) {
        int total = 0;
        product.getSku().get(index).setQuantity(position);
        sku_panel_tabLayout.showMsg(index, position);
        for (int i = 0; i < product.getSku().size(); i++) {
            int total2 = 0;
            for (int j = 0; j < product.getSku().get(i).getDetail().size(); j++) {
                total2 += product.getSku().get(i).getDetail().get(j).getQuantity();
            }
            product.getSku().get(i).setQuantity(total2);
            total += total2;
        }
        product.setTotalQuantity(total);
        totalBuyCount = total;
    }

    /**
     * Goes straight to getKf when the chat service is already online. Otherwise it logs in first
     * with the user's IM account, shows a progress dialog meanwhile, and calls getKf only on
     * success.
     */
    private void openJGKF() {
        if (JGUtils.checkOnline()) {
            getKf();
        } else {
            startProgressDialog("正在连接客服...");
            JGUtils.loginJGIM(application.getCurrentUser().getIm_account(), application.getCurrentUser().getIm_pwd(), new JGUtils.JGLoginListener() {
                @Override
                public void onLoginFail() {
                    stopProgressDialog();
                    ToastUtil.shortToast(mContext, "连接客服失败，请重新打开APP");
                }

                @Override
                public void onLoginSuccess() {
                    stopProgressDialog();
                    getKf();
                }
            });
        }
    }

    /**
     * On success, the reply must contain data. Its agent name, id and log id, together with the
     * product's id, title, price and cover image, go as extras to ChatActivity. A missing body or
     * a parse failure opens nothing.
     */
    private void getKf() {
        SoapManager mSoapManager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("reply_id", "0");
        params.put("stype", "goods");
        params.put("goods_id", "" + product.getGoods_id());
        params.put("order_no", "");
        params.put("kf_id", "");
        params.put("kf_name", "");
        mSoapManager.post(mContext, "GetKf", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int requestCode, String json, int id) {
                BaseResult<KfResult> result = null;
                try {
                    result = (BaseResult<KfResult>) JsonUtils.fromJson(json, new TypeToken<BaseResult<KfResult>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null || result.getData() == null)
                    return;
                Intent intent = new Intent();
                intent.putExtra("conv_title", result.getData().getKf_name());
                intent.putExtra("targetId", result.getData().getKf_id());
                intent.putExtra("targetAppKey", ApiConfig.appSecret);
                intent.putExtra("viewSource", "goods");
                intent.putExtra("goods_id", "" + product.getGoods_id());
                intent.putExtra("title", product.getTitle());
                intent.putExtra("price", "" + product.getPrice());
                intent.putExtra("cover_img", product.getCover_img());
                intent.putExtra("logs_id", result.getData().getLogs_id());
                intent.setClass(GoodsActivity.this, ChatActivity.class);
                startActivity(intent);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int requestCode, String msg, Throwable throwable) {

            }
        });
    }

    /**
     * Launches the mini program with the current user id as salesId and the product id as goodsId
     * in its path. A miniprogramType of 0 is the SDK's release type.
     */
    private void toMini(int id) {
        String appid = ApiConfig.wxAppId;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ApiConfig.wxOriginalId; // 填小程序原始id
        req.path = "pages/customerService/index/index?salesId=" + application.getCurrentUser().getUserId() + "&goodsId=" + id;
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    public void upload() {
        CosUploader.uploadToDefaultBucket(this, ApiConfig.deviceId + "test.txt", "")
                .setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        // Progress is logged as a whole percent. Example: 512 of 2048 bytes gives
                        // 0.25 * 100, which logs 25%.
                        Log.d("TEST", String.format("progress = %d%%", (int) (complete * 1.0F / target * 100.0F)));
                    }
                });
    }

    /**
     * Backed by the activity's mSkuFragments and skuTitles. The two must hold the same number of
     * entries, because getCount uses one list and getPageTitle indexes the other.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return mSkuFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mSkuFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return skuTitles[position];
        }
    }

}
