/*
 * Lets the user turn a product card, passed in as JSON, into a coupon. initView parses the card,
 * shows it, attaches a watcher to the amount field, and then asks the server for coupon parameters
 * for that goods id. initParam stores those parameters and seeds the amount at half the maximum.
 * From then on each edit of the amount clamps it to the maximum and recomputes the buyer price,
 * the remaining income and the coupon title. Tapping add validates the input, posts the coupon as
 * JSON, and on success opens the preview for the returned order id.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.coupon.bean.CouponParams;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

import jiguang.chat.utils.ToastUtil;

public class CreateCouponMTActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_amount)
    EditText tv_amount;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_goods_price)
    TextView tv_goods_price;
    @Bind(R.id.tv_income)
    TextView tv_income;
    @Bind(R.id.tv_coupon_desc)
    TextView tv_coupon_desc;

    @Bind(R.id.tv_user_price)
    TextView tv_user_price;
    @Bind(R.id.tv_income_coupon)
    TextView tv_income_coupon;
    /**
     * The fields below are filled in initView, except mCouponParams. It stays null until
     * GetCouponParams succeeds, and both the watcher and the submit path check for that.
     */
    private AppApplication application;
    private SoapManager mAbSoapUtil = null;
    private String use_goods_type = "";
    private String cover_img_url = "";
    private String json = "";
    private CouponParams mCouponParams;
    private ProductCard template;

    @Override
    public int getLayoutId() {
        return R.layout.act_create_coupon_mt;
    }

    /**
     * Checks run in this order: parameters loaded, amount not above the maximum, title not blank,
     * amount above zero. The maximum is checked before the item is built, and the title and
     * positive-amount checks after it.
     */
    private void CreateCouponOrder() {
        String coupon_title = tv_coupon_title.getText().toString();
        float amount = 0;
        // An empty field leaves amount at 0, which the amount <= 0 check below then rejects.
        if (tv_amount.getText() != null && !tv_amount.getText().toString().equals("")) {
            amount = Integer.parseInt(tv_amount.getText().toString());
        }
        if (mCouponParams == null) {
            showShortToast("获取优惠券信息失败02");
            return;
        }
        // Example: with a max_amount of 30, an entry of 31 stops here with the message, while 30
        // passes.
        if (amount > mCouponParams.getMax_amount()) {
            showTopMsg("'优惠券面值'不能超过当前'商品收益'。");
            return;
        }
        // Num, limit and min amount are fixed values rather than user input. The coupon is tied to
        // the single goods id from the product card.
        CouponItem couponItem = new CouponItem();
        couponItem.setTitle(coupon_title);
        couponItem.setCoupon_type("");
        couponItem.setUse_platform("");
        couponItem.setNum(0);
        couponItem.setLimit_num(1);
        couponItem.setAmount(amount);
        couponItem.setMin_amount(1);
        couponItem.setCover_image(cover_img_url);

        couponItem.setUse_goods("goods");
        couponItem.setUse_goods_value(template.getGoods_id() + "");

        if (!StringUtils.isNotEmpty(coupon_title, true)) {
            showTopMsg("请输入优惠券标题");
            return;
        }
        if (amount <= 0) {
            showTopMsg("优惠券面值必须大于0");
            return;
        }
        // Only the serialized CouponItem travels as jsonContent. The user id and source go as
        // separate parameters.
        String jsonContent = JsonUtils.toJson(couponItem);

        startProgressDialog("数据提交中...");
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("jsonContent", jsonContent);
        params.put("source", "ANDROID");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // Both callbacks stop the progress dialog started just above, so it closes on either
        // outcome.
        mAbSoapUtil.post(CreateCouponMTActivity.this, "AddCouponMT", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showShortToast("创建优惠券失败");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int failCount) {
                try {
                    stopProgressDialog();
                    BaseResult<OrderResult> mBaseResult = (BaseResult) JsonUtils.fromJson(content, new TypeToken<BaseResult<OrderResult>>() {
                    }.getType());
                    // A result code below 1 counts as a server-side refusal and shows the server's
                    // own description. Codes of 1 or more open the preview for the new order id.
                    if (mBaseResult.getResultCode() < 1) {
                        ToastUtil.shortToast(mContext, mBaseResult.getResultDesc());
                    } else {
                        ToastUtil.shortToast(mContext, "创建成功");
                        CreateCouponMTPreviewActivity.startAction(mContext, mBaseResult.getData().getOrder_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Called once from initView, after template is parsed, because it sends template's goods id.
     */
    private void GetCouponParams() {

        startProgressDialog("加载配置...");
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("goodsId", template.getGoods_id() + "");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(CreateCouponMTActivity.this, "GetCouponParamsByGoods", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showShortToast("获取优惠券信息失败02");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int failCount) {
                try {
                    stopProgressDialog();
                    BaseResult<CouponParams> mBaseResult = (BaseResult) JsonUtils.fromJson(content, new TypeToken<BaseResult<CouponParams>>() {
                    }.getType());
                    // When the code is below 1 nothing is shown and mCouponParams stays null. The
                    // watcher then does nothing, and add reports the failure toast.
                    if (mBaseResult.getResultCode() >= 1) {
                        initParam(mBaseResult.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取优惠券信息失败02");
                }

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The json extra must be a serialized ProductCard, which initView reads back under the same
     * key.
     */
    public static void startAction(Context context, String json) {
        Intent intent = new Intent(context, CreateCouponMTActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();

        StatusBarUtils.setStatusBar(this, toolbar, false);
        toolbar.setTitleText("创建优惠券");

        // If parsing fails, the exception is swallowed, template is left null and cover_img_url
        // keeps its empty default.
        json = getIntent().getStringExtra("json");
        try {
            template = (ProductCard) JsonUtils.fromJson(json, ProductCard.class);
            ImageLoaderUtils.display(mContext, iv_image, template.getCover_img());
            tv_goods_title.setText(template.getTitle());
            tv_goods_price.setText("￥" + MoneyUtils.format(template.getPrice()));
            tv_user_price.setText("￥" + MoneyUtils.format(template.getPrice()));
            cover_img_url = template.getCover_img();
        } catch (Exception ignored) {
        }

        // Only afterTextChanged does work. It runs on every change to tv_amount, including the
        // ones the code itself makes.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before the parameters arrive change nothing else on screen.
                if (mCouponParams == null) {
                    return;
                }
                float dis = mCouponParams.getMax_amount();
                float amount = 0;
                // dis is the income left after the coupon. With no amount it equals the full
                // max_amount.
                if (s.toString() != null && !s.toString().equals("")) {
                    amount = Integer.parseInt(s.toString());
                    dis = mCouponParams.getMax_amount() - amount;
                }

                // Example: with a max of 30 and an entry of 40, dis is -10, so the field is reset
                // to "30" and dis becomes 0. That setText fires this watcher again with 30 before
                // the outer call finishes.
                if (dis < 0) {
                    tv_amount.setText("" + (int) mCouponParams.getMax_amount());
                    amount = Integer.parseInt(tv_amount.getText().toString());
                    dis = mCouponParams.getMax_amount() - amount;
                }
                //用户付款金额=商品售价-优惠券面值
                tv_user_price.setText("￥" + MoneyUtils.format(template.getPrice() - amount));
                //我的红包上线
                tv_income_coupon.setText("￥" + MoneyUtils.format(dis));
                // The title is rebuilt from the user's nick name and the whole-number amount on
                // every edit, replacing any title typed or loaded earlier.
                tv_coupon_title.setText(application.getCurrentUser().getNick_name() + (int) amount + "元优惠券");
            }
        };
        // The watcher is attached before the parameters are requested, so initParam's setText on
        // tv_amount passes through it.
        tv_amount.addTextChangedListener(watcher);
        GetCouponParams();
    }

    private void UploadCouponOrder() {
        CreateCouponOrder();
    }

    /**
     * Example: a max_amount of 25 gives a starting amount of (int) 12.5 = 12. Because tv_amount is
     * set last, the watcher then runs with the parameters present. It shows the price minus 12 as
     * the buyer price and 13 as the remaining income, and it replaces the coupon title set just
     * above.
     */
    private void initParam(CouponParams couponParams) {
        mCouponParams = couponParams;
        int amount = (int) (mCouponParams.getMax_amount() / 2);
        tv_income.setText("￥" + MoneyUtils.format(mCouponParams.getMax_amount()));
        //优惠券描述
        tv_coupon_desc.setText(Html.fromHtml(mCouponParams.getCoupon_desc() + ""));
        //我的红包上线
        tv_income_coupon.setText("￥" + MoneyUtils.format(0));

        tv_coupon_title.setText(mCouponParams.getCoupon_title());

        tv_amount.setText("" + amount);
    }

    /**
     * Both ids are wired by the generated binder, and the default branch ignores any other view.
     */
    @OnClick({R.id.tv_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                UploadCouponOrder();
                break;
            default:
        }
    }
}
