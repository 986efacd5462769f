/*
 * Collects a search keyword and opens SearchResultActivity with it. The keyboard's search action
 * and the tv_search button both go through search(), so the trim and empty check live in one
 * place. This screen does not finish after launching results, so coming back from results lands
 * here with the keyword still in the box.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.mt.mmt.R;

/**
 * 搜索：输入关键字，打开搜索结果
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_keyword;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_search_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        // Trimming means a keyword of only spaces is rejected with a toast. Otherwise the trimmed
        // text is what the result screen receives, e.g. "shoes" for the input "  shoes ".
        String keyword = et_keyword.getText().toString().trim();
        if (keyword.equals("")) {
            showShortToast(R.string.home_search_empty);
            return;
        }
        SearchResultActivity.startAction(this, keyword);
    }
}
