/*
 * Lists the current user's shake activities. initView builds an adapter that starts empty and
 * fires GetActivityList, whose reply replaces the whole list. Each row shows the activity name,
 * the number of people taking part and the first prize title, and a tap on it opens
 * ViewYYLActivity for that activity_no. The back button finishes the activity.
 */
package com.jp.mt.ui.zone.activity;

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
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.goods.bean.YYLInfo;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;

/**
 * 我的摇摇乐活动：点击一个活动打开查看活动
 */
public class YYLListActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar toolbar;
    private RecyclerView irc;
    private CommonRecycleViewAdapter<YYLInfo> mAdapter;
    private AppApplication application;

    /**
     * Adds no extras: the list always loads for the user who is logged in.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, YYLListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yyl_list_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        application = (AppApplication) getApplication();
        toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        toolbar.setTitleText("我的活动");
        findViewById(R.id.tv_back).setOnClickListener(this);

        irc = (RecyclerView) findViewById(R.id.irc);
        irc.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so the screen stays blank until the request below succeeds.
        mAdapter = new CommonRecycleViewAdapter<YYLInfo>(this, R.layout.yyl_list_item, new ArrayList<YYLInfo>()) {
            @Override
            public void convert(ViewHolderHelper helper, final YYLInfo info) {
                helper.setText(R.id.txt_actName, info.getActName());
                helper.setText(R.id.txt_actNum, "参与人数：" + info.getActNum());
                // Only the first goods item is shown as the prize. A null or empty goods list
                // clears the text, because a reused row may still hold an earlier prize.
                if (info.getGoods() != null && info.getGoods().size() > 0) {
                    helper.setText(R.id.tv_goods_title, "奖品：" + info.getGoods().get(0).getTitle());
                } else {
                    helper.setText(R.id.tv_goods_title, "");
                }
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail view by activity_no. Each row captures its own info, so
                        // a tap always opens the row that was tapped.
                        ViewYYLActivity.startAction(mContext, info.getActivity_no());
                    }
                });
            }
        };
        irc.setAdapter(mAdapter);
        // The request runs once, after the adapter is attached, so its reply always has somewhere
        // to go.
        GetActivityList(this, application.getCurrentUser().getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 活动摇摇乐-我发起的活动
     *
     * @param userId 当前登陆人
     */
    public void GetActivityList(Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("source", "ANDROID");
        // The dialog is shown before the post and stopped first in both success and failure, so it
        // never stays open after a reply.
        startProgressDialog();
        soapManager.post(context, "GetActivityList", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int type) {
                stopProgressDialog();
                try {
                    BaseResult<CommonList<YYLInfo>> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<CommonList<YYLInfo>>>() {
                    }.getType());
                    // A result code of 1 replaces all rows. Any other code shows the server's
                    // description, and a parse exception shows the generic toast.
                    if (result.getResultCode() == 1) {
                        mAdapter.replaceAll(result.getData().getList());
                    } else {
                        showTopMsg(result.getResultDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("数据加载错误！");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                stopProgressDialog();
                showShortToast("数据加载错误！");
            }
        });
    }
}
