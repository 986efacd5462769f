/*
 * Shows an order screen for a product that is used in a shop: it reads the ProductInfo passed in
 * by startAction, turns each in-stock SKU into a cart line, totals the lines, and takes a contact
 * name, mobile number and message before posting the order. initView runs initData and then
 * recountAmount, and subscribes to UPDATE_SHOPPING_CART_QUANTITY events, which
 * updateShoppingCartQuantity parses to change one line's quantity and total again. The buy click
 * runs toOrder, which checks the inputs, fills mOrderAdd through setOderInfo, serializes it to
 * JSON and sends it through CreateOrder. setOrderResult then opens PayActivity when the result
 * code is 1 and shows the server's message otherwise.
 */
package com.jp.mt.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.goods.adapter.GoodsShopListAdapter;
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.goods.bean.OrderAdd;
import com.jp.mt.ui.goods.bean.OrderAddInfo;
import com.jp.mt.ui.goods.bean.OrderAddress;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.goods.bean.ProductSkuMain;
import com.jp.mt.ui.main.adapter.ShoppingCartDetailAdapter;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;
import rx.functions.Action1;

///到店使用商品下单界面
public class ShopUseOrderActivity extends BaseActivity implements  View.OnClickListener{

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.shopRecyclerView)
    RecyclerView shopRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_total_quantity)
    TextView tv_total_quantity;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_total_amount_sale)
    TextView tv_total_amount_sale;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;
    @Bind(R.id.ll_count)
    LinearLayout ll_count;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_shop_use_desc)
    TextView tv_shop_use_desc;

    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_message)
    EditText et_message;

    /**
     * Kept so that toOrder can read the current user's id.
     */
    private AppApplication application;
    private ShoppingCartDetailAdapter mAdapter;
    /**
     * Shared by the adapter, the totals and the quantity events; an event's position is used
     * directly as an index into this list.
     */
    private List<ShoppingCartDetail> list_detail =new ArrayList<>();
    /**
     * Reused across purchases; setOderInfo replaces its order info list each time, so a second tap
     * on buy sends fresh contents instead of adding to the old ones.
     */
    private OrderAdd mOrderAdd=new OrderAdd();
    /**
     * These three totals are reset and rebuilt from list_detail on every recountAmount call.
     */
    private int totalQuantity=0;
    private float totalAmount=0;
    private float totalAmountSale =0;

    private ProductInfo mProductInfo;
    private GoodsShopListAdapter shopListAdapter;

    /**
     * initData reads the product back under the same "mProductInfo" key with getSerializableExtra.
     */
    public static void startAction(Activity activity, ProductInfo mProductInfo) {
        Intent intent = new Intent(activity, ShopUseOrderActivity.class);
        intent.putExtra("mProductInfo", mProductInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_use_order_act;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * initData has to come before recountAmount so that the totals count the filled list; if no
     * product was passed, the list stays empty and the totals show zero.
     */
    @Override
    public void initView() {

        application = (AppApplication) getApplication();
        StatusBarUtils.setTitleBar(this, toolbar, false);
        // Both pull gestures are turned off, so this layout never starts a refresh or a load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        initData();
        recountAmount();
        mRxManager.on(AppConstant.UPDATE_SHOPPING_CART_QUANTITY, new Action1<String>() {
            @Override
            public void call(String data) {
                //更新购物车商品数量
                updateShoppingCartQuantity(data);
            }
        });
    }


    /**
     * Only SKU groups with a positive quantity are opened, and inside them only SKUs with a
     * positive quantity become lines; a group of 2 whose entries hold 2 and 0 gives one line.
     */
    private void initData() {
        mProductInfo = (ProductInfo)getIntent().getSerializableExtra("mProductInfo");
        // Returning here also skips setting the adapters and the shop section.
        if (mProductInfo==null)return;

        List<ProductSkuMain> skuMains=mProductInfo.getSku();
        for(int i=0;i<skuMains.size();i++){
            if(skuMains.get(i).getQuantity()>0){
                List<ProductSku> productSkus=skuMains.get(i).getDetail();
                for(int j=0;j<productSkus.size();j++){
                    // Builds a new ProductSku from each entry, and the cart line takes its id,
                    // titles, both prices and quantity from that object.
                    ProductSku productSku=new ProductSku(productSkus.get(j));
                    if(productSku.getQuantity()>0){
                        ShoppingCartDetail shoppingCartDetail =new ShoppingCartDetail();
                        shoppingCartDetail.setCover_img(productSku.getCover_img());
                        shoppingCartDetail.setGoods_id(productSku.getGoods_id());
                        shoppingCartDetail.setGoods_spec1(productSku.getTitle());
                        shoppingCartDetail.setGoods_spec2(productSku.getFull_title());
                        shoppingCartDetail.setPrice(productSku.getPrice());
                        shoppingCartDetail.setUser_price(productSku.getUser_price());
                        shoppingCartDetail.setQuantity(productSku.getQuantity());
                        shoppingCartDetail.setTitle(mProductInfo.getTitle());
                        list_detail.add(shoppingCartDetail);
                    }
                }
            }
        }
        mAdapter = new ShoppingCartDetailAdapter(mContext, list_detail, 0);
        LinearLayoutManager layoutManager=new LinearLayoutManager(ShopUseOrderActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();


        // The time range, shop list and usage text are filled only when getShop_use() is 1;
        // otherwise those views keep whatever the layout gives them.
        if(mProductInfo.getShop_use()==1){
            tv_time.setText(mProductInfo.getUse_start_time()+" 至 "+mProductInfo.getUse_end_time());
            shopListAdapter = new GoodsShopListAdapter(mContext,mProductInfo.getShop_list(),null,null,this);
            shopRecyclerView.setAdapter(shopListAdapter);
            LinearLayoutManager layoutManager1=new LinearLayoutManager(mContext);
            shopRecyclerView.setLayoutManager(layoutManager1);
            shopRecyclerView.setAdapter(shopListAdapter);

            shopListAdapter.notifyDataSetChanged();
            tv_shop_use_desc.setText(mProductInfo.getShop_use_desc());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private void call(String call){
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+call));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @OnClick({R.id.tv_back,R.id.tv_buy})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_buy:
                toOrder();
                break;
        }
    }

    /**
     * checkPermissions returns true when the permission is still missing, so in that case this
     * asks for CALL_PHONE and returns without dialing.
     */
    public void callShop(String tel){

        if(checkPermissions()){
            requestPermissions();
        }else{
            call(tel);
        }
    }

    //////<editor-fold desc="权限处理">
    private boolean checkPermissions() {
        // API levels above LOLLIPOP_MR1 grant CALL_PHONE at runtime; on older levels this returns
        // false and callShop dials straight away.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(ShopUseOrderActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    //</editor-fold>

    /**
     * 重新计算购物价格
     */
    private void recountAmount(){

        totalQuantity=0;
        totalAmount=0;
        totalAmountSale =0;
        for(int i=0;i<list_detail.size();i++){
            ShoppingCartDetail shoppingCartDetail=list_detail.get(i);
            int quantity=shoppingCartDetail.getQuantity();
            float amount=shoppingCartDetail.getUser_price();
            float amountSale =shoppingCartDetail.getPrice();
            totalQuantity+=quantity;
            totalAmount+=quantity*amount;
            totalAmountSale +=quantity*amountSale;
        }

        // The count label is built as "共" + count + "件", and both amounts go through
        // MoneyUtils.format.
        tv_total_quantity.setText("共"+totalQuantity+"件");
        tv_amount.setText(""+ MoneyUtils.format(totalAmount));
        tv_total_amount_sale.setText(""+MoneyUtils.format(totalAmountSale));
    }

    public void updateShoppingCartQuantity(String data){

        try {
            String [] datas =data.split("\\|");
            int id=Integer.parseInt(datas[0]);
            int position=Integer.parseInt(datas[1]);
            ShoppingCartDetail shoppingCartDetail =null;
            shoppingCartDetail = JsonUtils.fromJson(datas[2],ShoppingCartDetail.class);

            int parentId=shoppingCartDetail.getId();
            int quantity=shoppingCartDetail.getQuantity();
            //修改数量
            list_detail.get(position).setQuantity(quantity);
            //重新计算金额
            recountAmount();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds one OrderAddInfo that holds the main goods id, one goods entry (id and quantity) per
     * cart line, shopcart id 0, the typed message, an empty sender and a buyer made from the
     * checked name and mobile.
     */
    private void setOderInfo(String consignee,String mobile){
        List<OrderAddInfo> list=new ArrayList<>();
        OrderAddInfo orderAddInfo=new OrderAddInfo();
        orderAddInfo.setMain_goods_id( mProductInfo.getGoods_id());
        List<DataAddCartDetail> dataAddCartDetailList=new ArrayList<>();

        for(int i=0;i<list_detail.size();i++) {
            DataAddCartDetail dataAddCartDetail = new DataAddCartDetail();
            dataAddCartDetail.setGoods_id(list_detail.get(i).getGoods_id());
            dataAddCartDetail.setQuantity(list_detail.get(i).getQuantity());
            dataAddCartDetailList.add(dataAddCartDetail);
        }
        orderAddInfo.setGoods(dataAddCartDetailList);
        orderAddInfo.setShopcart_id(0);
        orderAddInfo.setMessage(et_message.getText().toString());
        orderAddInfo.setSender("");
        OrderAddress buyer=new OrderAddress();
        buyer.setUser_name(consignee);
        buyer.setMobile(mobile);
        orderAddInfo.setBuyer(buyer);
        list.add(orderAddInfo);
        mOrderAdd.setOrder_info(list);

    }

    /**
     * The name is checked before the mobile, and focus moves to the first field that fails, so
     * only one toast shows per tap.
     */
    private void toOrder(){
        String consignee=et_username.getText().toString();
        String mobile=et_mobile.getText().toString();

        if(!StringUtils.isValidName(consignee,true)){
            ToastUtil.shortToast(mContext,"请输入联系人姓名!");
            et_username.requestFocus();
            return;
        }

        if(!StringUtils.isMobile(mobile)){
            ToastUtil.shortToast(mContext,"请输入正确的手机号码!");
            et_mobile.requestFocus();
            return;
        }

        setOderInfo(consignee,mobile);
        // The dialog opened here is closed in both onSuccess and onFailure.
        startProgressDialog("正在下单...");
        String order_info= JsonUtils.toJson(mOrderAdd);
        // The same user id is passed as both userId and salerId.
        int uid=application.getCurrentUser().getUserId();
        CreateOrder(this,uid,uid,order_info);
    }

    /**
     * 下单
     * @param context
     * @param userId 用户id
     * @param salerId 商家id
     * @param order_info 订单json
     */
    public void CreateOrder( Context context, int userId, int salerId, String order_info) {

        // Every value is sent as a string, which is why the ints are joined onto "".
        SoapManager manager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key","YOUR_API_KEY");
        params.put("userId",""+userId);
        params.put("salerId",""+salerId);
        params.put("order_info",""+order_info);

        manager.post(context, "CreateOrder", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String response, int taskId) {
                // The dialog is stopped before parsing, so it closes even when the response cannot
                // be read.
                stopProgressDialog();
                try {
                    setOrderResult(response);
                }catch (Exception ax){

                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {

                stopProgressDialog();
                ToastUtil.shortToast(mContext,"下单失败，请稍后重试!");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void setOrderResult(String response) {
        try {
            // The anonymous TypeToken subclass keeps the full generic type BaseResult<OrderResult>
            // at runtime, so data can be parsed as an OrderResult.
            Type type = new TypeToken<BaseResult<OrderResult>>() {}.getType();
            BaseResult<OrderResult> baseResult= (BaseResult<OrderResult>) JsonUtils.fromJson(response, type);
            if(baseResult.getResultCode()==1){
                // On code 1, PayActivity gets "1", the order number twice and the amount turned
                // into a string; any parse error is swallowed below with nothing shown.
                PayActivity.startAction(mContext,"1",baseResult.getData().getOrder_no(),""+baseResult.getData().getAmount(),baseResult.getData().getOrder_no());

            }else{
                showTopMsg(baseResult.getResultDesc());
            }
        }catch (Exception ex){

        }

    }
}
