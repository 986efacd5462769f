/*
 * Shows the after-sales status of one order. initView reads the order number from the launching
 * intent and posts a GetAsInfo request. setInfo parses the reply into asInfo and fills the step
 * view, texts and section visibility from it. asInfo is the state the buttons share: copying the
 * address and opening the express screen return early until a successful reply has set it, and a
 * confirmed cancel shows a message instead. A successful cancel, or a matching result from the
 * express screen, re-runs getAsInfo so the page redraws from fresh server data.
 */
package com.jp.mt.ui.order.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.order.bean.AsInfo;
import com.jp.mt.ui.order.bean.AsInfoItem;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.widget.StepView;
import com.mt.mmt.R;

import java.lang.reflect.Type;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class AsInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are assigned by AsInfoActivity$$ViewBinder and nulled by its unbind; they
     * stay package-private so that binder can write them.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stepView)
    StepView stepView;
    @Bind(R.id.tv_nodeTitle)
    TextView tv_nodeTitle;
    @Bind(R.id.tv_nodeDesc)
    TextView tv_nodeDesc;
    @Bind(R.id.tv_remarkTitle)
    TextView tv_remarkTitle;
    @Bind(R.id.tv_remarkDesc)
    TextView tv_remarkDesc;
    @Bind(R.id.btn_copy)
    TextView btn_copy;
    @Bind(R.id.tv_receiver)
    TextView tv_receiver;
    @Bind(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @Bind(R.id.tv_receiverAddress)
    TextView tv_receiverAddress;
    @Bind(R.id.tv_express_no_desc)
    TextView tv_express_no_desc;
    @Bind(R.id.tv_express_no)
    TextView tv_express_no;
    @Bind(R.id.btn_express_add)
    TextView btn_express_add;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.ll_express)
    LinearLayout ll_express;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;

    /**
     * Last successfully parsed reply; it stays null until setInfo sees result code 1, and
     * copyAddress, toAddExpress and cancelOrder check it before use.
     */
    private AsInfo asInfo = null;
    /**
     * Order number read from the intent in initView and sent as orderNo with every GetAsInfo
     * request.
     */
    private String orderNo = "";
    private AppApplication application;

    @Override
    public int getLayoutId() {
        return R.layout.as_info_act;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order number travels as the "orderNo" extra, which initView reads back with the same
     * key, so the two must change together.
     */
    public static void startAction(Context context, String orderNo) {
        Intent intent = new Intent(context, AsInfoActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText("售后信息");


        // The application object supplies the current user's id for this request and for the later
        // cancel and reload requests.
        application = (AppApplication) getApplication();
        orderNo = getIntent().getStringExtra("orderNo");
        getAsInfo(mContext, application.getCurrentUser().getUserId());
    }

    /**
     * Posts GetAsInfo with the user id, order number and a fixed source tag, with the id converted
     * to text. Only onSuccess acts; the start, finish and failure callbacks are empty, so a failed
     * request leaves the page as it was.
     */
    private void getAsInfo(Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("orderNo", "" + orderNo);
        params.put("source", "ANDROID");

        soapManager.post(context, "GetAsInfo", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String responseString, int updateFlag) {
                System.out.println(responseString);
                setInfo(responseString);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Parses with a TypeToken because BaseResult is generic and a plain class literal would lose
     * the AsInfo type argument. Only result code 1 updates the screen; any other code leaves every
     * view unchanged.
     */
    private void setInfo(String data) {
        Type type = new TypeToken<BaseResult<AsInfo>>() {
        }.getType();
        BaseResult<AsInfo> result = (BaseResult<AsInfo>) JsonUtils.fromJson(data, type);
        if (result.getResultCode() == 1) {
            asInfo = result.getData();
            List<AsInfoItem> listStatusItem = asInfo.getListStatus();
            // titles and states are parallel arrays sized to the status list, so index j of each
            // describes the same step, in server order.
            String[] titles = new String[listStatusItem.size()];
            int[] states = new int[listStatusItem.size()];
            int j;
            for (j = 0; j < listStatusItem.size(); j++) {
                titles[j] = listStatusItem.get(j).getTitle();
                // map the item's mark to the step view's state value
                switch (listStatusItem.get(j).getMark()) {
                    case 0:
                        states[j] = 0;
                        break;
                    case 1:
                        states[j] = 100;
                        break;
                    case 2:
                        states[j] = 1;
                        break;
                }
            }
            // Both arrays go to the step view together, so they must keep equal length.
            stepView.setSteps(titles, states);

            tv_nodeTitle.setText(asInfo.getNodeTitle());
            tv_nodeDesc.setText(asInfo.getNodeDesc());
            tv_remarkTitle.setText(asInfo.getRemarkTitle());
            tv_remarkDesc.setText(asInfo.getRemarkDesc());

            tv_receiver.setText(asInfo.getReceiver());
            tv_receiverPhone.setText(asInfo.getReceiverPhone());
            tv_receiverAddress.setText(asInfo.getReceiverAddress());

            tv_express_no.setText(asInfo.getLogisticsNo());

            // Status 1 is the only value that shows the return address and express sections; every
            // other status hides them.
            if (asInfo.getStatus() == 1) {
                ll_address.setVisibility(View.VISIBLE);
                ll_express.setVisibility(View.VISIBLE);
            } else {
                ll_address.setVisibility(View.GONE);
                ll_express.setVisibility(View.GONE);
            }
            // The cancel button row appears only when canCancel is 1, so after a successful cancel
            // and reload the server decides whether it stays.
            if (asInfo.getCanCancel() == 1) {
                ll_button.setVisibility(View.VISIBLE);
            } else {
                ll_button.setVisibility(View.GONE);
            }
            // Status 3 or higher also hides the step view. No code here makes it visible again, so
            // it stays hidden through later reloads on this screen.
            if (asInfo.getStatus() >= 3) {
                stepView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches clicks from the binder for the three buttons by view id; any other id matches no
     * case and does nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_copy, R.id.btn_express_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancelOrderConfirm();
                break;
            case R.id.btn_copy:
                copyAddress();
                break;
            case R.id.btn_express_add:
                toAddExpress();
                break;
        }
    }

    /**
     * Joins receiver, phone and address with commas before copying, so "R", "P" and "A" become
     * "R,P,A" on the clipboard.
     */
    private void copyAddress() {
        if (asInfo == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String copy = asInfo.getReceiver() + "," + asInfo.getReceiverPhone() + "," + asInfo.getReceiverAddress();
        cmb.setText(copy);
        showShortToast("退货地址已复制！");
    }

    /**
     * Passes the after-sales order number as "asOrderNo" and uses request code 0, which
     * onActivityResult checks before reloading.
     */
    private void toAddExpress() {
        if (asInfo == null) {
            return;
        }
        Intent intent = new Intent(AsInfoActivity.this, AsExpressAddActivity.class);
        intent.putExtra("asOrderNo", asInfo.getAsOrderNo());
        AsInfoActivity.this.startActivityForResult(intent, 0);
    }

    /**
     * Builds a two-button dialog. The first action only hides it; the second hides it and then
     * calls cancelOrder with the current user id, so no request is sent without confirmation.
     */
    private void cancelOrderConfirm() {
        LemonHelloInfo alert = new LemonHelloInfo();
        alert.setTitle("");
        alert.setContent("确认取消当前申请吗？");
        alert.setContentFontSize(16);
        alert.setContentColor(getResources().getColor(R.color.gray_font));
        alert.setWidth(AppConstant.dialogWidth);
        alert.setIcon(null);
        alert.addAction(new LemonHelloAction("取消", getResources().getColor(R.color.black),
                new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(final LemonHelloView controller, LemonHelloInfo dialog, LemonHelloAction button) {
                        controller.hide();
                    }
                }));
        alert.addAction(new LemonHelloAction("确认", getResources().getColor(R.color.font_red),
                new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(final LemonHelloView controller, LemonHelloInfo dialog, LemonHelloAction button) {
                        controller.hide();
                        cancelOrder(mContext, application.getCurrentUser().getUserId());
                    }
                }));
        alert.show(mContext);
    }

    /**
     * asInfo is checked because the dialog can be confirmed before any reply has arrived. The
     * request names the case by asOrderNo from the last reply, not by the page's orderNo.
     */
    private void cancelOrder(Context context, int userId) {
        if (asInfo == null) {
            showShortToast("售后订单信息错误，请重新打开页面");
            return;
        }
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("asOrderNo", "" + asInfo.getAsOrderNo());
        params.put("source", "ANDROID");

        soapManager.post(context, "CancelWorkOrder", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String responseString, int updateFlag) {
                System.out.println(responseString);
                // Parsed with the raw BaseResult class because only its code and description are
                // read. Code 1 reloads through getAsInfo so the new state, including cancel
                // visibility, comes from the server; any other code shows the server's
                // description.
                BaseResult result = JsonUtils.fromJson(responseString, BaseResult.class);
                if (result.getResultCode() == 1) {
                    getAsInfo(mContext, userId);
                } else {
                    showShortToast(result.getResultDesc());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A request-level failure shows a fixed message, unlike the business error above,
                // which shows the server's own text.
                showShortToast("撤销失败，请联系客服处理");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == 0) {
            getAsInfo(mContext, application.getCurrentUser().getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
