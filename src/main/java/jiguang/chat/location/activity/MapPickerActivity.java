/*
 * A screen that inflates the kf_activity layout and applies the status bar settings when its view
 * is built. Its static launcher starts KfActivity rather than this class.
 */
package jiguang.chat.location.activity;

import android.content.Context;
import android.content.Intent;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.ui.main.activity.KfActivity;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

public class MapPickerActivity extends BaseActivity {


    /**
     * Starts KfActivity from the given context, so this activity is not opened by this method.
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
        StatusBarUtils.setStatusBar(this, null, false);
    }
}
