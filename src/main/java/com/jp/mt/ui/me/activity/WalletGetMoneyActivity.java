/*
 * Lets the user request a withdrawal and shows recent balance records. reloadUserInfo sends two
 * presenter requests: one for the user info that sets amount, and one for the first page of money
 * logs. Their answers arrive separately in returnUserInfo and returnData. submit() checks the form
 * against amount and posts AddMoneyApply directly through SoapManager rather than through the
 * presenter.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.me.adapter.MoneyLogListAdapter;
import com.jp.mt.ui.me.bean.MoneyLog;
import com.jp.mt.ui.me.contract.WalletContract;
import com.jp.mt.ui.me.model.WalletModel;
import com.jp.mt.ui.me.presenter.WalletPresenter;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包提现：可提现余额、提现申请(卡号、开户行、金额)和余额明细
 */
public class WalletGetMoneyActivity extends BaseActivity<WalletPresenter, WalletModel> implements WalletContract.View, View.OnClickListener {
    /**
     * Only the first page of this size is requested, and rowCount in returnData is not used.
     */
    private static final int PAGE_SIZE = 20;

    private NormalTitleBar ntb;
    private TextView tv_amount;
    private EditText et_card_no, et_card_bank, et_amount;
    private RecyclerView irc;

    private AppApplication application;
    private MoneyLogListAdapter mAdapter;
    private List<MoneyLog> datas = new ArrayList<>();
    //可提现余额
    private float amount;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, WalletGetMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_get_money_act;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        et_card_bank = (EditText) findViewById(R.id.et_card_bank);
        et_amount = (EditText) findViewById(R.id.et_amount);
        irc = (RecyclerView) findViewById(R.id.irc);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        StatusBarUtils.setStatusBar(this, ntb, false);
        ntb.setTitleText("提现");

        mAdapter = new MoneyLogListAdapter(this, datas);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(mAdapter);
        reloadUserInfo();
    }

    @Override
    public void reloadUserInfo() {
        int userId = application.getCurrentUser().getUserId();
        mPresenter.getUserInfoRequest(mContext, userId);
        mPresenter.getDataRequest(mContext, 1, PAGE_SIZE, userId);
    }

    @Override
    public void returnUserInfo(UserInfo userInfo) {
        // Stored as the limit that submit() compares against. Until this answer arrives the limit
        // is 0, so any positive withdrawal is refused.
        amount = userInfo.getAmount();
        tv_amount.setText(MoneyUtils.format(amount));
    }

    @Override
    public void returnData(List<MoneyLog> list, int rowCount) {
        // A null list keeps the records already shown.
        if (list != null) {
            mAdapter.replaceAll(list);
        }
    }

    private void submit() {
        String cardNo = et_card_no.getText().toString().trim();
        String cardBank = et_card_bank.getText().toString().trim();
        float money = MoneyUtils.parseAmount(et_amount.getText().toString().trim());
        // The checks run in this order: card number, bank, amount above zero, amount within
        // balance; the first failure is shown. With a balance of 100.00, a request for 150 is
        // refused at the last check.
        if (cardNo.length() <= 0) {
            showShortToast("请输入银行卡号！");
            return;
        }
        if (cardBank.length() <= 0) {
            showShortToast("请输入开户银行！");
            return;
        }
        if (money <= 0) {
            showShortToast("请输入提现金额！");
            return;
        }
        if (money > amount) {
            showShortToast("提现金额不能超过可提现余额！");
            return;
        }
        startProgressDialog();
        SoapManager manager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("card_no", cardNo);
        params.put("card_bank", cardBank);
        // The parsed amount is formatted with MoneyUtils before sending, the same formatter used
        // to display the balance.
        params.put("amount", MoneyUtils.format(money));
        manager.post(mContext, "AddMoneyApply", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int id) {
                stopProgressDialog();
                BaseResult result = JsonUtils.fromJson(content, BaseResult.class);
                // The server's description is shown on success and on failure alike.
                showShortToast(result.getResultDesc());
                if (result.getResultCode() >= 1) {
                    // On success only the amount is cleared, so card number and bank stay filled
                    // for the next request; USER_INFO_CHANGE is posted to announce the new
                    // balance.
                    et_amount.setText("");
                    mRxManager.post(AppConstant.USER_INFO_CHANGE, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                stopProgressDialog();
                showShortToast("提现申请失败，请稍后再试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
