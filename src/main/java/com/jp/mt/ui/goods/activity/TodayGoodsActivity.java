/*
 * Shows a paged list of today's product cards with pull-to-refresh, load-more, a shopping-cart
 * button with a live badge and a share action. initView wires the cart, the adapter and the
 * refresh listeners, then calls getData, which requests the page in mStartPage. The response goes
 * through returnData, which replaces or appends rows and advances the page. The adapter's page
 * bean refresh flag is set by the refresh listener and read by returnData, showLoading and the
 * failure callback to tell a refresh from a load-more. application, goodsBarListener and mAdapter
 * must exist before getData runs, which fixes the order of steps in initView.
 */
package com.jp.mt.ui.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeFloatingActionButton;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.template.adapter.TemplateListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.jp.mt.ui.template.frament.TemplateListFrament;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TodayGoodsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.irc)
    RecyclerView recyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<ProductCard> datas = new ArrayList<>();
    private UserInfo user;

    /**
     * Next page index to request. It starts at 1, returns to 1 on refresh, and rises by one after
     * each successful response that carries a list.
     */
    private int mStartPage = 1;
    private boolean isloading = false;
    /**
     * Set once the list holds rowCount items or a load-more returns nothing; resetLoading clears
     * it.
     */
    private boolean isEnd = false;
    private boolean isfirst = true;
    private TemplateListFrament that;
    private TemplateListAdapter mAdapter;
    private AppApplication application;
    private BGABadgeFloatingActionButton shoppingCartFab;
    private AddToCartAnimator mShoppingCartManager;
    private GoodsBarListener goodsBarListener;
    private ShareDialog shareManager;

    @Override
    public int getLayoutId() {
        return R.layout.today_product_act;
    }

    @Override
    public void initPresenter() {


    }

    private void initShopingCart() {
        shoppingCartFab = findViewById(R.id.fmm);
        // Seeds the badge with the current cart count as text; the MESSAGE_COUNT_CHANGE
        // subscription below keeps it current.
        shoppingCartFab.showTextBadge(application.getMessageCount().getShopping_cart() + "");
        mShoppingCartManager = new AddToCartAnimator(this, application, mRxManager);

        // initView passes this listener to the adapter, so this method must run before the adapter
        // is built or the adapter receives null.
        goodsBarListener = new GoodsBarListener() {

            @Override
            public void onAddShoppingCart(int id, int page, ImageView img) {
                // Hands the tapped image, the cart button and the product id to the animator, with
                // a fixed last argument of 1.
                mShoppingCartManager.startFlyAnimation(img, shoppingCartFab, id, 1);
            }

            @Override
            public void onRemindButtonClick(int page, int id, String number) {
            }
        };

        shoppingCartFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopingCartActivity.startAction(TodayGoodsActivity.this);
            }
        });

        // refresh the cart badge whenever the message count changes
        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String str) {
                shoppingCartFab.showTextBadge(application.getMessageCount().getShopping_cart() + "");
            }
        });
    }


    /**
     * Runs before a refresh request so that getData asks for page 1 and the refresh layout accepts
     * load-more again after an earlier no-more-data state.
     */
    private void resetLoading() {
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    private void returnData(String str) {
        // The loading tip is cleared first. refreshLayout becomes null once the view binding is
        // cleared, so a response that arrives after that stops here.
        stopLoading();
        if (refreshLayout == null) {
            return;
        }
        // end the refresh or the load-more, depending on the page being loaded
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        //解析返回的数据
        TypeToken<BaseResult<ProductListResult>> token = new TypeToken<BaseResult<ProductListResult>>() {
        };
        BaseResult<ProductListResult> result = (BaseResult<ProductListResult>) JsonUtils.fromJson(str, token.getType());

        // A result code below 1 leaves the list and the page index untouched.
        if (result.getResultCode() >= 1) {
            int rowCount = result.getData().getRowCount();
            datas = result.getData().getList();
            if (datas != null) {
                // Example with rowCount 25 and 10 rows per page: a refresh shows 10 and moves to
                // page 2. A load-more brings the count to 20 and moves to page 3. The next page
                // returns 5, making 25, so toEnd stops further loads.
                ++mStartPage;
                if (mAdapter.getPageBean().isRefresh()) {
                    // A refresh replaces all rows. An empty refresh list leaves the list empty
                    // without marking the end.
                    mAdapter.reset(datas);
                    if (datas.size() > 0) {
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    }
                } else {

                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    } else {
                        // An empty load-more page also means no pages are left.
                        toEnd();
                    }

                }
            } else {
                mAdapter.getPageBean().isRefresh();
            }

            isfirst = false;
        }
    }

    /**
     * Opens this screen from any activity; the intent carries no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, TodayGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Called from returnData. It puts the refresh layout into its no-more-data state, which blocks
     * further load-more until resetLoading.
     */
    private void toEnd() {
        isEnd = true;
        // no more pages to load
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Posts a GetTodayGoods request for one page of the given user's list. The page bean refresh
     * flag at callback time decides which refresh-layout indicator each callback ends.
     */
    public void GetTodayGoods(Context context, int userId, int pageIndex) {
        SoapManager manager = SoapManager.getInstance(context);

        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("type", "1");
        params.put("pageIndex", pageIndex + "");

        manager.post(context, "GetTodayGoods", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int i, String str, Throwable throwable) {
                // On failure only the indicators stop. mStartPage is unchanged, so the next
                // load-more asks for the same page again.
                stopProgressDialog();
                stopLoading();
                if (refreshLayout != null) {
                    if (mAdapter.getPageBean().isRefresh()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(int i, String str, int taskId) {
                stopProgressDialog();
               System.out.println(str);
                try {
                    // Exceptions from parsing or binding are caught here, so a malformed response
                    // or null data leaves the list as it was.
                    returnData(str);
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

        });
    }

    @Override
    public void initView() {
        toolbar.setTitleText("每日一推");
        toolbar.setRightImagSrc(R.drawable.icon_share_peach);

        StatusBarUtils.setTransparentStatusBar(this, null, false);
        application = (AppApplication) getApplication();

        // Must follow the application assignment, which it reads, and precede the adapter, which
        // receives goodsBarListener.
        initShopingCart();

        // The adapter starts with the same datas list object. returnData later reassigns datas to
        // each response list and passes it to reset or addAll.
        mAdapter = new TemplateListAdapter(mContext, datas, 1, goodsBarListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        // With auto load-more on, reaching the bottom triggers onLoadMore, which requests
        // mStartPage as it currently stands.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(false);
                getData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(true);
                // The refresh flag is set before resetLoading and getData so that showLoading and
                // returnData treat the response as a refresh.
                resetLoading();
                getData();
            }
        });
        // The initial load uses the adapter's starting page bean flag, which decides whether the
        // full-screen tip shows.
        getData();

        shareManager = new ShareDialog(this);

        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String homeUrl = application.getAppInfo().getShare_day().getUrl();
                // The configured share URL carries a {uid} placeholder, which is replaced by the
                // current user id; for example, user 42 turns .../{uid} into .../42.
                String shareUrl = homeUrl.replace("{uid}", application.getCurrentUser().getUserId() + "");
                String coverImg = application.getAppInfo().getShare_day().getCover_image();
                // An empty cover image falls back to the bundled logo resource; otherwise the
                // configured image path is shared. Both branches append a space to the title.
                if (coverImg.equals("")) {
                    shareManager.showShareWithResource(application.getAppInfo().getShare_day().getShare_title() + " ", application.getAppInfo().getShare_day().getDesc(), shareUrl, R.mipmap.logo_whitebg, application.getAppInfo().getShare_day().getShare_title_circle());
                } else {
                    shareManager.showShareWithPath(application.getAppInfo().getShare_day().getShare_title() + " ", application.getAppInfo().getShare_day().getDesc(), shareUrl, coverImg, application.getAppInfo().getShare_day().getShare_title_circle());
                }
            }
        });

    }

    private void getData() {
        showLoading(getString(R.string.loading));
        // Reads mStartPage at call time, so resetLoading must run before this for a refresh.
        GetTodayGoods(this, application.getCurrentUser().getUserId(), mStartPage);
    }

    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                TodayGoodsActivity.this.finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still open after the base class teardown.
        stopProgressDialog();
    }

    public void showLoading(String title) {

        // The full-screen loading tip appears only for a refresh of an empty list; otherwise the
        // refresh layout's own indicator is the only feedback.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getData().size() <= 0) {
            if (loadedTip != null) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }

    }

    public void stopLoading() {
        // The null check covers calls made after the bound views are cleared.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }
}
