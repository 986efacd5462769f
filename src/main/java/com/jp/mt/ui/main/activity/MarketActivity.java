/*
 * Shows a tab strip over a view pager, with one product-list fragment for each market sort that
 * the server returns, and opens on the sort whose id came in the intent. initView wires the
 * listeners and requests the sort list. returnData then builds the fragments, titles and adapter.
 * The page listener keeps current_sort_id and current_title in step with the visible page, and the
 * share button reads both. Each time the screen resumes, it waits and then scans the clipboard for
 * a command; the server checks that command and may answer by opening a goods page.
 */
package com.jp.mt.ui.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeFloatingActionButton;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.bean.ProductSort;
import com.jp.mt.ui.main.fragment.MarketProductListFrament;
import com.jp.mt.ui.template.bean.ProductCommand;
import com.mt.mmt.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = "ScanActivity";
    private AppApplication application;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> mFragmentList;
    private com.jaydenxiao.common.base.BaseFragmentAdapter fragmentAdapter;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Starts as the intent's "id" extra (default 0), then follows the visible page's sort id, and
     * fills the {marketid} slot of the share link.
     */
    private int current_sort_id = 0;
    /**
     * Name of the visible sort, put in place of {market_name} in the share texts; returnData first
     * sets it to the first sort's name.
     */
    private String current_title = "";
    /**
     * Set to true once returnData finds a sort whose id equals current_sort_id.
     */
    private boolean sort_match = false;
    /**
     * Sorts in tab order, so index i is page i and tab i; null until returnData runs, so the page
     * listener relies on pages existing only after that.
     */
    private List<ProductSort> list;
    private ShareDialog shareManager;
    private BGABadgeFloatingActionButton cartButton;
    private AddToCartAnimator mShoppingCartManager;

    public static Intent createIntent(Context context) {
        // This intent carries no "id" extra, so initView falls back to sort id 0 and returnData
        // opens the first sort.
        return new Intent(context, MarketActivity.class);
    }

    /**
     * 检查口令是否有效
     */
    private void checkCommand(String command) {
        RequestParams params = new RequestParams();
        params.put("command", command);
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // Sends the command and user id as a GetCommand request; a failure only shows a toast, and
        // any error while reading the success response is printed and dropped.
        SoapManager.getInstance(this).post(this, "GetCommand", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                showShortToast(R.string.login_wx_fail);
            }

            @Override
            public void onSuccess(int statusCode, String content, int op) {
                BaseResult<ProductCommand> result;
                try {
                    Type type = new TypeToken<BaseResult<ProductCommand>>() {
                    }.getType();
                    result = (BaseResult<ProductCommand>) JsonUtils.fromJson(content, type);
                    // Acts only when the result code is at least 1 and the command echoed in the
                    // response still passes StringUtils.isValidCommand.
                    if (result.getResultCode() >= 1 && StringUtils.isValidCommand(result.getData().getCommand(), true)) {
                        // A command that resolves to the product id stored in
                        // application.current_copy_product_id opens nothing and leaves the
                        // clipboard as it is.
                        if (result.getData().getGoods_id() != application.current_copy_product_id) {
                            GoodsActivity.startAction(mContext, result.getData().getGoods_id());
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clipboard no longer holds the command after the goods page
                            // opens, so a later resume cannot read and send it again.
                            cmb.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建fragment
     */
    private MarketProductListFrament createListFragments(int market_id) {
        MarketProductListFrament f1 = new MarketProductListFrament();
        Bundle bundle = new Bundle();
        // market_id travels as a fragment argument, so the system restores it with the Bundle when
        // it recreates the fragment.
        bundle.putInt("market_id", market_id);
        f1.setArguments(bundle);
        return f1;
    }

    private void getPasteString() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the first clip item is read; an empty clipboard or a clip with no items
                    // does nothing.
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence text = clipData.getItemAt(0).getText();
                        // 剪贴板内容可能不是文本
                        if (text != null) {
                            final String command = StringUtils.extractCommand(text.toString());
                            // checkCommand is called only when extractCommand finds something in
                            // the text.
                            if (!command.equals("")) {
                                checkCommand(command);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getSorts() {
        SoapManager mSoapManager;
        mSoapManager = SoapManager.getInstance(this);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // GetMarketList returns the sort list, and onSuccess hands it to returnData; failures are
        // silent and leave the pager without an adapter.
        mSoapManager.post(this, "GetMarketList", params, new ResponseCallback(2) {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {

            }

            @Override
            public void onSuccess(int statusCode, String content, int op) {
                returnData(content);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads list by page index, which holds because returnData builds the pages from
                // list in the same order; the share link and texts then follow the page being
                // shown.
                tabLayout.setCurrentTab(position);
                current_sort_id = list.get(position).getId();
                current_title = list.get(position).getName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点击Tab按钮
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap only moves the pager; when the page changes, onPageSelected above
                // updates the sort id and title.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public static void startAction(Context mContext, int id) {
        Intent intent = new Intent(mContext, MarketActivity.class);
        // The id picks which sort's page opens first; initView reads it with a default of 0.
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    public void addShoppingCartView(ImageView imageView, int flag) {
        // Flies the tapped product image toward the floating cart button; flag is passed straight
        // through, and the count is always 1.
        mShoppingCartManager.startFlyAnimation(imageView, cartButton, flag, 1);
    }

    @Override
    public void initView() {
        // Read before getSorts so that, when the sort list arrives, returnData can match it
        // against this id.
        current_sort_id = getIntent().getIntExtra("id", 0);
        // Must be set before getSorts, checkCommand and the share handler, all of which read the
        // current user from it.
        application = (AppApplication) getApplication();
        toolbar.setTitleText("陌推卖场");
        toolbar.setRightImagSrc(R.drawable.icon_share_peach);
        getSorts();
        StatusBarUtils.setStatusBarMode(this, toolbar, true);

        // Added before any adapter exists; onPageSelected is safe because returnData fills list
        // before it sets the adapter.
        setPageChangeListener();

        shareManager = new ShareDialog(this);

        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the market link template, so with sort 12 and user 345 a template ending
                // "/{marketid}/{uid}" ends "/12/345".
                String url = application.getAppInfo().getMarket().getUrl().replace("{marketid}", current_sort_id + "").replace("{uid}", application.getCurrentUser().getUserId() + "");
                String cover_url = application.getAppInfo().getMarket().getCover_image();
                String title = application.getAppInfo().getMarket().getShare_title();
                String desc = application.getAppInfo().getMarket().getDesc();
                String title2 = application.getAppInfo().getMarket().getShare_title_circle();
                title = title.replace("{market_name}", current_title);
                desc = desc.replace("{market_name}", current_title);
                title2 = title2.replace("{market_name}", current_title);
                // An empty cover URL shares the bundled logo; otherwise the remote cover image is
                // shared.
                if (cover_url.equals("")) {
                    shareManager.showShareWithResource(title, desc, url, R.mipmap.logo_whitebg, title2);
                } else {
                    shareManager.showShareWithPath(title, desc, url, cover_url, title2);
                }
            }
        });

        cartButton = (BGABadgeFloatingActionButton) findViewById(R.id.fmm);
        // The badge starts from the application's cart count and is refreshed on each
        // MESSAGE_COUNT_CHANGE event below.
        cartButton.showTextBadge("" + application.getMessageCount().getShopping_cart());
        mShoppingCartManager = new AddToCartAnimator(this, application, mRxManager);

        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new rx.functions.Action1<String>() {
            @Override
            public void call(String t) {
                cartButton.showTextBadge("" + application.getMessageCount().getShopping_cart());
            }
        });


        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopingCartActivity.startAction(MarketActivity.this);
            }
        });

    }

    /**
     * 注入点击事件
     */
    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Every return to the screen rechecks the clipboard, after a 1500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPasteString();
                }
            }, 1500);
        } catch (Exception ex) {

        }
    }

    public void returnData(String s) {
        BaseResult<CommonList<ProductSort>> result;
        Type type = new TypeToken<BaseResult<CommonList<ProductSort>>>() {
        }.getType();
        result = (BaseResult<CommonList<ProductSort>>) JsonUtils.fromJson(s, type);
        try {
            // Each call rebuilds the fragments and titles from scratch; the i == 0 branch gives
            // current_title a value even when no sort matches the requested id.
            mFragmentList = new ArrayList<Fragment>();
            list = result.getData().getList();
            List<String> titles = new ArrayList<>();
            // list2 holds the same names as titles, in the array form that setViewPager takes.
            String[] list2 = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ProductSort sort = list.get(i);
                list2[i] = sort.getName();
                titles.add(sort.getName());
                mFragmentList.add(createListFragments(sort.getId()));
                if (i == 0) {
                    current_title = sort.getName();
                }

            }
            fragmentAdapter = new com.jaydenxiao.common.base.BaseFragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);
            viewPager.setAdapter(fragmentAdapter);
            tabLayout.setViewPager(viewPager, list2);
            // Picks the page whose id equals the requested sort id; for example, ids [3, 7, 9]
            // with current_sort_id 7 select page 1.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == current_sort_id) {
                    viewPager.setCurrentItem(i);
                    tabLayout.setCurrentTab(i);
                    sort_match = true;
                    break;
                }
            }
            // With no match, the first sort's id is adopted, so sharing uses the page actually
            // shown.
            if (!sort_match && list.size() > 0) {
                current_sort_id = list.get(0).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_activity;
    }

}
