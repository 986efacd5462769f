/*
 * Shows the user's shipping addresses and edits them in an inline panel. initView starts loading
 * through the presenter, and its answer arrives in returnAddressList, which replaces the adapter's
 * data. Add, update, delete and set-default requests all report back through afterChange. The
 * editing field decides whether save() adds or updates an address, and when canSelect is 1 a
 * tapped address is posted as JSON and the screen closes.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.me.adapter.AddressListAdapter;
import com.jp.mt.ui.me.bean.UserAddress;
import com.jp.mt.ui.me.contract.AddressContract;
import com.jp.mt.ui.me.model.AddressModel;
import com.jp.mt.ui.me.presenter.AddressPresenter;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：列表、新增、修改、删除、设为默认。canSelect 为 1 时(下单时)点选地址经 SELECT_ADDRESS 事件带回
 */
public class AddressListActivity extends BaseActivity<AddressPresenter, AddressModel> implements AddressContract.View, View.OnClickListener {
    private NormalTitleBar ntb;
    private RecyclerView irc;
    private LoadingTip loadedTip;
    private LinearLayout ll_edit;
    private EditText et_name, et_mobile, et_province, et_city, et_county, et_address;

    private AppApplication application;
    private AddressListAdapter mAdapter;
    private List<UserAddress> datas = new ArrayList<>();
    /**
     * Read from the intent in initView, defaulting to 0 when absent, and also handed to the
     * adapter.
     */
    private int canSelect;
    //正在修改的地址，新增时为 null
    private UserAddress editing;

    public static void startAction(Context context, int canSelect) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("canSelect", canSelect);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_address_list_act;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        canSelect = getIntent().getIntExtra("canSelect", 0);
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        irc = (RecyclerView) findViewById(R.id.irc);
        loadedTip = (LoadingTip) findViewById(R.id.loadedTip);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_province = (EditText) findViewById(R.id.et_province);
        et_city = (EditText) findViewById(R.id.et_city);
        et_county = (EditText) findViewById(R.id.et_county);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        StatusBarUtils.setStatusBar(this, ntb, false);
        ntb.setTitleText("收货地址");
        ntb.setRightTitle("新增地址");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null clears the form and marks the next save as a new address.
                edit(null);
            }
        });

        mAdapter = new AddressListAdapter(this, datas, canSelect);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(mAdapter);
        reload();
    }

    @Override
    public void reload() {
        showLoading("");
        // Shows the loading tip before asking the presenter for page 1 of the current user's
        // addresses.
        mPresenter.getAddressList(mContext, application.getCurrentUser().getUserId(), 1, "");
    }

    /**
     * 打开编辑栏：address 为 null 时新增
     */
    public void edit(UserAddress address) {
        // Kept so save() can copy its id into the new object and send an update instead of an add.
        editing = address;
        ll_edit.setVisibility(View.VISIBLE);
        et_name.setText(address == null ? "" : address.getName());
        et_mobile.setText(address == null ? "" : address.getMobile());
        et_province.setText(address == null ? "" : address.getProvince());
        et_city.setText(address == null ? "" : address.getCity());
        et_county.setText(address == null ? "" : address.getCounty());
        et_address.setText(address == null ? "" : address.getAddress());
    }

    public void del(UserAddress address) {
        // The id is sent as a string, and the result comes back through returnDeleteAddress.
        mPresenter.deleteAddress(mContext, "" + address.getId(), application.getCurrentUser().getUserId());
    }

    public void setDefault(UserAddress address) {
        mPresenter.setDefaultAddress(mContext, "" + address.getId(), application.getCurrentUser().getUserId());
    }

    /**
     * 下单时选中地址：交给订单页并关闭
     */
    public void selectAddress(UserAddress address) {
        // Outside selection mode a tap is ignored here, so the list can be browsed without the
        // screen closing.
        if (canSelect == 1) {
            mRxManager.post(AppConstant.SELECT_ADDRESS, JsonUtils.toJson(address));
            finish();
        }
    }

    /**
     * Builds a fresh UserAddress from the trimmed inputs rather than modifying the one being
     * edited.
     */
    private void save() {
        UserAddress address = new UserAddress();
        address.setName(et_name.getText().toString().trim());
        address.setMobile(et_mobile.getText().toString().trim());
        address.setProvince(et_province.getText().toString().trim());
        address.setCity(et_city.getText().toString().trim());
        address.setCounty(et_county.getText().toString().trim());
        address.setAddress(et_address.getText().toString().trim());
        // Only name, mobile and detailed address are required. They are checked in that order, so
        // the first missing one is reported; province, city and county may be left blank.
        if (address.getName().length() <= 0) {
            showShortToast("请输入收货人！");
            return;
        }
        if (address.getMobile().length() <= 0) {
            showShortToast("请输入手机号码！");
            return;
        }
        if (address.getAddress().length() <= 0) {
            showShortToast("请输入详细地址！");
            return;
        }
        int userId = application.getCurrentUser().getUserId();
        if (editing == null) {
            mPresenter.addAddress(mContext, JsonUtils.toJson(address), userId);
        } else {
            // Only the id is carried over from the original address; every other field comes from
            // the form.
            address.setId(editing.getId());
            mPresenter.updateAddress(mContext, JsonUtils.toJson(address), userId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 增删改的结果：成功则关闭编辑栏并重新加载，否则提示原因
     */
    private void afterChange(BaseResult result) {
        // Any result code of 1 or more counts as success. The list refresh goes through the
        // RELOAD_ADDRESS_LIST event rather than a direct reload() call.
        if (result.getResultCode() >= 1) {
            ll_edit.setVisibility(View.GONE);
            mRxManager.post(AppConstant.RELOAD_ADDRESS_LIST, "");
        } else {
            showShortToast(result.getResultDesc());
        }
    }

    @Override
    public void returnAddAddress(BaseResult result) {
        afterChange(result);
    }

    @Override
    public void returnDeleteAddress(BaseResult result) {
        afterChange(result);
    }

    @Override
    public void returnSetDefaultAddress(BaseResult result) {
        afterChange(result);
    }

    @Override
    public void returnUpdateAddress(BaseResult result) {
        afterChange(result);
    }

    @Override
    public void returnAddressList(String result) {
        // The TypeToken keeps the nested generic type, so Gson can build UserAddress objects
        // inside the list.
        BaseResult<CommonList<UserAddress>> baseResult = JsonUtils.fromJson(result, new TypeToken<BaseResult<CommonList<UserAddress>>>() {
        }.getType());
        if (baseResult.getResultCode() >= 1) {
            mAdapter.replaceAll(baseResult.getData().getList());
            // A successful but empty list switches the tip to the empty state after replaceAll has
            // been given the empty list.
            if (baseResult.getData().getList().size() <= 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } else {
            // A failing code shows the server's description in the error tip and leaves the old
            // list in place.
            showErrorTip(baseResult.getResultDesc());
        }
    }

    @Override
    public void returnUserInfo(UserInfo userInfo) {

    }

    /**
     * The title is ignored; only the tip's state changes.
     */
    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }
}
