/*
 * Lets the user type a code and returns it to the caller as the "result_string" extra with
 * RESULT_OK. A caller that starts the Intent from createIntent for a result reads that extra in
 * its result handler.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaydenxiao.common.base.BaseActivity;
import com.mt.mmt.R;

/**
 * 扫一扫：把识别到的二维码内容作为 result_string 返回（这里没有相机，内容由输入框给出）
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_code;

    /**
     * Builds an explicit Intent with no extras; only a caller that starts it for a result receives
     * the code.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_scan_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Surrounding whitespace is trimmed first, so input of only spaces counts as
                // empty. It shows a toast and keeps the screen open without setting a result.
                String code = et_code.getText().toString().trim();
                if (code.equals("")) {
                    showShortToast(R.string.home_scan_empty);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result_string", code);
                // The tv_back path finishes without calling setResult, so the caller then gets the
                // default canceled result and no extra.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
