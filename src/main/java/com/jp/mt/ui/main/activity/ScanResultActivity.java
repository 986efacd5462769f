/*
 * Shows a code string passed in the "result" extra and lets the user copy it to the clipboard.
 * startAction is the way in, and initView stores the extra in the result field that the copy
 * button later uses.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.util.ShareUtil;
import com.mt.mmt.R;

/**
 * 扫描结果：显示二维码内容，可复制
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
    private String result;

    public static void startAction(Activity activity, String result) {
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.putExtra("result", result);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_scan_result_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Keeping the extra in a field means the copy button copies exactly the text that was put
        // on screen.
        result = getIntent().getStringExtra("result");
        ((TextView) findViewById(R.id.tv_result)).setText(result);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_copy:
                // The confirmation toast follows straight after the copy call, with no check of
                // its outcome.
                ShareUtil.copyToClipboard(this, result);
                showShortToast(R.string.home_copied);
                break;
        }
    }
}
