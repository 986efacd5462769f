/*
 * Shows the main paged product list for one category index, with pull-to-refresh from the
 * SmartRefreshLayout and load-more fired by an endless scroll listener on the recycler view.
 * getData requests page mStartPage; the presenter replies with raw JSON in returnTemplateListData,
 * which parses it, replaces or appends rows according to the adapter's refresh flag, and marks the
 * end once rowCount is reached. isEnd and mStartPage are the shared paging state: toEnd sets
 * isEnd, and resetLoading clears it together with the scroll listener and the layout's
 * no-more-data state. A banner shows today's new-product count from an Rx event, and a VIP panel
 * is shown to users whose group id is below 2.
 */
package com.jp.mt.ui.template.frament;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.brand.activity.BrandApplyActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.TodayGoodsActivity;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.main.fragment.IndexFragment;
import com.jp.mt.ui.template.adapter.TemplateListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.template.contract.TemplateListContract;
import com.jp.mt.ui.template.model.TemplateListModel;
import com.jp.mt.ui.template.presenter.TemplateListPresenter;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class TemplateListFrament extends BaseFragment<TemplateListPresenter, TemplateListModel> implements TemplateListContract.View, View.OnClickListener {
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_new_product)
    LinearLayout ll_new_product;
    @Bind(R.id.tv_info1)
    TextView tv_info1;
    @Bind(R.id.fl_vip)
    FrameLayout fl_vip;

    private TemplateListAdapter mAdapter;
    private List<ProductCard> datas = new ArrayList<>();
    private int mStartPage = 1;
    private boolean isloading = false;
    /**
     * Set by toEnd and cleared by resetLoading; while true the endless scroll listener sends no
     * request.
     */
    private boolean isEnd = false;
    private boolean isfirst = true;
    private int index = -1;
    private AppApplication application;
    private GoodsBarListener onItemClickListener;
    private TemplateListFrament that;
    private String showNewGoods = "";//是否显示最新上新，空字符串时隐藏

    /**
     * Built in setView; resetLoading uses it, so a refresh relies on setView having run.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Shows the loading tip only for a refresh of an empty list, then requests page mStartPage for
     * the current user and index; a current user object must exist.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        mPresenter.getTemplateListDataRequest(getContext(), mStartPage, application.getCurrentUser().getUserId()
                ,index);
    }

    /**
     * Returns each paging marker to its start before a refresh: the scroll listener's state,
     * isEnd, mStartPage and the layout's no-more-data flag that toEnd sets.
     */
    private void resetLoading() {
        endlessScrollListener.reset(0, true);
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    private void setView() {
        // Add-to-cart from a row goes to the parent IndexFragment with the tapped image view; the
        // cast requires that parent type.
        onItemClickListener = new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int goodsId, int dataType, ImageView area) {
                ((IndexFragment) getParentFragment()).addShoppingCartView(area, goodsId);
            }

            @Override
            public void onRemindButtonClick(int goodsId, int position, String remindText) {

            }
        };
        mAdapter = new TemplateListAdapter(getContext(), datas, 1, onItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        irc.setLayoutManager(linearLayoutManager);
        irc.setAdapter(mAdapter);
        // The layout's own load-more is off, so only the scroll listener below pages; the layout
        // handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Mark replace mode and reset paging before requesting page 1.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        endlessScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // After the last page, reaching the end of the list requests nothing; otherwise
                // the next page is fetched in append mode.
                if (isEnd)
                    return;
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }
        };
        irc.addOnScrollListener(endlessScrollListener);
        // With no rows yet, load page 1 right away.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }

        // Each NEW_PRODUCT_COUNT_CHANGE event rewrites the banner from the application's current
        // new-product count; the event's string payload is not read.
        mRxManager.on(AppConstant.NEW_PRODUCT_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String s) {
                tv_info1.setText("今日更新" + application.getMessageCount().getNew_product() + "件");
            }
        });

    }

    /**
     * isEnd stops the scroll listener, and the layout keeps its no-more-data state until
     * resetLoading clears it.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void applayDL(String brandId) {
        BrandApplyActivity.startAction(getContext(), brandId);
    }

    public void hideMenu(){
        ((IndexFragment) getParentFragment()).hideMenu();
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.template_list_frament_main;
    }

    @Override
    protected void initView() {
        that = this;
        Bundle args = getArguments();
        application = (AppApplication) getActivity().getApplication();

        // Without arguments index stays -1 and the new-product row stays as laid out; with
        // arguments a missing "index" key gives 0.
        if (args != null) {
            index = args.getInt("index");
            showNewGoods = args.getString("showNewGoods");
            if(showNewGoods.equals("")){
                ll_new_product.setVisibility(View.GONE);
            }
        }
        // Runs after application is set, because the first getData inside setView reads the
        // current user.
        setView();
        // The panel is only made visible here for group ids below 2, e.g. 1 but not 2.
        if(application.getCurrentUser().getGroup_id()<2){
            fl_vip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.ll_new_product,R.id.iv_vip,R.id.tv_vip_close})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_new_product:
                TodayGoodsActivity.startAction(getActivity());
                break;
            case R.id.iv_vip:
                // The VIP link comes from the app info; with none set, the tap does nothing.
                ShareURL share_url = application.getAppInfo().getVip_apply();
                if(share_url!=null) {
                    WebActivity.startAction(getActivity(),share_url.getUrl(), share_url.getTitle(), false, "");
                }
                break;
            case R.id.tv_vip_close:
                // Closing only hides the panel in this view; nothing is stored.
                fl_vip.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all video players when the fragment pauses, so playback does not go on off screen.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void returnTemplateListData(String ret) {
        // A reply after unbind is dropped.
        if (refreshLayout == null) {
            return;
        }
        // The header or footer is settled before parsing, so it stops even when the result code is
        // below 1.
        if (mAdapter.getPageBean().isRefresh())
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        BaseResult<ProductListResult> baseResult = JsonUtils.fromJson(ret, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());
        // Only result codes of 1 or more are applied; others leave the list as it was.
        if(baseResult.getResultCode()>=1) {
            int rowCount = baseResult.getData().getRowCount();
            datas = baseResult.getData().getList();
            if (datas != null) {
                // Any non-null page, even an empty one, advances mStartPage.
                mStartPage++;
                // Refresh replaces rows and ends paging only when the page is non-empty and
                // rowCount is reached, e.g. 12 rows with rowCount 12; load-more appends and ends
                // at rowCount, e.g. 20 plus 10 with rowCount 30, or ends at once on an empty page.
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    if (datas.size() > 0 && mAdapter.getItemCount() >= rowCount) {
                        toEnd();
                    }
                } else {
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    } else {
                        toEnd();
                    }
                }
            } else {
                if (mAdapter.getPageBean().isRefresh())//下拉刷新
                {

                }
            }
            isfirst = false;
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    public void showMenu(String shareurl, String sharecontent, String sharetitle, int sharetype, int sharetitlenum, String shareimghUrlRoot
            , List<ShareImage> ls, int posFlag) {

    }

    @Override
    public void scrolltoTop() {
        irc.smoothScrollToPosition(0);
    }


    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int op = msg.what;
        }
    };

    public void sendViewCommand(int op) {
        Message msg = viewHandler.obtainMessage();
        msg.what = op;
        viewHandler.sendMessage(msg);
    }


    @Override
    public void showLoading(String msg) {
        if(mAdapter.getPageBean().isRefresh()&&mAdapter.getData().size()<=0) {
            if (loadedTip != null)
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // Settles the tip and, if the layout is still bound, whichever of header or footer the
        // current request used, matching returnTemplateListData.
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (refreshLayout == null) {
            return;
        }

        if (mAdapter.getPageBean().isRefresh())
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

    }
}
