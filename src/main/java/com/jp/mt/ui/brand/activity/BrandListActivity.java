package com.jp.mt.ui.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.bean.Brand;
import com.jp.mt.ui.main.bean.BrandListResultV2;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;

/**
 * 品牌列表：点击品牌打开品牌页，可申请品牌代理，或申请成为品牌供应商
 */
public class BrandListActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar ntb;
    private RecyclerView irc;
    private CommonRecycleViewAdapter<Brand> mAdapter;
    private AppApplication application;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, BrandListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_list_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        application = (AppApplication) getApplication();
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText("品牌列表");
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);

        irc = (RecyclerView) findViewById(R.id.irc);
        irc.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecycleViewAdapter<Brand>(this, R.layout.brand_list_item, new ArrayList<Brand>()) {
            @Override
            public void convert(ViewHolderHelper helper, final Brand brand) {
                helper.setText(R.id.tv_name, brand.getBrand_name());
                helper.setImageUrl(R.id.iv_logo, brand.getLogo());
                helper.setOnClickListener(R.id.ll_brand, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Brand data = new Brand();
                        data.setBrand_id(brand.getBrand_id());
                        data.setBrand_name(brand.getBrand_name());
                        data.setLogo(brand.getLogo());
                        BrandActivity.startAction(mContext, JsonUtils.toJson(data));
                    }
                });
                helper.setOnClickListener(R.id.tv_agent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandApplyActivity.startAction(mContext, brand.getBrand_id());
                    }
                });
            }
        };
        irc.setAdapter(mAdapter);
        getBrand();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_apply:
                SupplierApplyActivity.startAction(mContext);
                break;
        }
    }

    private void getBrand() {
        SoapManager soapManager = SoapManager.getInstance(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        requestParams.put("userId", "" + application.getCurrentUser().getUserId());
        requestParams.put("source", "ANDROID");
        startProgressDialog();
        soapManager.post(this, ApiConfig.ServiceMethods.bandListV2, requestParams, new ResponseCallback(0) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int type) {
                stopProgressDialog();
                try {
                    BaseResult<BrandListResultV2> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<BrandListResultV2>>() {
                    }.getType());
                    if (result.getResultCode() >= 1) {
                        mAdapter.replaceAll(result.getData().getList());
                    } else {
                        showTopMsg(result.getResultDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                stopProgressDialog();
                showShortToast("数据加载错误！");
            }
        });
    }
}
