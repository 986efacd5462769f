/*
 * Lets the user pick an after-sales service type for one order. initView parses the order passed
 * as JSON, lists its detail lines and posts GetAsServiceType. setType then fills the second list
 * from the reply. Picking a row starts AsCreateActivity with the order number, the clicked
 * position and the payable amount. If parsing gives no order, no list is filled and no request is
 * sent.
 */
package com.jp.mt.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.order.adapter.AsTypeAdapter;
import com.jp.mt.ui.order.adapter.MyOrderDetailAdapter;
import com.jp.mt.ui.order.bean.AsType;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.lang.reflect.Type;

public class AsTypeSelectActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rv_type)
    RecyclerView rv_type;
    /**
     * Parsed from the launching intent; it stays null if parsing throws or yields nothing, and
     * initView then skips all setup.
     */
    private MyOrder order;
    private AppApplication application;


    @Override
    public int getLayoutId() {
        return R.layout.as_type_select_act;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order travels as a JSON string in the "jsonOrder" extra, read back with the same key in
     * initView.
     */
    public static void startAction(Context context, String jsonOrder) {
        Intent intent = new Intent(context, AsTypeSelectActivity.class);
        intent.putExtra("jsonOrder", jsonOrder);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText("申请售后");


        application = (AppApplication) getApplication();
        String data = getIntent().getStringExtra("jsonOrder");
        // A parse exception is swallowed, leaving order null so the check below skips the rest of
        // setup.
        try {
            order = JsonUtils.fromJson(data, MyOrder.class);
        } catch (Exception e) {

        }

        if (order != null) {
            // The order's detail lines fill the upper list. The type request runs only inside this
            // check because it needs the order number.
            MyOrderDetailAdapter adapter = new MyOrderDetailAdapter(mContext, order.getDetail(), 0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            getType(mContext, application.getCurrentUser().getUserId(), order.getOrderNo());
        }
    }

    /**
     * Sends the order number under the key "order_no", unlike the "orderNo" key of the info
     * request. Only onSuccess is handled, so a failure leaves the type list empty.
     */
    private void getType(Context context, int userId, String orderNo) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("order_no", "" + orderNo);
        params.put("source", "ANDROID");

        soapManager.post(context, "GetAsServiceType", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String responseString, int updateFlag) {
                setType(responseString);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }
        });
    }

    private void setType(String data) {
        // The TypeToken keeps the nested generic types for parsing. A null result or null data
        // returns without touching rv_type.
        Type type = new TypeToken<BaseResult<CommonList<AsType>>>() {
        }.getType();
        BaseResult<CommonList<AsType>> result = (BaseResult<CommonList<AsType>>) JsonUtils.fromJson(data, type);
        if (result == null || result.getData() == null) {
            return;
        }
        AsTypeAdapter adapter = new AsTypeAdapter(mContext, result.getData().getList(), 0);
        adapter.setOnViewClickListener(new AsTypeAdapter.OnViewClickListener() {
            // order is read at click time and is non-null here, because setType only runs from a
            // request that initView sends after finding the order.
            @Override
            public void onMainViewClick(int position) {
                // AsTypeAdapter hands over the row's type code, which AsCreateActivity takes as
                // its serviceType.
                AsCreateActivity.startAction(mContext, order.getOrderNo(), position, order.getPayable_amount());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_type.setLayoutManager(layoutManager);
        rv_type.setAdapter(adapter);
    }

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
