/*
 * Screen for starting a YYL activity order from one product passed in the launching intent. It
 * keeps the product's in-stock SKUs and turns them into one ShoppingCart order entry plus a grid
 * of product tiles, then packs the order into the shared YYLAdd request. initView wires the
 * spinner and switches, builds that data and fetches the activity description and participant cap.
 * On buy, setYYLinfo checks the form, attaches the activity settings to the same YYLAdd, sends it
 * as JSON to CreateActivity, and a result code of 1 opens PayActivity and closes this screen.
 */
package com.jp.mt.ui.zone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.goods.bean.MutliOrderInfo;
import com.jp.mt.ui.goods.bean.OrderAddInfo;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.goods.bean.ProductSkuMain;
import com.jp.mt.ui.goods.bean.YYLAdd;
import com.jp.mt.ui.goods.bean.YYLInfo;
import com.jp.mt.ui.main.adapter.RecoomendListAdapter;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.zone.bean.YYLDesc;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class AddYYLActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.txt_actName)
    EditText txt_actName;
    @Bind(R.id.txt_actNum)
    EditText txt_actNum;
    @Bind(R.id.txt_message)
    EditText txt_message;
    @Bind(R.id.sb_share_more)
    SwitchButton sb_share_more;
    @Bind(R.id.sb_no_share)
    SwitchButton sb_no_share;
    @Bind(R.id.rv_fl_list)
    RecyclerView rv_fl_list;
    @Bind(R.id.tv_desc)
    TextView tv_desc;

    private AppApplication application;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Starts as the first spinner label and is replaced with the chosen label's text by the
     * spinner listener. That text is sent unchanged as the gift condition.
     */
    private String giftCondition = "点数最大";
    /**
     * 1 while sb_share_more is checked, 0 otherwise.
     */
    private int forwardMoreTime = 0;
    /**
     * The inverse of sb_no_share: checked gives 0, unchecked gives 1. It stays at 0 until the
     * switch is first toggled, because the listener only fires on change.
     */
    private int allowForward = 0;
    private UserInfo user;
    /**
     * Participant cap filled in by GetActivityDesc. While it is 0, every positive count fails the
     * check in setYYLinfo.
     */
    private int maxUser = 0;

    private RecoomendListAdapter mRecoomendListAdapter;
    private ProductInfo mProductInfo;
    /**
     * Holds the single MutliOrderInfo built in initData, which toOrder walks.
     */
    private List<MutliOrderInfo> datas = new ArrayList<>();
    /**
     * ShoppingCart entries made by toOrder and flattened by setOderInfo.
     */
    private List<ShoppingCart> order_datas = new ArrayList<>();

    /**
     * Filled in two stages: order_info once at startup by setOderInfo, and activity_info on every
     * buy tap by setYYLinfo. The whole object is then serialized.
     */
    private YYLAdd mOrderAdd=new YYLAdd();
    /**
     * Backs the tile adapter. toOrder fills it before setView creates the adapter, so the grid has
     * its items on first layout.
     */
    private List<RecommendProduct> tj_datas = new ArrayList<>();

    private void initData() {
        List<String> list = new ArrayList<String>();
        list.add("点数最大");
        list.add("点数最小");
        arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        arr_adapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
        spinner.setAdapter(arr_adapter);
        // The screen expects the extra put by startAction, and the next lines dereference it
        // directly.
        mProductInfo = (ProductInfo) getIntent().getSerializableExtra("mProductInfo");

        MutliOrderInfo mActiveInfo = new MutliOrderInfo();
        mActiveInfo.setBrand_id(mProductInfo.getBrand_id());
        mActiveInfo.setBrand_name(mProductInfo.getBrand_name());
        mActiveInfo.setBrand_icon(mProductInfo.getBrand_icon());
        mActiveInfo.setAddress_status("check");
        List<ProductSkuMain> main = mProductInfo.getSku();
        List<ProductSku> sku = new ArrayList<>();
        // A main SKU with quantity 0 is skipped along with all its children. Otherwise only
        // children with quantity above 0 are kept. Example: mains with quantities 5 and 0, where
        // the first has children 3 and 0, yield one SKU.
        for (int i = 0; i < main.size(); i++) {
            if (main.get(i).getQuantity() > 0) {
                List<ProductSku> subSku = main.get(i).getDetail();
                for (int j = 0; j < subSku.size(); j++) {
                    // Builds a new ProductSku from each child, so the list handed to mActiveInfo
                    // holds new objects, not the product's own entries.
                    ProductSku subSkuInfo = new ProductSku(subSku.get(j));
                    if (subSkuInfo.getQuantity() > 0) {
                        sku.add(subSkuInfo);
                    }
                }
            }
        }
        mActiveInfo.setDetail(sku);
        datas.add(mActiveInfo);
        // Builds the order payload and the tile list right away, so they are ready before setView
        // runs.
        toOrder();
    }

    /**
     * Reduces each ShoppingCart to what the order request carries: the main goods id, goods id and
     * quantity per detail, the cart id and the message.
     */
    private void setOderInfo() {
        List<OrderAddInfo> order_infos = new ArrayList<>();
        for (int i = 0; i < order_datas.size(); i++) {
            OrderAddInfo info = new OrderAddInfo();
            info.setMain_goods_id(order_datas.get(i).getMain_goods_id());
            List<ShoppingCartDetail> sub_datas = order_datas.get(i).getDetial();
            List<DataAddCartDetail> orderDetails = new ArrayList<>();
            for (int j = 0; j < sub_datas.size(); j++) {
                DataAddCartDetail infos = new DataAddCartDetail();
                infos.setGoods_id(sub_datas.get(j).getGoods_id());
                infos.setQuantity(sub_datas.get(j).getQuantity());
                orderDetails.add(infos);
            }
            info.setGoods(orderDetails);
            info.setShopcart_id(order_datas.get(i).getId());
            info.setMessage(order_datas.get(i).getMessage());
            order_infos.add(info);
        }
        mOrderAdd.setOrder_info(order_infos);
    }

    private void setOrderResult(String content) {
        try {
            // A result code of 1 hands order_no, amount as text and the activity number to
            // PayActivity, then finishes. Any other code shows the server's description. A parse
            // error or missing data lands in the catch and shows a fixed failure message.
            BaseResult<OrderResult> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<OrderResult>>() {
            }.getType());
            if (result.getResultCode() == 1) {
                PayActivity.startAction(mContext, "1", result.getData().getOrder_no(), result.getData().getAmount() + "", result.getData().getAcitvity_no());
                this.finish();
            } else {
                showTopMsg(result.getResultDesc());
            }
        } catch (Exception e) {
            showTopMsg("下单失败，请稍后重试");
        }
    }

    private void setSwitchListener() {
        // Both listeners only record the switch state in fields. The values are read later when
        // setYYLinfo builds YYLInfo.
        sb_share_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    forwardMoreTime = 1;
                } else {
                    forwardMoreTime = 0;
                }
            }
        });
        sb_no_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allowForward = 0;
                } else {
                    allowForward = 1;
                }
            }
        });
    }

    private void setView() {
        mRecoomendListAdapter = new RecoomendListAdapter(this, tj_datas);
        rv_fl_list.setHasFixedSize(true);
        // Three-column vertical grid. Nested scrolling is turned off so the list scrolls with its
        // enclosing container.
        rv_fl_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rv_fl_list.setAdapter(mRecoomendListAdapter);
        rv_fl_list.setNestedScrollingEnabled(false);
        // Prefills the activity name with a fixed prefix plus the product title. This needs
        // mProductInfo, so it must run after initData.
        txt_actName.setText("摇摇乐-" + mProductInfo.getTitle());
    }

    private void setYYLinfo() {
        String names = txt_actName.getText().toString();
        String nums = txt_actNum.getText().toString();
        String msg = txt_message.getText().toString();
        // Name, count and message are checked in that order. The first failing field shows its
        // prompt and stops the submit.
        if (!StringUtils.isValid(names, true)) {
            showTopMsg("请输入活动名称");
            return;
        }
        if (!StringUtils.isValid(nums, true)) {
            showTopMsg("请输入参与人数");
            return;
        }
        if (!StringUtils.isValid(msg, true)) {
            showTopMsg("请输入活动说明");
            return;
        }
        int num = Integer.parseInt(nums);
        // Example: with maxUser 50, entering 60 shows the cap message and returns, while 50 passes
        // and is sent.
        if(num>maxUser){
            showTopMsg("活动参与人数最多"+maxUser+"人");
            return;
        }
        YYLInfo yyl = new YYLInfo();
        yyl.setActName(names);
        yyl.setActNum(num);
        yyl.setMessage(msg);
        yyl.setGiftCondition(giftCondition);
        yyl.setAllowForward(allowForward);
        yyl.setForwardMoreTime(forwardMoreTime);
        // Replaces any activity_info from an earlier tap, so a resubmit after an error carries the
        // current form values.
        mOrderAdd.setActivity_info(yyl);

        toYYLOrder();
    }

    public static void startAction(Activity activity, ProductInfo data) {
        Intent intent = new Intent(activity, AddYYLActivity.class);
        // The key must match the one initData reads.
        intent.putExtra("mProductInfo", data);
        activity.startActivity(intent);
    }

    /**
     * Each MutliOrderInfo in datas becomes one ShoppingCart. Each of its SKUs adds one
     * ShoppingCartDetail and one tile, both titled with the product title. Example: two in-stock
     * SKUs give one cart with two details and two tiles.
     */
    private void toOrder() {
        List<ProductSku> shop_datas_zp = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCart selectShop = new ShoppingCart();
            MutliOrderInfo mainShopInfo = datas.get(i);

            ShoppingCart post = new ShoppingCart();
            post.setMain_goods_id(mProductInfo.getGoods_id());
            post.setSender(mainShopInfo.getSender());
            post.setUser_name(mainShopInfo.getUser_name());
            post.setProvince(mainShopInfo.getProvince());
            post.setCity(mainShopInfo.getCity());
            post.setCounty(mainShopInfo.getCounty());
            post.setMobile(mainShopInfo.getMobile());
            post.setAddress(mainShopInfo.getAddress());
            post.setSubAmount(mainShopInfo.getAmount());
            post.setSubQuantity(mainShopInfo.getQuantity());
            post.setBrand_id(mainShopInfo.getBrand_id());
            post.setBrand_name(mainShopInfo.getBrand_name());
            post.setBrand_icon(mainShopInfo.getBrand_icon());
            post.setMessage(mainShopInfo.getMessage());
            // Marks the entry as selected for purchase.
            post.setSelectBuy(1);

            List<ShoppingCartDetail> sub_datas = new ArrayList<>();
            for (int j = 0; j < mainShopInfo.getDetail().size(); j++) {
                ProductSku subShopInfo = mainShopInfo.getDetail().get(j);

                ShoppingCartDetail post_detial = new ShoppingCartDetail();
                post_detial.setQuantity(subShopInfo.getQuantity());
                post_detial.setGoods_id(subShopInfo.getGoods_id());
                post_detial.setCover_img(subShopInfo.getCover_img());
                // The SKU's full title goes into the first spec field, and the second spec is left
                // empty.
                post_detial.setGoods_spec1(subShopInfo.getFull_title());
                post_detial.setGoods_spec2("");
                post_detial.setPrice(subShopInfo.getPrice());
                post_detial.setUser_price(subShopInfo.getUser_price());
                post_detial.setTitle(mProductInfo.getTitle());
                sub_datas.add(post_detial);

                RecommendProduct product = new RecommendProduct();
                product.setCover_img(subShopInfo.getCover_img());
                // Every tile uses the parent product's goods id, so tapping any of them refers to
                // the same product even though image, price and income come from the SKU.
                product.setGoods_id(mProductInfo.getGoods_id());
                product.setPrice(subShopInfo.getPrice()+"");
                product.setIncome(subShopInfo.getIncome());
                product.setTitle(mProductInfo.getTitle());
                tj_datas.add(product);

            }
            post.setDetial(sub_datas);
            order_datas.add(post);
        }
        // Must follow the loop, since setOderInfo reads the order_datas just filled.
        setOderInfo();
    }

    private void toYYLOrder() {
        // The dialog opened here is closed in both the success and failure callbacks of
        // CreateOrder, and again in onDestroy.
        startProgressDialog("正在下单...");
        String parsm = JsonUtils.toJson(mOrderAdd);
        int userId = application.getCurrentUser().getUserId();
        // The current user's id is sent as both userId and salerId.
        CreateOrder(this, userId, userId, parsm);
    }

    /**
     * 活动摇摇乐
     *
     * @param userId  当前登陆人
     */
    public void CreateOrder(final Context context, final int userId, final int salerId, String jsonInfo) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("salerId", "" + salerId);
        params.put("jsonInfo", "" + jsonInfo);
        // The four params are sent to the CreateActivity operation.
        soapManager.post(context, "CreateActivity", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String xmlContent, int time) {
                stopProgressDialog();
                try {
                    // stopProgressDialog runs before parsing, so the dialog closes even when
                    // parsing fails.
                    setOrderResult(xmlContent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                // A failed request only closes the dialog and shows no message, so the user can
                // tap buy again.
                stopProgressDialog();
            }
        });
    }

    /**
     * 活动摇摇乐-活动介绍
     *
     * @param userId  当前登陆人
     */
    public void GetActivityDesc(final Context context, final int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("source", "ANDROID");
        // Asks for the activity description, passing ANDROID as the source.
        soapManager.post(context, "GetActivityDesc", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String xmlContent, int time) {
                try {
                    BaseResult<YYLDesc> result = JsonUtils.fromJson(xmlContent, new TypeToken<BaseResult<YYLDesc>>() {
                    }.getType());
                    // On code 1 the description text and maxUser are set together. Any other
                    // outcome leaves maxUser at its previous value, 0 at startup.
                    if (result.getResultCode() == 1) {
                        tv_desc.setText(result.getData().getActDesc());
                        maxUser = result.getData().getMaxUser();
                    } else {
                        showTopMsg(result.getResultDesc());
                    }
                } catch (Exception e) {
                    showTopMsg("获取活动介绍失败");
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                // On failure the dialog is closed and maxUser is left unchanged.
                stopProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        toolbar.setTitleText("发起摇摇乐");
        StatusBarUtils.setStatusBar(this, null, false);
        // application and user must be set before GetActivityDesc below, and application is reused
        // by toYYLOrder.
        application = (AppApplication) getApplication();
        user = application.getCurrentUser();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the chosen label's text, not its position.
                giftCondition = arr_adapter.getItem(arg2);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Listeners are attached first, then initData builds the order data that setView needs,
        // and the description fetch comes last.
        setSwitchListener();
        initData();
        setView();
        GetActivityDesc(mContext, user.getUserId());
    }

    @OnClick({R.id.tv_back, R.id.tv_buy})
    @Override
    public void onClick(View v) {
        // Back closes the screen without submitting. Buy runs the form checks and, if they pass,
        // places the order.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_buy:
                setYYLinfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog left open if the screen is destroyed while CreateOrder is still
        // waiting.
        stopProgressDialog();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids match the bound fields and the two click views.
        return R.layout.yyl_add_activity;
    }

    public void showLoading(String msg) {
    }

    public void stopLoading() {

    }

    private void toEnd() {
    }

    private void getData() {
    }

    private void resetLoading() {

    }

    private void returnData(String reponse) {
    }

}
