/*
 * Shows the current user's shopping cart as a paged, pull-to-refresh list of cart groups and keeps
 * a running quantity and two price totals for the selected groups. Changes to quantity, selection,
 * deletion and emptying are applied locally and sent to the server. Loading runs getData, then the
 * presenter, then returnShoppingCartList, which resets or appends the adapter according to the
 * page bean's refresh flag, rebuilds datas from the adapter and calls recountAmount. Row events
 * arrive as pipe-separated strings, and every delete response reloads from page 1.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.bean.ShoppingCartData;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.activity.OrderPreviewActivity;
import com.jp.mt.ui.main.adapter.ShoppingCartListAdapter;
import com.jp.mt.ui.main.bean.MessageCount;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.main.contract.ShoppingCartContract;
import com.jp.mt.ui.main.model.ShoppingCartModel;
import com.jp.mt.ui.main.presenter.ShoppingCartPresenter;
import com.jp.mt.ui.main.viewholder.ShoppingCartListViewHolder;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * onClick is both the View.OnClickListener method and the target the binder wires to the bottom
 * buttons; the toolbar's right text does not pass through it and calls emptyCart directly.
 */
public class ShopingCartActivity extends BaseActivity<ShoppingCartPresenter, ShoppingCartModel> implements ShoppingCartContract.View, View.OnClickListener {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_total_quantity)
    TextView tv_total_quantity;
    @Bind(R.id.tv_total_amount)
    TextView tv_total_amount;
    @Bind(R.id.tv_total_amount_sale)
    TextView tv_total_amount_sale;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;
    @Bind(R.id.ll_count)
    LinearLayout ll_count;
    @Bind(R.id.cb_all)
    CheckBox cb_all;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_bar)
    LinearLayout ll_bar;
    @Bind(R.id.ll_bar2)
    LinearLayout ll_bar2;

    /**
     * Cart groups that the totals, selection and ordering read. After each load it is replaced by
     * a new list built from the adapter, so it covers every page loaded and not only the last one.
     */
    ArrayList<ShoppingCart> datas = new ArrayList<>();
    private ShoppingCartListAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by resetLoading, and is incremented
     * after each response whose list is non-null.
     */
    private int mStartPage = 1;
    private boolean isloading = false;
    /**
     * Set by toEnd once paging is finished; onLoadMore then returns without a request until
     * resetLoading clears it.
     */
    private boolean isEnd = false;
    private AppApplication application;
    private boolean isfirst = true;
    /**
     * Copied from the app info in initView and sent with the list, delete, quantity and empty
     * requests; select requests do not carry it.
     */
    private int versionFlag = 0;
    /**
     * pos is used as the group's index into datas.
     */
    private ShoppingCartListViewHolder.OnItemClickListener onItemClickListener = new ShoppingCartListViewHolder.OnItemClickListener() {
        @Override
        public void onDeleteButtonClick(int pos, int cart_id) {
            delCart(cart_id);
        }

        // onDeleteButtonClick deletes through the presenter at once, while this path first asks
        // for confirmation and then deletes through deleteItem.
        @Override
        public void onItemDeleteButtonClick(int pos, int cart_id) {
            deleteItemConfirm(cart_id);
        }

        @Override
        public void onViewClick(int pos, int goods_id) {
            GoodsActivity.startAction(mContext, goods_id);
        }

        // Packs the event into one pos|isSelect|cart_id string because updateShoppingCartSelect,
        // also a contract method, takes that form; position 2, selected, cart 57 gives 2|1|57.
        @Override
        public void onCheckBoxClick(int pos, int isSelect, int cart_id) {
            updateShoppingCartSelect(pos + "|" + isSelect + "|" + cart_id);
        }
    };
    /**
     * Recomputed from zero by each recountAmount call; only groups with selectBuy 1 add to them.
     */
    private int totalQuantity = 0;
    private float totalAmount = 0;
    private float totalAmountSale = 0;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ShopingCartActivity.class);
        activity.startActivity(intent);
        // The fade animations must be set right after startActivity for Android to apply them in
        // place of the default transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitleText("推车");
        toolbar.setRightTitle("清空");
        toolbar.setRightTitleVisibility(true);
        toolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyCart();
            }
        });
        // application must be set before getData below, because every request reads the current
        // user's id from it.
        application = (AppApplication) getApplication();
        versionFlag = application.getAppInfo().getVersion_flag();
        StatusBarUtils.applyStatusBar(this, toolbar, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ShoppingCartListAdapter(this, datas, onItemClickListener);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        // Both callbacks set the page bean's refresh flag before getData, because
        // returnShoppingCartList reads it to decide whether to finish a refresh or a load-more and
        // whether to replace or append rows.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After toEnd no further page is fetched; load-more is also disabled there, so
                // this guard covers a callback that still arrives.
                if (isEnd) {
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // resetLoading runs before getData so the request asks for page 1 with load-more
                // enabled again.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });
        // showLoading shows the tip here only if the page bean is in refresh mode while the
        // adapter is still empty.
        showLoading("正在加载...");
        getData();
        // ApiConfig.enabled decides which of the two bottom bars shows; exactly one is visible
        // afterwards.
        if (ApiConfig.enabled){
            ll_bar.setVisibility(View.VISIBLE);
            ll_bar2.setVisibility(View.GONE);
        }else {
            ll_bar2.setVisibility(View.VISIBLE);
            ll_bar.setVisibility(View.GONE);
        }
    }

    private void emptyCart() {
        mPresenter.emptyShoppingCart(mContext, application.getCurrentUser().getUserId(),versionFlag);
    }

    /**
     * Stops paging: isEnd blocks onLoadMore and the layout stops offering load-more, until
     * resetLoading turns both back on.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * The cancel action only hides the dialog. The delete action hides it and then posts the
     * delete for this one cart id, whose response reloads the list.
     */
    private void deleteItemConfirm(int cart_id) {
        LemonHelloInfo helloDialog = new LemonHelloInfo();
        helloDialog.setTitle("");
        helloDialog.setContent("是否从购物车删除？");
        helloDialog.setContentFontSize(16);
        helloDialog.setContentColor(getResources().getColor(R.color.gray_font));
        helloDialog.setWidth(AppConstant.dialogWidth);
        helloDialog.addAction(new LemonHelloAction[]{new LemonHelloAction("取消", getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView controller, LemonHelloInfo helloDialog, LemonHelloAction button) {
                controller.hide();
            }
        })});
        helloDialog.addAction(new LemonHelloAction[]{new LemonHelloAction("删除", getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView controller, LemonHelloInfo helloDialog, LemonHelloAction button) {
                controller.hide();
                deleteItem(mContext, application.getCurrentUser().getUserId(), cart_id);
            }
        })});
        helloDialog.show(mContext);
    }

    /**
     * Undoes toEnd and showErrorTip, which both disable load-more, so a reload from page 1 can
     * page again.
     */
    private void resetLoading() {
        isEnd = false;
        mStartPage = 1;
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
    }

    private void recountAmount() {
        totalQuantity = 0;
        totalAmount = 0;
        totalAmountSale = 0;
        for (int i = 0; i < datas.size(); i++) {
            float sub_amount = 0;
            float sub_amount_sale = 0;
            int sub_quantity = 0;
            // A group with an empty detail list ends with zero subtotals.
            for (int j = 0; j < datas.get(i).getDetial().size(); j++) {
                int quantity = datas.get(i).getDetial().get(j).getQuantity();
                float price = datas.get(i).getDetial().get(j).getUser_price();
                float price_sale = datas.get(i).getDetial().get(j).getPrice();
                sub_quantity += quantity;
                sub_amount += quantity * price;
                sub_amount_sale += quantity * price_sale;
            }
            datas.get(i).setSubAmount(sub_amount);
            datas.get(i).setSubAmountSale(sub_amount_sale);
            datas.get(i).setSubQuantity(sub_quantity);

            if (datas.get(i).getSelectBuy() == 1) {
                totalQuantity += datas.get(i).getSubQuantity();
                totalAmount += datas.get(i).getSubAmount();
                totalAmountSale += datas.get(i).getSubAmountSale();
            }

        }
        // tv_total_amount shows the sum over user_price and tv_total_amount_sale the sum over
        // price.
        tv_total_quantity.setText("共" + totalQuantity + "件");
        tv_total_amount.setText("" + MoneyUtils.format(totalAmount));
        tv_total_amount_sale.setText("" + MoneyUtils.format(totalAmountSale));

        // The box is unchecked as soon as any group is unselected; with no groups the loop finds
        // none and the box ends checked.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSelectBuy() == 0) {
                cb_all.setChecked(false);
                return;
            }
        }
        cb_all.setChecked(true);
    }

    /**
     * The page number is advanced only in returnShoppingCartList, after a response with a list
     * arrives.
     */
    private void getData() {
        mPresenter.GetShoppingCartList(this, mStartPage, application.getCurrentUser().getUserId(), versionFlag);
    }

    //数量变化
    @Override
    public void updateShoppingCartQuantity(String str) {
        // str is group|line|json: the group index, the line index in that group's details, and a
        // ShoppingCartDetail as JSON whose id and quantity are used. The line and totals are
        // updated on screen before the request is sent. A parse or index error is printed, and
        // since these come before any change, nothing is changed or sent.
        try {
            String[] params = str.split("\\|");
            int group_pos = Integer.parseInt(params[0]);
            int pos = Integer.parseInt(params[1]);
            ShoppingCartDetail shoppingCartDetail = JsonUtils.fromJson(params[2], ShoppingCartDetail.class);
            int cart_id = shoppingCartDetail.getId();
            int newQuantity = shoppingCartDetail.getQuantity();
            datas.get(group_pos).getDetial().get(pos).setQuantity(newQuantity);
            recountAmount();
            mAdapter.setData(datas);
            mAdapter.notifyItemChanged(group_pos, "part");
            mPresenter.UpdateShoppingCartQuantity(mContext, application.getCurrentUser().getUserId(), cart_id, newQuantity, versionFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //选择变化
    @Override
    public void updateShoppingCartSelect(String str) {
        // str is group|isSelect|cart_id; 2|0|57 unselects group 2 and sends cart 57 as unselected.
        // Any value other than 1 counts as unselected. There is no try block here, so a malformed
        // string or bad index throws to the caller.
        String[] params = str.split("\\|");
        int group_pos = Integer.parseInt(params[0]);
        int isSelect = Integer.parseInt(params[1]);
        int cart_id = Integer.parseInt(params[2]);
        if (isSelect == 1) {
            datas.get(group_pos).setSelectBuy(1);
            selectCart(cart_id + "", 1);
        } else {
            datas.get(group_pos).setSelectBuy(0);
            selectCart(cart_id + "", 0);
        }
        mAdapter.setData(datas);
        recountAmount();

    }

    /**
     * Posts the delete through SoapManager rather than the presenter. The success body goes to
     * returnDelShoppingCart, which reloads the list. The failure, start and finish callbacks do
     * nothing, so a failed delete leaves the list as shown.
     */
    public void deleteItem(Context context, int userId, int cartId) {
        SoapManager manager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("ids", cartId + "");
        params.put("source", "ANDROID");
        manager.post(context, "DelShoppingCartV2", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String response, int count) {
                returnDelShoppingCart(response);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //从购物车删除
    private void delCart(int cart_id) {
        // Only one id is sent here; selectALLCart is where several ids are joined.
        String ids = cart_id + "";
        if (!ids.equals("")) {
            mPresenter.delShoppingCart(mContext, ids, application.getCurrentUser().getUserId(), versionFlag);
        }
    }

    //选择购物车商品
    private void selectCart(String cart_id, int isSelect) {
        if (!cart_id.equals("")) {
            mPresenter.selectShoppingCart(mContext, cart_id, application.getCurrentUser().getUserId(), isSelect);
        }
    }

    //全选
    private void selectALLCart(int isSelect) {
        // Joins every group id with commas, so groups 3, 7 and 9 give 3,7,9, and sends one request
        // for all of them. With no groups nothing is sent.
        String ids = "";
        for (int i = 0; i < datas.size(); i++) {
            if (!ids.equals("")) {
                ids += ",";
            }
            ids += datas.get(i).getId();
        }
        if (!ids.equals("")) {
            mPresenter.selectShoppingCart(mContext, ids, application.getCurrentUser().getUserId(), isSelect);
        }
    }

    /**
     * Reads cb_all after the click has already toggled it, so checked means select everything. The
     * adapter rows, the server and then the totals are updated in that order.
     */
    private void selectAll() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (cb_all.isChecked()) {
                mAdapter.getData().get(i).setSelectBuy(1);
            } else {
                mAdapter.getData().get(i).setSelectBuy(0);
            }
            mAdapter.notifyItemChanged(i);
        }
        if (cb_all.isChecked()) {
            selectALLCart(1);
        } else {
            selectALLCart(0);
        }
        recountAmount();
    }


    /**
     * Collects the selected groups in list order and opens the order preview with them, closing
     * the cart. With none selected it only shows a toast and stays open.
     */
    private void toOrder() {
        ArrayList<ShoppingCart> selectCart = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSelectBuy() == 1) {
                selectCart.add(datas.get(i));
            }
        }
        if (selectCart.size() > 0) {
            OrderPreviewActivity.startAction(this, selectCart, 1);
            finish();
        } else {
            showShortToast("请选择要够买的商品");
            return;
        }
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_del_cart, R.id.tv_share, R.id.tv_buy, R.id.cb_all, R.id.tv_buy2})
    public void onClick(View view) {
        // tv_buy and tv_buy2 both lead to toOrder; tv_del_cart empties the cart like the toolbar's
        // right text.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_del_cart:
                emptyCart();
                break;
            case R.id.tv_share:
                ShopingShareActivity.startAction(this);
                break;
            case R.id.tv_buy:
                //跳转到订单预览页面
                toOrder();
                break;
            case R.id.cb_all:
                selectAll();
                break;
            case R.id.tv_buy2:
                //跳转到订单预览页面
                toOrder();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopping_cart_act;
    }

    @Override
    public void showErrorTip(String msg) {
        // The null checks cover calls after unbind has cleared the view fields. msg is not used;
        // the empty tip is shown and load-more disabled.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void stopLoading() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showLoading(String title) {
        // The tip appears only for a refresh of an empty list, so refreshing or loading more over
        // existing rows keeps them visible; title is not used.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getData().size() <= 0 && loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void returnShoppingCartList(String response) {
        try {
            // Returns before parsing once the views are cleared, so a late response does not touch
            // them.
            if (refreshLayout == null) {
                return;
            }
            // The refresh flag set before the request decides which indicator to stop.
            if (mAdapter.getPageBean().isRefresh()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            BaseResult<CommonList<ShoppingCart>> baseResult = JsonUtils.fromJson(response, new TypeToken<BaseResult<CommonList<ShoppingCart>>>() {
            }.getType());
            // A result code below 1 counts as failure: the empty tip is shown and the list is left
            // as it was.
            if (baseResult.getResultCode() < 1) {
                showErrorTip("");
            } else {
                // rowCount is the server's total number of groups, compared with the adapter's
                // count to decide when paging ends. With 25 groups in pages of 10, the third page
                // brings the adapter to 25 and toEnd is called.
                int records = baseResult.getData().getRowCount();
                datas = baseResult.getData().getList();
                if (datas != null) {
                    mStartPage++;
                    if (mAdapter.getPageBean().isRefresh()) {
                        mAdapter.reset(datas);
                        if (datas.size() > 0) {
                            if (mAdapter.getItemCount() >= records) {
                                toEnd();
                            }
                        } else {
                            // An empty refresh still resets the adapter to no rows before showing
                            // the empty tip.
                            showErrorTip("");
                        }
                    } else {
                        if (datas.size() > 0) {
                            mAdapter.addAll(datas);
                            System.out.println("====ad:" + mAdapter.getItemCount() + ",all:" + records);
                            if (mAdapter.getItemCount() >= records) {
                                toEnd();
                            }
                        } else {
                            // An empty extra page also ends paging, even when the row count was
                            // not reached.
                            toEnd();
                        }
                    }
                    // datas holds every page shown, so the totals, the selection and the order
                    // cover them all.
                    datas = new ArrayList<>(mAdapter.getData());
                    recountAmount();
                } else if (mAdapter.getPageBean().isRefresh()) {
                    showErrorTip("");
                }
                // When the server sent no list, datas is restored from the adapter so later totals
                // and orders still see the rows on screen.
                if (datas == null) {
                    datas = new ArrayList<>(mAdapter.getData());
                }
                isfirst = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list from page 1, then parses the response by the app's current version flag. Flag 0 carries
     * a MessageCount and any other flag carries ShoppingCartData. Either way MESSAGE_COUNT_CHANGE
     * is broadcast so other screens update the cart count.
     */
    @Override
    public void returnDelShoppingCart(String response) {
        // The reload starts before the response is parsed, so it happens even if parsing then
        // throws.
        mAdapter.getPageBean().setRefresh(true);
        resetLoading();
        getData();
        if (application.getAppInfo().getVersion_flag() == 0) {
            BaseResult<MessageCount> countBaseResult = JsonUtils.fromJson(response, new TypeToken<BaseResult<MessageCount>>() {
            }.getType());
            application.getMessageCount().setShopping_cart(countBaseResult.getData().getShopping_cart());
            mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
        }else {
            BaseResult<ShoppingCartData> dataBaseResult = JsonUtils.fromJson(response, new TypeToken<BaseResult<ShoppingCartData>>() {
            }.getType());
            application.setShoppingCartData(dataBaseResult.getData());
            mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
        }
    }

    @Override
    public void returnUpdateShoppingCartQuantity(String response) {
        // Only a non-zero version flag parses this response, stores the cart data on the
        // application and broadcasts the count change; with flag 0 the response is ignored.
        if (application.getAppInfo().getVersion_flag() != 0) {
            BaseResult<ShoppingCartData> dataBaseResult = JsonUtils.fromJson(response, new TypeToken<BaseResult<ShoppingCartData>>() {
            }.getType());
            application.setShoppingCartData(dataBaseResult.getData());
            mRxManager.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
        }
    }

    @Override
    public void returnShoppingCartClone(String response) {

    }

    /**
     * The selection was already applied locally before the request was sent, so the response needs
     * no handling here.
     */
    @Override
    public void returnSelectShoppingCart(String response) {
    }
}
