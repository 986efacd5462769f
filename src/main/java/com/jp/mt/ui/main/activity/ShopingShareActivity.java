/*
 * Lists the current user's shopping cart items, one card per item, drawn by
 * ShoppingCartShareListAdapter. The toolbar and recyclerView fields are filled by the ButterKnife
 * binding, which has to have run before initView touches them. initView sets an empty adapter,
 * then getData() fetches the cart once through SoapManager and hands the returned list to the
 * adapter.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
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
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.adapter.ShoppingCartShareListAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;

/**
 * 分享推车：购物车里的商品，每个一张带二维码的卡片
 */
public class ShopingShareActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created empty in initView and filled only from the getData success callback.
     */
    private ShoppingCartShareListAdapter mAdapter;
    private AppApplication application;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ShopingShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopping_share_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        toolbar.setTitleText("分享推车");
        StatusBarUtils.applyStatusBar(this, toolbar, false);
        application = (AppApplication) getApplication();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShoppingCartShareListAdapter(this, new ArrayList<ShoppingCart>());
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // Only page 1 is requested; this screen has no load-more.
        params.put("pageIndex", "1");
        params.put("source", "ANDROID");
        SoapManager.getInstance(this).post(this, ApiConfig.ServiceMethods.getShoppingCartListV2, params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                BaseResult<CommonList<ShoppingCart>> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<CommonList<ShoppingCart>>>() {
                }.getType());
                // A null parse or a result code below 1 leaves the list as it was and shows no
                // message. Only transport failures reach onFailure and show a toast.
                if (result != null && result.getResultCode() >= 1) {
                    mAdapter.reset(result.getData().getList());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                showShortToast("获取数据失败");
            }
        });
    }

    /**
     * Bound to tv_back through the binder's click listener; any other id falls through the switch
     * with no effect.
     */
    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
