/*
 * Shows one brand's page: the brand arrives as JSON in the "data" intent extra, a header is filled
 * from a GetBrandInfo request, and a paged list of product cards sits below. initView parses the
 * extra first, because getBrandInfo and getData both read brand.getBrand_id(), then wires the
 * adapter and the refresh/load-more listener and requests page 1. The presenter hands each page
 * back through returnData, which replaces or appends cards by the adapter page bean's refresh flag
 * and stops load-more once the item count reaches the server's row count. After brand info
 * arrives, a scroll listener and viewHandler switch between the share and back-to-top buttons.
 */
package com.jp.mt.ui.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.brand.bean.Brand;
import com.jp.mt.ui.brand.bean.BrandInfo;
import com.jp.mt.ui.brand.contract.BrandContract;
import com.jp.mt.ui.brand.model.BrandModel;
import com.jp.mt.ui.brand.presenter.BrandPresenter;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.template.adapter.TemplateListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity<BrandPresenter, BrandModel>
        implements BrandContract.View, View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;


    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_intro)
    TextView tv_intro;
    @Bind(R.id.tv_goods_count)
    TextView tv_goods_count;
    @Bind(R.id.tv_huigou)
    TextView tv_huigou;
    @Bind(R.id.tv_good_comment)
    TextView tv_good_comment;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.iv_card)
    ImageView iv_card;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Bind(R.id.ll_goods_count)
    LinearLayout ll_goods_count;
    @Bind(R.id.ll_good_comment)
    LinearLayout ll_good_comment;
    @Bind(R.id.ll_huigou)
    LinearLayout ll_huigou;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;

    //顶部
    @Bind(R.id.ll_top)
    LinearLayout ll_top;


    /**
     * Next page number to request: starts at 1, goes up by one in returnData after each page whose
     * list is non-null, and returns to 1 in resetLoading.
     */
    private int mStartPage = 1;
    /**
     * returnData reassigns this to each received page's list, so after the first response it holds
     * only the latest page, not every card on screen.
     */
    private List<ProductCard> datas = new ArrayList<>();

    /**
     * Parsed from the intent extra in initData; it must be set before getBrandInfo or getData run,
     * since both dereference it.
     */
    private Brand brand;

    private boolean isEnd = false;

    private AppApplication application;

    private SoapManager mAbSoapUtil = null;

    private GoodsBarListener goodsBarListener;
    private ShareDialog shareManager;

    private TemplateListAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private AddToCartAnimator mShoppingCartManager;
    @Override
    public int getLayoutId() {
        return R.layout.brand_act;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this,null, false);
        ntb.setTitleText("品牌介绍");
        application= (AppApplication) getApplication();
        mAbSoapUtil = SoapManager.getInstance(this);

        // initData must come before getData and getBrandInfo further down, which read brand.
        initData();
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        datas.clear();
        initShopingCart();
        mAdapter = new TemplateListAdapter(mContext, datas,0,goodsBarListener);
        linearLayoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(linearLayoutManager);
        irc.setAdapter(mAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more clears the refresh flag so returnData appends the page and mStartPage
                // keeps counting up.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh sets the flag and restarts at page 1 with no-more-data cleared,
                // so returnData replaces the whole list.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });
        // The adapter was just built on the cleared list, so on first display this loads page 1.
        if (mAdapter.getItemCount() <= 0) {
            this.mStartPage=1;
            getData();
        }

        // Grey placeholder images stay until setBrandInfo runs after a successful GetBrandInfo.
        ImageLoaderUtils.displayRound(this.mContext, iv_card, R.drawable.ic_card_gray);
        ImageLoaderUtils.displayRound(this.mContext, iv_qrcode, R.drawable.ic_qrcode_gray);

        getBrandInfo();

        shareManager = new ShareDialog(this);
        shareManager.hideSystemShare(3);
    }

    /**
     * Undoes toEnd, so load-more works again after a refresh.
     */
    private void resetLoading() {
        isEnd=false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    /**
     * After finishLoadMoreWithNoMoreData the refresh layout stops firing onLoadMore until
     * resetNoMoreData is called.
     */
    private void toEnd(){
        this.isEnd=true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 初始化购物车
     */
    private void initShopingCart() {

    }

    /**
     * The user id is sent as a string built by concatenation; getCurrentUser() must return a user
     * here.
     */
    private void getBrandInfo() {
        final RequestParams params = new RequestParams();
        params.put("brandId", brand.getBrand_id());
        params.put("source", "ANDROID");
        params.put("key", "YOUR_API_KEY");
        params.put("userId",""+ application.getCurrentUser().getUserId());

        mAbSoapUtil.post(this, "GetBrandInfo", params,new ResponseCallback(0) {
            @Override
            public void onSuccess(int reqestType,String content,int ret){
                try {
                    // A result code of 1 or more counts as success; on a lower code or a parse
                    // exception the header keeps its placeholders and only a stack trace is
                    // printed.
                    BaseResult result = (BaseResult) JsonUtils.fromJson(content, new TypeToken<BaseResult<BrandInfo>>() {
                    }.getType());
                    if (result.getResultCode() >= 1) {
                        setBrandInfo((BrandInfo) result.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int reqestType,String content, Throwable error){
                showShortToast(R.string.login_wx_fail);
            }
        });

    }

    /**
     * Each stat row is made visible only when its string is non-null and non-empty; for example
     * goods "12" shows the goods row with text "12件".
     */
    private void setBrandInfo(BrandInfo brand) {

        tv_intro.setText(brand.getIntro());

        tv_name.setText(brand.getTitle());
        if (brand.getGoods() != null && !brand.getGoods().equals("")) {
            ll_goods_count.setVisibility(View.VISIBLE);
            tv_goods_count.setText(brand.getGoods() + "件");
        }
        if (brand.getGood_comments() != null && !brand.getGood_comments().equals("")) {
            ll_good_comment.setVisibility(View.VISIBLE);
            tv_good_comment.setText(brand.getGood_comments());
        }
        if (brand.getBuy_back() != null && !brand.getBuy_back().equals("")) {
            ll_huigou.setVisibility(View.VISIBLE);
            tv_huigou.setText(brand.getBuy_back());
        }

        // The intro card and its label appear only when an intro URL exists, and tapping the card
        // opens that URL in WebActivity with the brand title.
        if (brand.getIntro_url() != null && !brand.getIntro_url().equals("")) {
            iv_card.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_card).setVisibility(View.VISIBLE);
            iv_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.startAction(BrandActivity.this.mContext,brand.getIntro_url(),brand.getTitle(),false,"");
                }
            });
        }
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR code screen receives the whole BrandInfo serialized back to JSON.
                BrandQrCodeActivity.startAction(BrandActivity.this.mContext,JsonUtils.toJson(brand));
            }
        });
        //加载图片
        ImageLoaderUtils.displayRound(this.mContext, iv_icon, brand.getLogo());

        // The share/back-to-top switching is only installed here, so it starts only after a
        // successful GetBrandInfo.
        setRecycleViewScrollListener(brand);
    }

    /**
     * Starts with share visible and back-to-top hidden, then flips them on scroll: whenever the
     * scroll state changes, command 1 (share) is sent if item 0 is the first visible item and
     * command 0 (back-to-top) otherwise. For example, a scroll that leaves item 3 at the top shows
     * back-to-top; tapping it scrolls to 0 and restores share.
     */
    private void setRecycleViewScrollListener(BrandInfo brand) {
        //置顶作分享
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irc.scrollToPosition(0);
                sendViewCommand(1);

            }
        });
        ll_share.setVisibility(View.VISIBLE);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareManager.showShareWithResource(brand.getTitle(),brand.getIntro(),brand.getShare_url(),R.mipmap.logo_whitebg,brand.getIntro());
            }
        });

        ll_top.setVisibility(View.GONE);

        irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView gives irc a LinearLayoutManager.
                int i = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                System.out.println("=====newState :" + newState);
                if (i == 0) {
                    sendViewCommand(1);
                } else {
                    sendViewCommand(0);
                }
            }
        });
    }

    /**
     * s must be the JSON of a Brand, since initData parses the "data" extra into that class.
     */
    public static void startAction(Context context, String s) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra("data", s);
        context.startActivity(intent);
    }

    /**
     * The change is posted to viewHandler rather than applied directly, so it runs after the
     * current callback returns.
     */
    public void sendViewCommand(int command) {
        Message message = this.viewHandler.obtainMessage();
        message.what = command;
        this.viewHandler.sendMessage(message);
    }

    // 0: show the back-to-top button, 1: show the share button
    Handler viewHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            // Skips messages that arrive after unbind has cleared the view fields.
            if(ll_top==null){
                return;
            }
            switch (message.what) {
                case 0:
                    ll_share.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ll_share.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.GONE);
                    break;
                default:
            }
        }
    };

    /**
     * The full-screen loading tip appears only for a refresh while the list is still empty; later
     * loads show only the refresh layout's own header or footer.
     */
    @Override
    public void showLoading(String title) {
        //默认第一页刷新数据，显示loading假象，后面的刷新效果有列表自跟随显示
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getData().size() <= 0) {
            if (loadedTip != null) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void scrolltoTop() {

    }


    /**
     * A null extra or bad JSON leaves brand unusable, and later brand.getBrand_id() calls then
     * fail.
     */
    private void initData() {
        brand = JsonUtils.fromJson( getIntent().getStringExtra("data"),Brand.class);
    }

    /**
     * The only click handled is tv_back, which closes the screen.
     */
    @Override
    @OnClick({R.id.tv_back})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops the refresh layout's matching header or footer animation before parsing, so it stops
     * even when the result code is below 1.
     */
    @Override
    public void returnData(String json) {
        if (this.refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();//刷新
        } else {
            refreshLayout.finishLoadMore();//加载
        }

        BaseResult result = (BaseResult) JsonUtils.fromJson(json, new TypeToken<BaseResult<CommonList<ProductCard>>>() {
        }.getType());
        if (result.getResultCode() >= 1) {
            // rowCount is the server's total number of items, compared with the adapter's count to
            // detect the last page; for example, with rowCount 25 and 20 cards shown, appending 5
            // more gives 25 >= 25 and calls toEnd.
            int  rowCount= ((CommonList) result.getData()).getRowCount();
            datas = ((CommonList) result.getData()).getList();
            if (datas != null) {
                this.mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    if (datas.size() > 0) {
                        if (mAdapter.getItemCount() >= rowCount) {//如果已经加载最后一页的时候，就提示不能加载更多数据了
                            toEnd();
                        }
                    }
                } else {
                    // On load-more an empty page also ends paging, even before the row count is
                    // reached.
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        if (mAdapter.getItemCount() >= rowCount) {//如果已经加载最后一页的时候，就提示不能加载更多数据了
                            toEnd();
                        }
                    } else {
                        toEnd();
                    }
                }

            } else {
                mAdapter.getPageBean().isRefresh();
            }

        }
    }


    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress returns true when the video player handles back itself, so the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The page comes back asynchronously through returnData, which advances mStartPage; the
     * refresh flag must already be set to match.
     */
    private void getData() {
        mPresenter.getDataRequest(this.mContext,application.getCurrentUser().getUserId(), mStartPage, brand.getBrand_id());
    }
}
