/*
 * Shows the outcome of a payment and, when enabled, a grid of recommended products. startAction
 * packs the order number, pay type, result, amount and activity number into intent extras, and
 * initView reads them back to set the amount, pay-type label, result text and icon. When the
 * application's app info flag is 1, getTuijianGoods posts a GetLikeProductList request, and
 * setTuijianList parses the success body into the grid's adapter. The orders button routes by the
 * prefix of the activity number.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.coupon.activity.CouponActivity;
import com.jp.mt.ui.main.adapter.RecoomendListAdapter;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.jp.mt.ui.zone.activity.ViewYYLActivity;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class PayCompleteActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_pay_result)
    TextView tv_pay_result;
    @Bind(R.id.rv_tuijian)
    RecyclerView rv_tuijian;
    @Bind(R.id.tv_to_orders)
    TextView tv_to_orders;
    @Bind(R.id.tv_amount_y)
    TextView tv_amount_y;
    @Bind(R.id.ll_like_title)
    LinearLayout ll_like_title;

    private AppApplication application;
    /**
     * Current user taken from the application in initView; only its id is used, in the
     * recommendation request.
     */
    private UserInfo user;

    private String orderNo;
    private int payType;//2 钱包 4微信
    private String payResult;
    private String activity_no;
    /**
     * Handed to the adapter at creation and left empty, so the grid shows nothing until
     * setTuijianList gives parsed data to the adapter.
     */
    private List<RecommendProduct> tj_datas = new ArrayList<>();
    private RecoomendListAdapter mRecoomendListAdapter;
    private String amount;//支付金额

    @Override
    public void initView() {
        ntb.setTitleText("支付结果");
        StatusBarUtils.setStatusBar(this, null, false);

        application = (AppApplication) getApplication();
        user = application.getCurrentUser();

        orderNo = getIntent().getStringExtra("orderNo");
        activity_no = getIntent().getStringExtra("activity_no");
        // A missing payType extra defaults to 2, which shows the wallet label.
        payType = getIntent().getIntExtra("payType", 2);
        payResult = getIntent().getStringExtra("payResult");
        amount = getIntent().getStringExtra("amount");

        // Only the exact string "0" hides the amount, its companion view and the orders button;
        // "0.00" or a null amount leaves them visible.
        if(amount!=null && amount.equals("0")) {
            tv_amount.setVisibility(View.GONE);
            tv_to_orders.setVisibility(View.GONE);
            tv_amount_y.setVisibility(View.GONE);
        }
        tv_amount.setText(amount);

        // Values other than 2 and 4 leave whatever text the layout supplies.
        switch (payType) {
            case 2:
                tv_pay_type.setText("钱包支付");
                break;
            case 4:
                tv_pay_type.setText("微信支付");
                break;
        }

        // With no result extra, the text and icon stay as the layout defines them; a result
        // matching none of the three constants is shown the same way as the fail constant.
        if (payResult != null) {
            if (payResult.equals(AppConstant.WX_PAY_RESULT_SUCCESS)) {
                tv_pay_result.setText("支付成功");
                iv_image.setImageResource(R.drawable.icon_success);
            } else if (payResult.equals(AppConstant.WX_PAY_RESULT_CANCEL)) {
                tv_pay_result.setText("支付取消");
                iv_image.setImageResource(R.drawable.icon_cancel);
            } else if (payResult.equals(AppConstant.WX_PAY_RESULT_FAIL)) {
                tv_pay_result.setText("支付失败");
                iv_image.setImageResource(R.drawable.icon_fail);
            } else {
                tv_pay_result.setText("支付失败");
                iv_image.setImageResource(R.drawable.icon_fail);
            }
        }

        mRecoomendListAdapter = new RecoomendListAdapter(mContext, tj_datas);
        rv_tuijian.setHasFixedSize(true);
        // Items fill three columns per row, so seven products take three rows (3, 3, 1).
        rv_tuijian.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rv_tuijian.setAdapter(mRecoomendListAdapter);
        rv_tuijian.setNestedScrollingEnabled(false);

        // Any flag value other than 1 skips the request and hides the title row; the grid stays
        // attached but empty.
        if (application.getAppInfo().getShow_recommend_goods() == 1) {
            getTuijianGoods(mContext, user.getUserId());
        } else {
            ll_like_title.setVisibility(View.GONE);
        }
    }

    /**
     * The TypeToken subclass keeps the nested generic type for JsonUtils. Malformed JSON or a
     * missing data part throws inside the try, is printed, and leaves the grid as it was.
     */
    private void setTuijianList(String meg) {
        try {
            BaseResult<CommonList<RecommendProduct>> be = JsonUtils.fromJson(meg, new TypeToken<BaseResult<CommonList<RecommendProduct>>>() {
            }.getType());
            mRecoomendListAdapter.setData(be.getData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These extra keys must match the ones initView reads; payType is stored as an int so that
     * getIntExtra finds it.
     */
    public static void startAction(Context context, String orderNo, int payType, String payResult, String amount, String activity_no) {
        Intent intent = new Intent(context, PayCompleteActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payType", payType);
        intent.putExtra("payResult", payResult);
        intent.putExtra("activity_no", activity_no);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_complete_act;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_back, R.id.tv_to_orders})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_to_orders:
                // activity_no must be non-null here. A number starting with "A", such as "A102",
                // opens ViewYYLActivity with it, and one starting with "H" opens CouponActivity;
                // both close this screen. Any other number posts an "order_list" event with an
                // empty payload and leaves the screen open.
                if (activity_no.startsWith("A")) {
                    ViewYYLActivity.startAction(mContext,activity_no);
                    finish();
                } else if (activity_no.startsWith("H")){
                    CouponActivity.startAction(mContext);
                    finish();
                } else {
                    // mRxManager comes from BaseActivity; without it, the tap does nothing.
                    if (mRxManager != null) {
                        mRxManager.post("order_list","");
                    }
                }
                break;
        }
    }

    /**
     * Requests the first page of liked products for the user, with goods_id sent as "0". Only
     * onSuccess acts, so a failed request leaves the grid empty while the title row still shows.
     */
    public void getTuijianGoods(Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("goods_id", "0");
        params.put("userId", userId + "");
        params.put("pageIndex", "1");
        soapManager.post(context, "GetLikeProductList", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String msg, int id) {
                setTuijianList(msg);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
