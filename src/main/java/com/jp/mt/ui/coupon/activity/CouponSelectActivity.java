/*
 * Shows a fixed list of coupons that arrive as JSON in the launching intent, and returns the
 * user's pick to the caller as an activity result. initView parses the "couponJson" extra into
 * datas, gives that list to CouponSelectAdapter and registers a row listener. Choosing a row
 * returns that item, serialized back to JSON, while ll_button returns an empty string under the
 * same key. Refresh and load-more are switched off, so the list is never reloaded after initView.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.coupon.adapter.CouponSelectAdapter;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;
    private CouponSelectAdapter mAdapter;
    private CouponSelectAdapter.OnLineClickListener mOnLineClickListener;
    private SoapManager mAbSoapUtil = null;
    private String couponJson = "";
    private String keyword = "";
    /**
     * Starts as an empty list and keeps that value when the intent JSON cannot be parsed.
     */
    private List<CouponItem> datas = new ArrayList<>();
    private int mStartPage = 1;
    private AppApplication application;

    /**
     * Stores the coupon JSON under "couponJson", the key initView reads back.
     */
    public static void startAction(Context context, String couponJson) {
        Intent intent = new Intent(context, CouponSelectActivity.class);
        intent.putExtra("couponJson", couponJson);
        context.startActivity(intent);
    }
    @Override
    public void initPresenter() {
    }
    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        couponJson = getIntent().getStringExtra("couponJson");
        StatusBarUtils.setTitleBar(this, toolbar, false);
        toolbar.setTitleText("选择优惠券");
        // Any parse failure, including a missing or malformed extra, is swallowed here, so the
        // screen just shows an empty list.
        try {
            BaseResult<CommonList<CouponItem>> baseResult = JsonUtils.fromJson(couponJson, new TypeToken<BaseResult<CommonList<CouponItem>>>() {
            }.getType());
            datas = baseResult.getData().getList();
        } catch (Exception e) {
        }
                irc.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponSelectAdapter(this, datas);
        irc.setAdapter(mAdapter);
        mOnLineClickListener = new CouponSelectAdapter.OnLineClickListener() {

            @Override
            public void onButtonClick(CouponItem couponItem) {
                Intent intent = new Intent();
                intent.putExtra("couponJson", JsonUtils.toJson(couponItem));
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        mAdapter.setmOnLineClickListener(mOnLineClickListener);
        mAdapter.notifyDataSetChanged();
        //不能刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ll_button.setVisibility(View.VISIBLE);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_coupon_select;
    }
    @OnClick({R.id.tv_back, R.id.ll_button})
    public void onClick(View view) {
        switch (view.getId()) {
            //不使用优惠券，返回空结果
            case R.id.ll_button:
                Intent intent = new Intent();
                intent.putExtra("couponJson", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Back closes without calling setResult, so the caller receives Android's default
            // RESULT_CANCELED with no data.
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
