/*
 * Lets the user pick a category, brand or goods item for a coupon and returns the choice to the
 * caller as the activity result. It pages through "GetCouponGoodsObject" results for the type from
 * the intent and the typed keyword. The adapter's page-bean refresh flag is state shared by every
 * step: it decides whether a response replaces or appends rows and whether the refresh or the
 * load-more is finished. mStartPage holds the next page to ask for. Pull-to-refresh and the search
 * button both restart at page 1, while load-more keeps counting up.
 */
package com.jp.mt.ui.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.coupon.adapter.CouponAppointListAdapter;
import com.jp.mt.ui.coupon.bean.CouponAppointItem;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import scut.carson_ho.searchview.EditText_Clear;

public class CouponAppointActivity extends BaseActivity {
    private SoapManager mAbSoapUtil = null;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.et_search)
    EditText_Clear et_search;


    private CouponAppointListAdapter mAdapter;
    private AppApplication application;
    private CouponAppointListAdapter.OnLineClickListener mOnLineClickListener;

    /**
     * initView overwrites this with the "type" extra and then switches on it. The extra must
     * therefore be present, because a switch on a null string throws.
     */
    private String type="";//分类sort;品牌brand;商品goods;
    private String keyword="";

    /**
     * This is the same list instance handed to the adapter in initView. It is cleared there before
     * the adapter is built.
     */
    private List<CouponAppointItem> datas = new ArrayList<>();
    /**
     * Starts at 1 and goes up by one for each response whose list is non-null. After the first
     * page loads, the next load-more asks for page 2.
     */
    private int mStartPage = 1;




    /**
     * The request carries the current page, type, keyword and the current user's id. Its response
     * goes either to setData or to finishLoading with an error toast.
     */
    private void getCouponAppointData() {
        // The keyword is read from the search box only for a first page, so a load-more keeps the
        // query of the rows already shown.
        if (mAdapter.getPageBean().isRefresh()) {
            keyword=et_search.getText().toString();
        }
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("pageIndex", mStartPage+"");
        params.put("type", ""+this.type);
        params.put("keyword", ""+this.keyword);
        params.put("userId",application.getCurrentUser().getUserId()+"");
        mAbSoapUtil.post(CouponAppointActivity.this, "GetCouponGoodsObject", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                // A network failure leaves the rows and mStartPage as they are, so the next
                // load-more asks for the same page again.
                finishLoading();

                showShortToast("获取数据失败");
            }

            @Override
            public void onSuccess(int arg0, String arg1, int type) {
                try {
                    if (loadedTip != null) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    BaseResult<CommonList<CouponAppointItem>> data = JsonUtils.fromJson(arg1, new TypeToken<BaseResult<CommonList<CouponAppointItem>>>() {
                    }.getType());
                    // A result code below 1 leaves the rows as they are and only ends the refresh
                    // or load-more.
                    if (data.getResultCode() >= 1) {
                        // rowCount is the total across all pages. setData compares it with the
                        // adapter's item count to decide when to stop load-more.
                        setData(data.getData().getList(),data.getData().getRowCount());
                    } else {
                        finishLoading();
                        showShortToast("获取数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                    showShortToast("获取数据失败");
                }

            }
        });
    }

    /**
     * Ends whichever gesture started the request, refresh or load-more, as the page-bean flag
     * records. It returns early when unbind has already cleared the layout.
     */
    private void finishLoading() {
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The loading tip goes up before the request is sent, and the response handlers take it down
     * again.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        application.getCurrentUser();
        getCouponAppointData();
    }

    /**
     * Sets the refresh flag and rewinds to page 1, so the next response replaces the rows instead
     * of adding to them.
     */
    private void resetLoading() {
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
    }

    /**
     * Example with total 25 and pages of 10: the refresh replaces with 10 rows (10 < 25), the
     * first load-more adds 10 more (20), and the next adds 5 (25 ≥ 25) and calls toEnd. mStartPage
     * goes 1, 2, 3, 4. A null list changes neither the rows nor the page. On a first page it only
     * shows the empty tip.
     */
    private void setData(List<CouponAppointItem> list,int total) {
        //更新列表
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }

        if(list!=null){
            mStartPage++;
            if(mAdapter.getPageBean().isRefresh()){
                mAdapter.replaceAll(list);

                if (list.size() > 0) {
                    // The check uses the adapter's count, not the page size, because on later
                    // pages it must measure everything loaded so far against the server total.
                    if(mAdapter.getItemCount()>=total){
                        toEnd();
                    }
                }else {
                    // An empty first page blocks further load-more and shows the empty tip in
                    // place of the list.
                    toEnd();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                if (list.size() > 0) {
                    mAdapter.addAll(list);

                    if(mAdapter.getItemCount()>=total){
                        toEnd();
                    }
                }else {
                    toEnd();
                }
            }
        }else{
            if(mAdapter.getPageBean().isRefresh()){
                if (irc != null && loadedTip!= null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_coupon_appoint;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();

        type=getIntent().getStringExtra("type");

        StatusBarUtils.fitStatusBar(CouponAppointActivity.this, ll_search, false);

        // Any value other than the three cases leaves the layout's own hint unchanged.
        switch(type){
            case "sort":
                et_search.setHint("选择分类");
                break;
            case "brand":
                et_search.setHint("选择品牌");
                break;
            case "goods":
                et_search.setHint("选择商品");
                break;
        }

        irc.setLayoutManager(new LinearLayoutManager(this));
        datas.clear();
        mAdapter = new CouponAppointListAdapter(this, datas);
        irc.setAdapter(mAdapter);

        // A tap sends back the id (an int), the image URL and the title under "objId", "img_url"
        // and "title", with RESULT_OK, then closes the picker.
        mOnLineClickListener=new CouponAppointListAdapter.OnLineClickListener(){
            @Override
            public void onSelected(int objId,String img_url,String title) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("objId", objId);
                returnIntent.putExtra("img_url", img_url);
                returnIntent.putExtra("title", title);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        };
        mAdapter.setmOnLineClickListener(mOnLineClickListener);
        // With this on, scrolling to the bottom triggers onLoadMore, which clears the refresh flag
        // so the next response is appended.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag set here is set again by resetLoading, which also rewinds the page to
                // 1.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });

        // A new adapter over the just-cleared list is always empty here, so the first page is
        // requested as soon as the view is set up.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }
    }


    /**
     * type should be "sort", "brand" or "goods"; it is sent to the server as is and picks the
     * search hint. The chosen row comes back to the activity as request 1, as CreateCouponActivity
     * reads it.
     */
    public static void startAction(Activity activity,String type) {
        Intent i = new Intent(activity, CouponAppointActivity.class);
        i.putExtra("type",type);
        activity.startActivityForResult(i, 1);
    }

    /**
     * label is not used. The spinner shows only for a first-page load into an empty list, so a
     * refresh keeps rows that are already loaded on screen.
     */
    public void showLoading(String label) {
        //显示加载圆圈
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getSize() <= 0&&loadedTip!= null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * 声明没有更多数据
     */
    private void toEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Search goes through resetLoading, so the refresh flag is set when the request is built and
     * the new text in the search box is read as the keyword.
     */
    @OnClick({R.id.search_back, R.id.tv_search})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_back) {
            finish();
        } else if (id == R.id.tv_search) {
            resetLoading();
            getData();
        }
    }
}
