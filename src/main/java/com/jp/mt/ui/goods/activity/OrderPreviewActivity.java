/*
 * Shows a checkout preview for the shopping-cart groups passed in the intent, builds the order
 * request from them and submits it. initView reads the list and order type, then runs a fixed
 * sequence. setAddress fills the shared address, setOderInfo turns each cart group into an
 * OrderAddInfo at the same index, and recountAmount fills the totals. Then one express-fee request
 * per group and one coupon request go out. Their callbacks, the coupon picker result and the
 * address-selection event all write into datas, mOrderAdd or coupon and call recountAmount again.
 * Tapping buy posts the serialized mOrderAdd with the chosen coupon id and opens payment on
 * success.
 */
package com.jp.mt.ui.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.coupon.activity.CouponSelectActivity;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.coupon.widgets.SampleFooter;
import com.jp.mt.ui.goods.adapter.OrderPreviewListAdapter;
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.goods.bean.ExpreeFee;
import com.jp.mt.ui.goods.bean.OrderAdd;
import com.jp.mt.ui.goods.bean.OrderAddInfo;
import com.jp.mt.ui.goods.bean.OrderAddress;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.goods.viewholder.OrderPreviewListViewHolder;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.me.activity.AddressListActivity;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.me.bean.UserAddress;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The generated binder routes clicks on the address row, the back view and the buy view to this
 * class's onClick.
 */
public class OrderPreviewActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_total_amount_sale)
    TextView tv_total_amount_sale;
    @Bind(R.id.tv_total_amount)
    TextView tv_total_amount;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    private AppApplication application;
    private OrderPreviewListAdapter mAdapter;
    private UserInfo user;
    /**
     * For order type 1 this one instance is set as the buyer of every order entry, so changing its
     * fields changes them all at once.
     */
    private OrderAddress mOrderAddress = new OrderAddress();
    /**
     * Request body for the coupon query and for order creation. Its order_info list is
     * index-aligned with datas, which getExpressFee and the message listener rely on.
     */
    private OrderAdd mOrderAdd = new OrderAdd();
    /**
     * Replaced in initView by the intent's list. recountAmount writes per-group subtotals back
     * into these items.
     */
    List<ShoppingCart> datas = new ArrayList<>();
    /**
     * Value 1 makes every group ship to the user's address. Any other value makes each cart group
     * carry its own recipient and sender, and hides the address row.
     */
    private int order_type = 1;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Coupon footer under the list; it stays hidden until the coupon request reports at least one
     * usable coupon.
     */
    private SampleFooter mSampleFooter;

    @Override
    public void initPresenter() {

    }


    /**
     * Coupon currently applied; null means no discount in recountAmount and coupon_id "0" in
     * CreateOrder.
     */
    private CouponItem coupon = null;

    @Override
    public void initView() {
        toolbar.setTitleText("订单预览");
        application = (AppApplication) getApplication();
        // The list must arrive as a Serializable extra under the key used by startAction.
        datas = (List<ShoppingCart>) getIntent().getSerializableExtra("list");
        order_type = getIntent().getIntExtra("order_type", 1);
        StatusBarUtils.setToolbar(this, toolbar, false);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llManager);
        // Message edits from a row are copied into the order entry at the same position, so they
        // go into the submitted JSON.
        OrderPreviewListViewHolder.OnItemChangeListener onMessageChangeListener =
                new OrderPreviewListViewHolder.OnItemChangeListener() {
                    @Override
                    public void onMessageChange(int position, String message) {
                        mOrderAdd.getOrder_info().get(position).setMessage(message);
                    }
                };
        mAdapter = new OrderPreviewListAdapter(this, datas, order_type,
                onMessageChangeListener);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                mAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mSampleFooter = new SampleFooter(this);
        mSampleFooter.setVisibility(View.GONE);
        RecyclerViewUtils.setFooterView(recyclerView, mSampleFooter);
        // Order matters here. setOderInfo attaches the mOrderAddress filled by setAddress, and the
        // fee and coupon requests below read the order_info list that setOderInfo builds.
        setAddress();
        setOderInfo();
        // The first totals use whatever express_fee the cart items already hold; each fee response
        // recomputes them.
        recountAmount();
        // Address choices arrive as JSON strings on this event and are applied by
        // setSelectAddress.
        mRxManager.on(AppConstant.SELECT_ADDRESS, new Action1<String>() {
            @Override
            public void call(String address) {
                UserAddress data = (UserAddress) JsonUtils.fromJson(address.toString(),
                        UserAddress.class);
                setSelectAddress(data);
            }
        });
        countExpressFee();
        GetCanUseCouponList();
    }

    /**
     * Sends the full order JSON so the server can list the coupons that apply. The first returned
     * coupon is preselected and shown in the footer with the usable count. Tapping the footer
     * opens CouponSelectActivity with the raw response under request code 1.
     */
    private void GetCanUseCouponList() {
        int userId = application.getCurrentUser().getUserId();
        String order_info_json = JsonUtils.toJson(mOrderAdd);
        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("order_info", order_info_json + "");
        params.put("source", "ANDROID");
        soapManager.post(mContext, "GetCanUseCouponList", params,
                new ResponseCallback(0) {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int id) {
                        try {
                            BaseResult<CommonList<CouponItem>> result = JsonUtils.fromJson(
                                    content, new TypeToken<BaseResult<CommonList<CouponItem>>>() {
                                    }.getType());
                            // Only resultCode 1 changes the footer or its click handler; other
                            // codes and parse failures leave the earlier state as it was.
                            if (result.getResultCode() == 1) {
                                if (result.getData().getRowCount() > 0) {
                                    mSampleFooter.setVisibility(View.VISIBLE);
                                    mSampleFooter.setText(result.getData().getRowCount() + "张可用");
                                    coupon = result.getData().getList().get(0);

                                    if (coupon == null) {
                                        mSampleFooter.showText();
                                        mSampleFooter.setTitle("优惠券");
                                    } else {
                                        mSampleFooter.setTitle(coupon.getTitle());
                                        mSampleFooter.setAmount(
                                                "-￥" + MoneyUtils.format(coupon.getAmount()));
                                    }
                                    // Recounting here subtracts the preselected coupon's amount
                                    // from the total.
                                    recountAmount();
                                } else {
                                    mSampleFooter.setVisibility(View.GONE);
                                }
                                mSampleFooter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mContext, CouponSelectActivity.class);
                                        // The picker receives the whole response text, and its
                                        // choice is read back as couponJson in onActivityResult.
                                        intent.putExtra("couponJson", content);
                                        startActivityForResult(intent, 1);
                                    }
                                });
                            }
                        } catch (Exception e) {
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

    // request code 1: coupon picked in CouponSelectActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current coupon in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            String result = data.getStringExtra("couponJson");
            try {
                // If parsing throws, coupon keeps its previous value.
                coupon = JsonUtils.fromJson(result, CouponItem.class);
            } catch (Exception e) {
            }
            // Without a coupon the footer falls back to its generic title, and the total is
            // recounted without a discount.
            if (coupon == null) {
                mSampleFooter.showText();
                mSampleFooter.setTitle("优惠券");
            } else {
                mSampleFooter.setTitle(coupon.getTitle());
                mSampleFooter.setAmount("-￥" + MoneyUtils.format(coupon.getAmount()));
            }
            recountAmount();
        }
    }


    @OnClick({R.id.ll_address, R.id.tv_back, R.id.tv_buy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_address:
                // Opens the address list with argument 1; the subscription set up in initView
                // applies any address posted on SELECT_ADDRESS.
                AddressListActivity.startAction(mContext, 1);
                break;
            case R.id.tv_buy:
                toOrder();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_preview_act;
    }

    private void countExpressFee() {
        // One request goes out per order entry. Responses can return in any order, and each
        // updates only its own index.
        for (int i = 0; i < mOrderAdd.getOrder_info().size(); i++) {
            getExpressFee(i);
        }
    }

    /**
     * All three are reset and refilled on every recountAmount call.
     */
    private int totalQuantity = 0;
    private float totalAmount = 0;
    private float totalAmountSale = 0;

    /**
     * Asks the server for the shipping fee of one order entry, sending its goods and the buyer's
     * province. The fee is stored both in mOrderAdd and in the matching datas item before the list
     * and totals are refreshed.
     */
    private void getExpressFee(final int position) {
        int userId = application.getCurrentUser().getUserId();
        String shop_goods = JsonUtils.toJson(mOrderAdd.getOrder_info().get(position).getGoods());
        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("province",
                mOrderAdd.getOrder_info().get(position).getBuyer().getProvince() + "");
        params.put("goodsInfo", shop_goods + "");
        soapManager.post(mContext, "GetExpressFee", params,
                new ResponseCallback(0) {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int id) {
                        try {
                            BaseResult<ExpreeFee> result = JsonUtils.fromJson(
                                    content, new TypeToken<BaseResult<ExpreeFee>>() {
                                    }.getType());
                            // position is valid for both lists because setOderInfo built
                            // order_info with one entry per datas item, in the same order.
                            mOrderAdd.getOrder_info()
                                    .get(position)
                                    .setExpress_fee(result.getData().getExpress_fee());
                            datas.get(position).setExpress_fee(result.getData().getExpress_fee());
                            mAdapter.notifyDataSetChanged();
                            recountAmount();
                        } catch (Exception e) {
                            // A malformed reply keeps the old fee for this entry and warns that
                            // the total may be inaccurate.
                            showTopMsg("运费获取失败，合计金额可能不准确");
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

    //计算数量和金额
    private void recountAmount() {
        totalQuantity = 0;
        totalAmount = 0;
        totalAmountSale = 0;
        float totalExpreeFee = 0;
        // Example: a group has a line of 2 at user price 10 (price 12) and a line of 1 at user
        // price 5 (price 6). It gets subQuantity 3, subAmount 25 and subAmountSale 30. With
        // express fee 8 and selectBuy 1 the labels show 33 and 38, or 28 and 38 with a coupon of
        // 5.
        for (int i = 0; i < datas.size(); i++) {
            int quantity = 0;
            float amount = 0;
            float amountSale = 0;
            for (int k = 0; k < datas.get(i).getDetial().size(); k++) {
                int mQuantity = datas.get(i).getDetial().get(k).getQuantity();
                float mUser_price = datas.get(i).getDetial().get(k).getUser_price();
                float mSale_price = datas.get(i).getDetial().get(k).getPrice();
                quantity = quantity + mQuantity;
                amount = amount + (mUser_price * mQuantity);
                amountSale = amountSale + (mSale_price * mQuantity);
            }
            datas.get(i).setSubAmount(amount);
            datas.get(i).setSubAmountSale(amountSale);
            datas.get(i).setSubQuantity(quantity);
            // Fees are summed for every group, while goods amounts below count only groups whose
            // selectBuy is 1.
            totalExpreeFee = totalExpreeFee + datas.get(i).getExpress_fee();
            if (datas.get(i).getSelectBuy() == 1) {
                totalQuantity = totalQuantity + datas.get(i).getSubQuantity();
                totalAmount = totalAmount + datas.get(i).getSubAmount();
                totalAmountSale = totalAmountSale + datas.get(i).getSubAmountSale();
            }
        }

        // The coupon is subtracted from the user-price total only; the sale-price label never
        // includes the discount.
        if (coupon != null) {
            totalAmount = totalAmount - coupon.getAmount();
        }
        tv_total_amount.setText("" + MoneyUtils.format(totalAmount + totalExpreeFee));
        tv_total_amount_sale.setText("" + MoneyUtils.format(totalAmountSale + totalExpreeFee));
    }

    //初始化子单地址
    private void setAddress() {
        // The user's stored address fills mOrderAddress for every order type, though only type 1
        // attaches it to the order entries.
        UserInfo user = application.getCurrentUser();
        mOrderAddress.setUser_name(user.getUa_name());
        mOrderAddress.setMobile(user.getUa_mobile());
        mOrderAddress.setProvince(user.getUa_province());
        mOrderAddress.setCity(user.getUa_city());
        mOrderAddress.setCounty(user.getUa_county());
        mOrderAddress.setAddress(user.getUa_address());
        if (order_type == 1) {
            tv_name.setText(user.getUa_name());
            tv_phone.setText(user.getUa_mobile());
            String address = user.getUa_province()
                    + user.getUa_city()
                    + user.getUa_county()
                    + user.getUa_address();
            tv_address.setText(address);
            ll_address.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.GONE);
        }
    }

    //订单基础信息
    private void setOderInfo() {
        // Builds one OrderAddInfo per cart group, in datas order, which keeps positions aligned
        // for later index lookups.
        List<OrderAddInfo> order_infos = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            OrderAddInfo orderInfo = new OrderAddInfo();
            orderInfo.setMain_goods_id(datas.get(i).getMain_goods_id());
            if (order_type == 1) {
                // Type 1 entries share mOrderAddress as buyer and send an empty sender.
                orderInfo.setBuyer(mOrderAddress);
                orderInfo.setSender("");
            } else {
                OrderAddress buyer = new OrderAddress();
                buyer.setUser_name(datas.get(i).getUser_name());// 收件人
                buyer.setMobile(datas.get(i).getMobile());// 收件人电话
                buyer.setProvince(datas.get(i).getProvince());// 收件人省
                buyer.setCity(datas.get(i).getCity());// 收件人市
                buyer.setCounty(datas.get(i).getCounty());// 收件人县
                buyer.setAddress(datas.get(i).getAddress());// 收件人地址
                buyer.setBuyer_IDnumber(datas.get(i).getBuyer_IDnumber());// 身份证
                buyer.setBuyer_name(datas.get(i).getBuyer_name());// 身份证姓名
                buyer.setBuyer_phone(datas.get(i).getBuyer_phone());// 身份证电话
                orderInfo.setBuyer(buyer);
                orderInfo.setSender(datas.get(i).getSender());
            }
            List<ShoppingCartDetail> shop_goods = datas.get(i).getDetial();
            List<DataAddCartDetail> shop_goods_upload = new ArrayList<>();
            // Only the goods id and quantity of each line are copied into the upload list.
            for (int k = 0; k < shop_goods.size(); k++) {
                DataAddCartDetail addCartDetail = new DataAddCartDetail();
                addCartDetail.setGoods_id(shop_goods.get(k).getGoods_id());
                addCartDetail.setQuantity(shop_goods.get(k).getQuantity());
                shop_goods_upload.add(addCartDetail);
            }
            orderInfo.setGoods(shop_goods_upload);
            orderInfo.setShopcart_id(datas.get(i).getId());
            orderInfo.setMessage(datas.get(i).getMessage());
            order_infos.add(orderInfo);
        }
        mOrderAdd.setOrder_info(order_infos);
    }

    /**
     * Reads the order creation reply. resultCode 1 opens payment with the returned order number
     * and amount, and any other code shows the server's description. A reply that cannot be parsed
     * shows a notice to check the order list.
     */
    private void setOrderResult(String response) {
        try {
            BaseResult<OrderResult> baseResult = JsonUtils.fromJson(response,
                    new TypeToken<BaseResult<OrderResult>>() {
                    }.getType());
            if (baseResult.getResultCode() == 1) {
                // The order number is passed twice, as the second and fourth arguments.
                PayActivity.startAction(mContext, "1", baseResult.getData().getOrder_no(),
                        "" + baseResult.getData().getAmount(), baseResult.getData().getOrder_no());
            } else {
                showTopMsg(baseResult.getResultDesc());
            }
        } catch (Exception e) {
            showTopMsg("下单结果获取失败，请在订单列表中查看");
        }
    }

    //更改地址
    private void setSelectAddress(UserAddress data) {
        // Only type 1 reacts; for other types each group keeps the recipient it came with.
        if (order_type == 1) {
            mOrderAddress.setUser_name(data.getName());
            mOrderAddress.setMobile(data.getMobile());
            mOrderAddress.setProvince(data.getProvince());
            mOrderAddress.setCity(data.getCity());
            mOrderAddress.setCounty(data.getCounty());
            mOrderAddress.setAddress(data.getAddress());
            String address = data.getProvince() +
                    data.getCity() +
                    data.getCounty() +
                    data.getAddress();
            tv_name.setText(data.getName());
            tv_phone.setText(data.getMobile());
            tv_address.setText(address);
            // Each entry already points at mOrderAddress, so this loop reassigns the same
            // instance.
            for (int i = 0; i < mOrderAdd.getOrder_info().size(); i++) {
                mOrderAdd.getOrder_info().get(i).setBuyer(mOrderAddress);
            }
            // The fee request sends the buyer's province, so fees are fetched again after the
            // address changes.
            countExpressFee();
        }
    }

    /**
     * Takes an ArrayList rather than a List because the extra is stored with putSerializable.
     */
    public static void startAction(Activity activity, ArrayList<ShoppingCart> list, int order_type) {
        Intent intent = new Intent(activity, OrderPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        intent.putExtra("order_type", order_type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void toOrder() {
        // The dialog is closed in either the failure or the success callback of CreateOrder.
        startProgressDialog("正在下单...");
        String order_info_json = JsonUtils.toJson(mOrderAdd);
        int userId = application.getCurrentUser().getUserId();
        // The current user id is sent as both userId and salerId.
        CreateOrder(this, userId, userId, order_info_json);
    }

    /**
     * Posts CreateOrderV2 with the serialized order and the applied coupon id, or "0" when no
     * coupon is chosen.
     */
    public void CreateOrder(
            Context context, int userId, int salerId, String order_info_json) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("salerId", salerId + "");
        params.put("order_info", order_info_json + "");
        if (coupon != null) {
            params.put("coupon_id", coupon.getId() + "");
        } else {
            params.put("coupon_id", "0");
        }
        soapManager.post(context, "CreateOrderV2", params,
                new ResponseCallback(0) {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        stopProgressDialog();
                        showTopMsg("下单失败，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int id) {
                        // The dialog stops before parsing, so a failure inside setOrderResult
                        // cannot leave it open.
                        stopProgressDialog();
                        try {
                            setOrderResult(content);
                        } catch (Exception e) {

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

}
