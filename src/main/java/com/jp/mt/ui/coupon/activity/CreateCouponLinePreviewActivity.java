/*
 * Loads one coupon by id from the server and shows its details, with a single action button whose
 * target depends on the coupon's status. startAction passes the id as "couponId", and initView
 * reads it back, defaulting to 0, then calls GetCoupon, which posts GetCreateCouponInfo with the
 * id and the current user's id. A reply with a result code of at least 1 is stored in coupon and
 * copied into the views by setView, which makes tv_add visible only as its last step. onClick on
 * tv_add reads coupon, so it depends on that load having finished.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.me.activity.PayActivity;
import com.mt.mmt.R;

/**
 * 优惠券详情
 */

public class CreateCouponLinePreviewActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_start_time)
    TextView txt_start_time;
    @Bind(R.id.txt_end_time)
    TextView txt_end_time;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_limit_num)
    TextView tv_limit_num;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_plate)
    TextView tv_plate;
    @Bind(R.id.tv_use_goods)
    TextView tv_use_goods;
    @Bind(R.id.tv_use_time)
    TextView tv_use_time;
    @Bind(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_use_time_after)
    TextView tv_use_time_after;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_min_amount)
    TextView tv_min_amount;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_use_goods_id)
    TextView tv_use_goods_id;
    @Bind(R.id.tv_coupon_content)
    TextView tv_coupon_content;
    @Bind(R.id.tv_order_amount)
    TextView tv_order_amount;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.ll_use_goods_value)
    LinearLayout ll_use_goods_value;
    @Bind(R.id.ll_time_fixed)
    LinearLayout ll_time_fixed;
    private SoapManager mAbSoapUtil = null;
    private int couponId = 0;
    /**
     * Null until a reply with a result code of at least 1 arrives; setView and the tv_add branch
     * of onClick read it.
     */
    private CouponItem coupon;
    private AppApplication application;
    public static void startAction(Context context, int couponId) {
        Intent intent = new Intent(context, CreateCouponLinePreviewActivity.class);
        intent.putExtra("couponId", couponId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        toolbar.setTitleText("优惠券详情");
        StatusBarUtils.setTitleBar(this, toolbar, false);
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        couponId = getIntent().getIntExtra("couponId", 0);
        GetCoupon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_coupon_preview;
    }
    /**
     * Loads the coupon for the logged-in user. If getCurrentUser() returns null, this throws before
     * any request is made, and the progress dialog stays open.
     */
    private void GetCoupon() {
        startProgressDialog("加载中...");
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("couponId", "" + couponId);
        params.put("userId", "" + application.getCurrentUser().getUserId());
        String url = "GetCreateCouponInfo";
        mAbSoapUtil.post(this, url, params, new ResponseCallback(0) {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                showShortToast("获取优惠券信息失败01");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int arg0, String arg1, int arg2) {
                try {
                    // The dialog is closed before parsing, so it disappears even when the JSON
                    // cannot be read and the catch below runs.
                    stopProgressDialog();
                    BaseResult<CouponItem> retResult = JsonUtils.fromJson(arg1, new TypeToken<BaseResult<CouponItem>>() {
                    }.getType());
                    // A result code below 1 closes the dialog but shows no message and leaves
                    // every view unfilled.
                    if (retResult.getResultCode() >= 1) {
                        coupon = retResult.getData();
                        setView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取优惠券信息失败01");
                }
            }
        });
    }
    /**
     * Every step sits in one try block, so the first exception, for example from a null use_goods
     * or use_time_type, silently ends the fill: later views keep their layout defaults and tv_add
     * stays as the layout left it.
     */
    private void setView() {
        try {
            tv_coupon_title.setText(coupon.getTitle());
            tv_type.setText(coupon.getCoupon_type_desc());
            tv_plate.setText(coupon.getUse_platform_desc());
            // A non-empty local cover path is preferred over the remote cover_image.
            if(StringUtils.isNotEmpty(coupon.getCover_img_local(), true)) {
                ImageLoaderUtils.display(mContext, iv_image, coupon.getCover_img_local());
            }else{
                ImageLoaderUtils.display(mContext, iv_image, coupon.getCover_image());
            }
            tv_num.setText(coupon.getNum()+"");
            // The int cast drops any fraction, so an amount of 9.9 shows as 9; the minimum amount
            // below is shown the same way.
            tv_amount.setText((int) coupon.getAmount()+"");
            tv_limit_num.setText(coupon.getLimit_num()+"");
            tv_min_amount.setText((int) coupon.getMin_amount()+"");
            txt_start_time.setText(coupon.getStart_time());
            txt_end_time.setText(coupon.getEnd_time());
            tv_use_time.setText(coupon.getUse_time_type_desc());
            tv_use_time_after.setText(coupon.getUse_time_after()+"");
            tv_use_goods.setText(coupon.getUse_goods_desc());
            tv_goods_title.setText(coupon.getUse_goods_value_title());
            if(StringUtils.isNotEmpty(coupon.getUse_goods_value_icon(),false)) {
                ImageLoaderUtils.display(mContext, iv_icon, coupon.getUse_goods_value_icon());
            }
            tv_coupon_content.setText(coupon.getCoupon_content());
            // Both visibility checks only ever show a row, and the hidden state comes from the
            // layout; ll_use_goods_value appears for any use_goods value other than "all", and
            // ll_time_fixed only for a "relative" use_time_type.
            if (!coupon.getUse_goods().equals("all")) {
                ll_use_goods_value.setVisibility(View.VISIBLE);
            }
            if (coupon.getUse_time_type().equals("relative")) {
                ll_time_fixed.setVisibility(View.VISIBLE);
            }
            // Computed here as amount times num without the int cast, so 5 per coupon with num 3
            // shows 15 in the number type's own text form.
            tv_order_amount.setText(coupon.getAmount() * coupon.getNum() + "");
            // When the coupon carries a goods list, the first entry's title and cover replace the
            // goods title and icon set a few lines above.
            if(coupon.getList()!=null&&coupon.getList().size()>0){
                tv_goods_title.setText(coupon.getList().get(0).getTitle());
                ImageLoaderUtils.display(mContext, iv_icon, coupon.getList().get(0).getCover_image());
            }
            // A non-zero status changes the button label to viewing claim records; with status 0
            // the button keeps the layout's label and leads to payment in onClick.
            if(coupon.getStatus()!=0){
                tv_add.setText("查看领取记录");
            }
            tv_add.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
    @OnClick({R.id.tv_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                // finish runs before the next screen is started, so this detail screen is not left
                // on the back stack.
                finish();
                // Status 0 opens PayActivity with the order number and order amount; any other
                // status opens CouponGetListActivity for this couponId.
                if(coupon.getStatus()==0){
                    PayActivity.startAction(mContext, "1",
                            coupon.getOrder_no(), coupon.getOrder_amount()+"",
                            coupon.getOrder_no());
                }else {
                    CouponGetListActivity.startAction(mContext,couponId);
                }
                break;
        }
    }
}
