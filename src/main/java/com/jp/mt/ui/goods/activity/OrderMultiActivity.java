/*
 * Keeps a list of recipients, each a MutliOrderInfo with its own address and SKU quantities, for
 * one product. initView reads the ProductInfo extra and adds a first recipient filled from the
 * current user, and tv_add appends more. Row callbacks and add/delete keep the shared datas list,
 * the adapter and the totals in step through recountAmount. tv_buy validates every recipient,
 * packs them all into one OrderAdd JSON and posts CreateOrderV2. A successful reply opens
 * PayActivity and closes this screen.
 */
package com.jp.mt.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.goods.adapter.OrderMutliListAdapter;
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.goods.bean.MutliOrderInfo;
import com.jp.mt.ui.goods.bean.OrderAdd;
import com.jp.mt.ui.goods.bean.OrderAddInfo;
import com.jp.mt.ui.goods.bean.OrderAddress;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.goods.bean.ProductSkuMain;
import com.jp.mt.ui.goods.viewholder.OrderMutliListViewHolder;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 立即购买：一个商品发给一个或多个收件人，每个收件人一张订单（CreateOrderV2），然后支付
 */
public class OrderMultiActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_total_quantity)
    TextView tv_total_quantity;
    @Bind(R.id.tv_total_amount)
    TextView tv_total_amount;

    private AppApplication application;
    private ProductInfo mProductInfo;
    /**
     * One MutliOrderInfo per recipient; the adapter is built on this same list, so every change
     * here must be followed by a notify call and recountAmount.
     */
    private List<MutliOrderInfo> datas = new ArrayList<>();
    private OrderMutliListAdapter mAdapter;
    /**
     * Rows report quantity edits and deletions through this listener, which keeps the totals in
     * step.
     */
    private OrderMutliListViewHolder.OnItemClickListener onItemClickListener = new OrderMutliListViewHolder.OnItemClickListener() {
        @Override
        public void onQuantityChange(final int position, int sub_position, int quantity) {
            // The totals are recounted first so the redraw posted below shows the new values.
            recountAmount();
            // The quantity comes from a row being bound or edited; the group's totals are redrawn
            // after that.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(position, "part");
                }
            });
        }

        @Override
        public void onDeleteClick(int position) {
            // position is used directly as an index into datas, so it must be the recipient's
            // index in that list.
            datas.remove(position);
            mAdapter.notifyDataSetChanged();
            // Recounting after removal drops the deleted recipient's items from the footer totals.
            recountAmount();
        }
    };

    /**
     * type 1: the SKUs chosen on the goods screen (quantity > 0).
     */
    public static void startAction(Activity activity, ProductInfo productInfo, int type) {
        Intent intent = new Intent(activity, OrderMultiActivity.class);
        intent.putExtra("mProductInfo", productInfo);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_mutli_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        toolbar.setTitleText("确认订单");
        StatusBarUtils.setToolbar(this, toolbar, false);
        application = (AppApplication) getApplication();
        // newOrder reads this, so it must be set before the first recipient is built below.
        mProductInfo = (ProductInfo) getIntent().getSerializableExtra("mProductInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderMutliListAdapter(this, datas, onItemClickListener);
        recyclerView.setAdapter(mAdapter);

        // The first recipient defaults to the current user's name, mobile and address; recipients
        // added later start without them.
        MutliOrderInfo first = newOrder();
        UserInfo user = application.getCurrentUser();
        first.setUser_name(user.getUa_name());
        first.setMobile(user.getUa_mobile());
        first.setProvince(user.getUa_province());
        first.setCity(user.getUa_city());
        first.setCounty(user.getUa_county());
        first.setAddress(user.getUa_address());
        datas.add(first);
        mAdapter.notifyDataSetChanged();
        // Recounting here fills the first recipient's totals, which toOrder's quantity check
        // relies on.
        recountAmount();
    }

    /**
     * A recipient's order holding a copy of every chosen SKU, with the chosen quantity.
     */
    private MutliOrderInfo newOrder() {
        MutliOrderInfo info = new MutliOrderInfo();
        info.setBrand_id(mProductInfo.getBrand_id());
        info.setBrand_name(mProductInfo.getBrand_name());
        info.setBrand_icon(mProductInfo.getBrand_icon());
        info.setBonded_goods(mProductInfo.getBonded_goods());
        List<ProductSku> detail = new ArrayList<>();
        // Only SKUs with a positive quantity are taken: with size S at 2 and M at 0 chosen, the
        // new order holds just S with quantity 2.
        for (ProductSkuMain main : mProductInfo.getSku()) {
            for (ProductSku sku : main.getDetail()) {
                if (sku.getQuantity() > 0) {
                    detail.add(new ProductSku(sku));
                }
            }
        }
        info.setDetail(detail);
        return info;
    }

    /**
     * For each recipient, quantity sums the SKU quantities, amount sums quantity times user_price
     * and amountSale sums quantity times price. Example: 2 at user_price 10 and price 12, plus 1
     * at 5 and 6, give quantity 3, amount 25 and amountSale 30.
     */
    private void recountAmount() {
        int totalQuantity = 0;
        float totalAmount = 0;
        for (MutliOrderInfo info : datas) {
            int quantity = 0;
            float amount = 0;
            float amountSale = 0;
            for (ProductSku sku : info.getDetail()) {
                quantity += sku.getQuantity();
                amount += sku.getQuantity() * sku.getUser_price();
                amountSale += sku.getQuantity() * sku.getPrice();
            }
            // These stored totals are what toOrder checks, so every change to quantities or to
            // datas must be followed by a recount.
            info.setQuantity(quantity);
            info.setAmount(amount);
            info.setAmountSale(amountSale);
            totalQuantity += quantity;
            // Only amount, at user_price, adds to the footer total; amountSale stays per
            // recipient.
            totalAmount += amount;
        }
        tv_total_quantity.setText("共" + totalQuantity + "件");
        tv_total_amount.setText(MoneyUtils.format(totalAmount));
    }

    @OnClick({R.id.tv_back, R.id.tv_add, R.id.tv_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                // A new recipient starts with no name or address and with the quantities chosen on
                // the goods screen.
                datas.add(newOrder());
                mAdapter.notifyDataSetChanged();
                recountAmount();
                break;
            case R.id.tv_buy:
                toOrder();
                break;
        }
    }

    /**
     * Every recipient needs a name, a mobile number, an address and at least one item.
     */
    private void toOrder() {
        // Checks run in list order and stop at the first failure, naming the recipient by its
        // 1-based place: a second recipient with no name gets the name prompt numbered 2, and
        // nothing is sent.
        List<OrderAddInfo> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MutliOrderInfo info = datas.get(i);
            if (!StringUtils.isValidName(info.getUser_name(), true)) {
                showShortToast("请输入收件人" + (i + 1) + "的姓名");
                return;
            }
            if (!StringUtils.isMobile(info.getMobile())) {
                showShortToast("请输入收件人" + (i + 1) + "正确的手机号码");
                return;
            }
            if (!StringUtils.isNotEmpty(info.getAddress(), true)) {
                showShortToast("请输入收件人" + (i + 1) + "的地址");
                return;
            }
            // getQuantity holds the total from the last recountAmount, not a fresh sum.
            if (info.getQuantity() <= 0) {
                showShortToast("请选择商品数量");
                return;
            }
            OrderAddress buyer = new OrderAddress();
            buyer.setUser_name(info.getUser_name());
            buyer.setMobile(info.getMobile());
            buyer.setProvince(info.getProvince());
            buyer.setCity(info.getCity());
            buyer.setCounty(info.getCounty());
            buyer.setAddress(info.getAddress());
            List<DataAddCartDetail> goods = new ArrayList<>();
            // SKUs whose quantity was set to zero on this recipient's row are left out of the
            // request.
            for (ProductSku sku : info.getDetail()) {
                if (sku.getQuantity() > 0) {
                    DataAddCartDetail detail = new DataAddCartDetail();
                    detail.setGoods_id(sku.getGoods_id());
                    detail.setQuantity(sku.getQuantity());
                    goods.add(detail);
                }
            }
            OrderAddInfo orderAddInfo = new OrderAddInfo();
            // Every order carries the product's goods_id as its main goods, with shopcart_id 0.
            orderAddInfo.setMain_goods_id(mProductInfo.getGoods_id());
            orderAddInfo.setBuyer(buyer);
            orderAddInfo.setSender(info.getSender());
            orderAddInfo.setGoods(goods);
            orderAddInfo.setShopcart_id(0);
            orderAddInfo.setMessage(info.getMessage());
            list.add(orderAddInfo);
        }
        OrderAdd orderAdd = new OrderAdd();
        orderAdd.setOrder_info(list);
        // All recipients go out as one order_info JSON in a single request.
        createOrder(JsonUtils.toJson(orderAdd));
    }

    private void createOrder(String order_info) {
        startProgressDialog("正在下单...");
        // The current user's id is sent both as userId and as salerId, with coupon_id "0".
        int uid = application.getCurrentUser().getUserId();
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", uid + "");
        params.put("salerId", uid + "");
        params.put("order_info", order_info);
        params.put("coupon_id", "0");
        SoapManager.getInstance(this).post(this, "CreateOrderV2", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                // The dialog is closed before the reply is read, on success and on failure alike.
                stopProgressDialog();
                // The TypeToken keeps the generic OrderResult type, so getData returns an
                // OrderResult.
                BaseResult<OrderResult> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<OrderResult>>() {
                }.getType());
                if (result.getResultCode() == 1) {
                    // The order number goes in as both the third and the fifth argument, and the
                    // amount as text. finish removes this screen so going back does not return to
                    // it.
                    PayActivity.startAction(mContext, "1", result.getData().getOrder_no(), "" + result.getData().getAmount(), result.getData().getOrder_no());
                    finish();
                } else {
                    // A result code other than 1 shows the server's description, and the screen
                    // stays open for another try.
                    showTopMsg(result.getResultDesc());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                stopProgressDialog();
                showShortToast("下单失败");
            }
        });
    }
}
