/*
 * Lists one market's goods, paged, with pull-to-refresh and load-more, calling the
 * GetGoodsByMarket service directly rather than through a presenter. The market id comes from the
 * fragment arguments; each request sends it with the user, page index and location, and
 * returnProductList parses the JSON reply. The adapter's refresh flag picks replace or append, and
 * mStartPage advances only after a parsed, successful page. An add-to-cart tap in a row hands the
 * goods image and id to the hosting MarketActivity.
 */
package com.jp.mt.ui.main.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.jp.mt.ui.main.adapter.MarketProductListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场的一页商品（参数 market_id），分页
 */
public class MarketProductListFrament extends BaseFragment {
    private RecyclerView irc;
    private SmartRefreshLayout refreshLayout;
    private LoadingTip loadedTip;
    private MarketProductListAdapter mAdapter;
    private AppApplication application;
    /**
     * Read once from the "market_id" argument; Bundle.getInt gives 0 when the key is absent.
     */
    private int market_id;
    private int mStartPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.classify_product_list_frament;
    }

    /**
     * No presenter is bound; requests go through SoapManager directly.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        application = (AppApplication) getActivity().getApplication();
        // The fragment must be created with an arguments Bundle, since getArguments is used
        // without a null check.
        market_id = getArguments().getInt("market_id");
        irc = rootView.findViewById(R.id.irc);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        loadedTip = rootView.findViewById(R.id.loadedTip);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cart callback casts the host activity to MarketActivity, so this fragment must be
        // attached to one; the reminder callback does nothing.
        mAdapter = new MarketProductListAdapter(getContext(), new ArrayList<ProductCard>(), new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int goodsId, int count, ImageView goodsImage) {
                ((MarketActivity) getActivity()).addShoppingCartView(goodsImage, goodsId);
            }

            @Override
            public void onRemindButtonClick(int position, int status, String time) {
            }
        });
        irc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the coming result as an append so returnProductList adds to the list.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1 and clears no-more-data so load-more works again.
                mStartPage = 1;
                mAdapter.getPageBean().setRefresh(true);
                refreshLayout.resetNoMoreData();
                getData();
            }
        });
        // The first load is a refresh, so the list is replaced rather than appended to.
        mAdapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // All values, numbers included, are sent as string form fields.
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("market_id", "" + market_id);
        params.put("pageIndex", "" + mStartPage);
        params.put("source", "ANDROID");
        // The location goes as JSON when known, otherwise as an empty string.
        params.put("addressJson", application.mtLocation != null ? JsonUtils.toJson(application.mtLocation) : "");
        SoapManager.getInstance(getContext()).post(getContext(), "GetGoodsByMarket", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                // The raw reply is parsed and applied in returnProductList.
                returnProductList(content);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // On failure both indicators stop and the error tip shows; mStartPage is kept, so
                // the next load-more repeats the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            }
        });
    }

    private void returnProductList(String json) {
        // refreshLayout is null until initView runs, and the reply is then dropped.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A TypeToken keeps the generic type BaseResult<ProductListResult> at runtime, which Gson
        // needs to build the nested data.
        BaseResult<ProductListResult> result = JsonUtils.fromJson(json, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());
        // A reply that fails to parse or has a result code below 1 shows the error tip and leaves
        // the list and page unchanged.
        if (result == null || result.getResultCode() < 1) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            return;
        }
        List<ProductCard> list = result.getData().getList();
        if (mAdapter.getPageBean().isRefresh()) {
            mAdapter.reset(list);
        } else {
            mAdapter.addAll(list);
        }
        // Example: after page 2 is shown, mStartPage becomes 3.
        mStartPage++;
        // Stops load-more once the shown count reaches the server total; 25 shown of rowCount 25
        // ends paging.
        if (mAdapter.getItemCount() >= result.getData().getRowCount()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty list after the update shows the empty tip.
        loadedTip.setLoadingTip(mAdapter.getItemCount() > 0 ? LoadingTip.LoadStatus.finish : LoadingTip.LoadStatus.empty);
    }
}
