/*
 * A screen that inflates the kf_activity layout and sets up the status bar when its view is built.
 * Its static launcher opens KfActivity, not this class, so callers of startAction never reach this
 * screen through it.
 */
package jiguang.chat.activity.receiptmessage;

import android.content.Context;
import android.content.Intent;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.ui.main.activity.KfActivity;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

public class ReceiptMessageListActivity extends BaseActivity {


    /**
     * Builds an explicit intent for KfActivity from the caller's context and starts it at once.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, KfActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.kf_activity;
    }

    @Override
    public void initView() {
        // Runs when the view is set up, and applies the shared status bar settings with no extra
        // view and the flag set to false.
        StatusBarUtils.setStatusBar(this, null, false);
    }
}
