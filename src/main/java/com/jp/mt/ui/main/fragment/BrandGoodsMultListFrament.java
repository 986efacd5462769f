/*
 * Shows one brand's product list, which loads page by page as the user scrolls and can be narrowed
 * by a two-level category strip and a sort bar; share and back-to-top buttons sit over the list.
 * initView builds the list adapter and sends both the first product request and the category
 * request. returnClassifyListData fills the second-level strip, and a tap there builds the
 * third-level strip through setThreeClassfiyPanel. Every category or sort tap writes sort_id,
 * sort_field or sort_order, then calls resetLoading and getData, and the response lands in
 * returnTemplateListData. The adapter page bean's refresh flag, set before each request, decides
 * whether rows are replaced or appended and which refresh animation is ended.
 */
package com.jp.mt.ui.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.johnkil.print.PrintView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseView;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.activity.BannerActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.adapter.BrandGoodsListAdapter;
import com.jp.mt.ui.main.adapter.ClassifyThreeAdapter;
import com.jp.mt.ui.main.adapter.ClassifyTwoAdapter;
import com.jp.mt.ui.main.bean.NavSortField;
import com.jp.mt.ui.main.bean.ProductSort;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;
import rx.functions.Action1;

public class BrandGoodsMultListFrament extends BaseFragment implements BaseView, OnClickListener {

    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Its page bean carries the refresh flag that showLoading, stopLoading and
     * returnTemplateListData read to tell a reload from page one apart from an appended page.
     */
    private BrandGoodsListAdapter mAdapter;

    /**
     * Calls onLoadMore as the list nears its end; resetLoading rewinds its internal counter
     * whenever the list restarts from page one.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.rv_classify_two)
    RecyclerView rv_classify_two;
    @Bind(R.id.rv_classify_three)
    RecyclerView rv_classify_three;

    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.ll_classify_two)
    LinearLayout ll_classify_two;
    @Bind(R.id.ll_classify_three)
    LinearLayout ll_classify_three;
    @Bind(R.id.ll_classify_two_full)
    LinearLayout ll_classify_two_full;
    @Bind(R.id.ll_two_fold)
    LinearLayout ll_two_fold;

    @Bind(R.id.ll_filter_bar)
    LinearLayout ll_filter_bar;
    @Bind(R.id.ll_bar)
    LinearLayout ll_bar;
    @Bind(R.id.tv_bar_line1)
    TextView tv_bar_line1;
    @Bind(R.id.tv_bar_line3)
    TextView tv_bar_line3;
    @Bind(R.id.pv_down_one)
    PrintView pv_down_one;

    @Bind(R.id.rv_classify_two_show)
    TextView rv_classify_two_show;
    @Bind(R.id.rv_classify_two_name)
    TextView rv_classify_two_name;

    @Bind(R.id.pv_down)
    PrintView pv_down;

    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Sent as sort_field and sort_order on every product request; both stay empty until a sort bar
     * item is tapped.
     */
    private String sort_field = "";
    private String sort_order = "";
    private String str_order = "";

    /**
     * Set on a filter tap and cleared when a product-list response reaches
     * returnTemplateListData or the request fails. While it is set, further filter taps only
     * show a toast.
     */
    private boolean changeDisplay = false;

    /**
     * Replaced by each response's page in returnTemplateListData; the adapter holds the rows
     * actually displayed.
     */
    private List<ProductCard> datas = new ArrayList<>();


    /**
     * Sent as pageIndex. It is 1 after resetLoading and grows by one for each non-null page
     * returned, so three pages loaded means the next request asks for page 4.
     */
    private int mStartPage = 1;

    private boolean isloading = false;
    /**
     * Set by toEnd once no more rows are expected; blocks scroll-triggered loads until
     * resetLoading clears it.
     */
    private boolean isEnd = false;
    private boolean isfirst = true;

    private SoapManager mAbSoapUtil;

    /**
     * Overwritten in initView by the brandId and brandName arguments, then used in both requests
     * and in the share text.
     */
    private String brandId = "0";
    private String brandName = "0";

    /**
     * Sent as classifyId. It is 0 until a category is tapped, then holds the id of the last
     * second- or third-level category chosen.
     */
    private int sort_id = 0;

    private AppApplication application;

    /**
     * Latest AppBarLayout vertical offset: 0 when the bar is fully expanded and negative as it
     * collapses; both popup height formulas subtract it.
     */
    private int scrollTop = 0;

    private ProductSort productSort;

    private int colorRed = 0;
    private int colorGray = 0;

    /**
     * Built on the first tap of ll_two_fold and reused on later taps; rv_classify_panel is the
     * grid inside it.
     */
    PopupWindow pw = null;
    RecyclerView rv_classify_panel = null;

    /**
     * Built on the first tap of ll_three_fold and reused; rv_classify_panel3 is its grid.
     */
    PopupWindow pw3 = null;
    RecyclerView rv_classify_panel3 = null;


    private ClassifyTwoAdapter classifyTwoAdapter;

    private ClassifyThreeAdapter classifyThreeAdapter;

    private ClassifyTwoAdapter.OnItemClickListener twoOnItemClickListener;
    private ClassifyThreeAdapter.OnItemClickListener threeOnItemClickListener;

    /**
     * showLoading only updates the loading tip; the request itself uses whatever page, category
     * and sort state the caller left in the fields.
     */
    private void getData() {
        showLoading(getString(com.mt.mmt.R.string.loading));
        getProdcutList();
    }


    /**
     * Fetches the brand's category tree. A successful response goes to returnClassifyListData,
     * while finish and failure only stop the loading views; this request runs in parallel with the
     * first product request, so either may return first.
     */
    private void getGoodsSort() {

        RequestParams params = new RequestParams();

        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("brandId", "" + brandId);

        params.put("source", "ANDROID");

        String url = ApiConfig.ServiceMethods.bandClassifyList;

        mAbSoapUtil.post(getContext(), url, params,
                new ResponseCallback(2) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                        stopLoading();

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        stopLoading();

                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int responseId) {

                        returnClassifyListData(content);
                    }
                });

    }

    /**
     * Sends one page request built from brandId, sort_id, mStartPage, sort_field and sort_order;
     * addressJson is an empty string when the application holds no location.
     */
    private void getProdcutList() {

        String listJson = "";
        if (application.mtLocation != null) {
            listJson = JsonUtils.toJson(application.mtLocation);
        }

        RequestParams params = new RequestParams();

        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("brandId", "" + brandId);

        params.put("classifyId", "" + sort_id);
        params.put("pageIndex", "" + mStartPage);
        params.put("source", "ANDROID");

        params.put("addressJson", listJson);
        params.put("sort_field", "" + sort_field);
        params.put("sort_order", "" + sort_order);

        String url = ApiConfig.ServiceMethods.brandGoodsByClassify;

        mAbSoapUtil.post(getContext(), url, params,
                new ResponseCallback(2) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                        stopLoading();

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                        // Releases the sort bar's tap guard so a failed request does not leave the
                        // filter items locked.
                        changeDisplay = false;
                        stopLoading();

                    }

                    @Override
                    public void onSuccess(int statusCode, String content, int responseId) {
                        stopLoading();

                        returnTemplateListData(content);
                    }
                });

    }


    @Override
    protected int getLayoutResource() {
        return com.mt.mmt.R.layout.classify_product_mult_list_frament;
    }

    @Override
    protected void initView() {
        mAbSoapUtil = SoapManager.getInstance(getContext());
        brandId = getArguments().getString("brandId");
        brandName = getArguments().getString("brandName");

        application = (AppApplication) getActivity().getApplication();

        // The same manager is handed to endlessScrollListener, so the scroll listener and the list
        // measure positions on one layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
        };
        irc.setLayoutManager(linearLayoutManager);

        datas.clear();

        GoodsBarListener goodsBarListener = new GoodsBarListener() {

            // Cart taps are passed to the parent BrandFrament, so this fragment must be nested
            // inside one or the cast throws.
            @Override
            public void onAddShoppingCart(int position, int gid, ImageView view) {
                ((BrandFrament) getParentFragment()).addShoppingCartView(view, position, gid);
            }

            @Override
            public void onRemindButtonClick(int position, int id, String url) {

            }
        };

        mAdapter = new BrandGoodsListAdapter(getContext(), datas, goodsBarListener);

        irc.setAdapter(mAdapter);

        // Paging comes from endlessScrollListener on the list; the refresh layout's own onLoadMore
        // below is left empty.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用下拉刷新功能

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh flag is set before resetLoading and getData so the response replaces
                // the rows instead of appending to them.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });


        endlessScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // Once toEnd has run, scrolling requests no more pages until a pull-to-refresh or
                // filter change calls resetLoading.
                if (isEnd) {
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);

                getData();
            }

        };

        irc.addOnScrollListener(endlessScrollListener);

        // Requests page one only when the adapter has no rows yet.
        if (mAdapter.getItemCount() <= 0) {
            resetLoading();
            getData();
        }

        // Resolved once here; setFilterSelect uses them for the chosen and unchosen sort items.
        colorRed = getResources().getColor(R.color.peach_font);
        colorGray = getResources().getColor(R.color.gray_font_light);

        setFilter();
        setListener();

        getGoodsSort();
        setRecycleViewScrollListener();

        // When a MESSAGE_COUNT_CHANGE event arrives, rows are redrawn, but only while the app
        // info's version flag is nonzero.
        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String s) {
                if (application.getAppInfo().getVersion_flag() != 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.ll_two_fold, R.id.ll_three_fold})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tap builds the popup; after that each tap shows it if hidden and dismisses
            // it if showing.
            case R.id.ll_two_fold:
                //展开二级
                if (pw == null) {

                    View view = View.inflate(getContext(), R.layout.layout_classify_two, null);

                    int w = ll_classify_two.getWidth();
                    // Example: fl_main 1600 px tall and ll_classify_two 120 px give 1480 px with
                    // the app bar expanded; with scrollTop at -200 the result is 1680 px.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - scrollTop;

                    pw = new PopupWindow(view, w, h);
                    // Outside touches do not close the popup; a tap on its ll_main root does.
                    pw.setOutsideTouchable(false);

                    rv_classify_panel = (RecyclerView) view.findViewById(R.id.rv_classify_panel);
                    rv_classify_panel.setHasFixedSize(true);
                    rv_classify_panel.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    rv_classify_panel.setAdapter(classifyTwoAdapter);
                    rv_classify_panel.setNestedScrollingEnabled(false);

                    LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                    ll_main.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });

                    // Runs however the popup closes, restoring the strip in place of the name
                    // label and flipping the label text and arrow back.
                    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            rv_classify_two_show.setText("展\n开");
                            pv_down_one.setIconTextRes(R.string.ic_keyboard_arrow_down);

                            rv_classify_two.setVisibility(View.VISIBLE);
                            rv_classify_two_name.setVisibility(View.GONE);
                        }
                    };

                    pw.setOnDismissListener(dismissListener);

                }

                System.out.println("====pw.isShowing()" + pw.isShowing());

                if (pw.isShowing()) {
                    pw.dismiss();
                } else {

                    // While the popup is open, the strip is swapped for the selected-name label,
                    // sized to the strip's current height so the row does not change height.
                    rv_classify_two_name.setVisibility(View.VISIBLE);
                    rv_classify_two_name.setHeight(rv_classify_two.getHeight());
                    rv_classify_two.setVisibility(View.GONE);

                    rv_classify_two_show.setText("折\n叠");
                    pv_down_one.setIconTextRes(R.string.ic_keyboard_arrow_up);

                    // Height is recomputed on each show because scrollTop can change after the
                    // popup was built.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - scrollTop;
                    pw.setHeight(h);
                    pw.showAsDropDown(ll_two_fold);
                    pw.setFocusable(true);
                }

                break;

            case R.id.ll_three_fold:

                //展开三级
                if (pw3 == null) {

                    View view = View.inflate(getContext(), R.layout.layout_classify_three, null);

                    int w = ll_classify_two.getWidth();
                    // The third-level popup also subtracts the sort bar and the third-level strip,
                    // since it drops below ll_classify_three.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - ll_bar.getHeight() - ll_classify_three.getHeight() - scrollTop;

                    System.out.println("==11==scrollTop:" + scrollTop);
                    pw3 = new PopupWindow(view, w, h);
                    pw3.setOutsideTouchable(false);

                    rv_classify_panel3 = (RecyclerView) view.findViewById(R.id.rv_classify_panel);
                    rv_classify_panel3.setHasFixedSize(true);
                    rv_classify_panel3.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    rv_classify_panel3.setAdapter(classifyThreeAdapter);
                    rv_classify_panel3.setNestedScrollingEnabled(false);

                    LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                    ll_main.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw3.dismiss();
                        }
                    });

                    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            pv_down.setIconTextRes(R.string.ic_keyboard_arrow_down);
                        }
                    };

                    pw3.setOnDismissListener(dismissListener);

                }


                if (pw3.isShowing()) {
                    pw3.dismiss();
                } else {

                    pv_down.setIconTextRes(R.string.ic_keyboard_arrow_up);
                    // Re-attached on every show because setThreeClassfiyPanel replaces
                    // classifyThreeAdapter on each second-level tap, while the panel was built
                    // with whichever adapter existed then.
                    rv_classify_panel3.setAdapter(classifyThreeAdapter);
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - ll_bar.getHeight() - ll_classify_three.getHeight() - scrollTop;
                    pw3.setHeight(h);
                    pw3.showAsDropDown(ll_classify_three);
                    pw3.setFocusable(true);
                }

                break;
        }
    }

    /**
     * 重置加载
     */
    private void resetLoading() {
        // Rewinds paging to page one: resets the scroll listener, clears isEnd and the
        // no-more-data state. Callers set the refresh flag and call getData right after it.
        endlessScrollListener.reset(0, true);
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    /**
     * Stops scroll paging and shows the refresh layout's no-more-data state.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void setFilter() {

        // The sort_field argument holds a JSON array of NavSortField. A missing or blank string
        // returns here and leaves the bar as the layout defines it, while a null or empty parse
        // result hides it.
        String sortStr = getArguments().getString("sort_field");

        if (!StringUtils.isNotEmpty(sortStr, true)) {
            return;
        }
        List<NavSortField> sitemList = (List<NavSortField>) JsonUtils.fromJson(sortStr, new TypeToken<List<NavSortField>>() {
        }.getType());

        if (sitemList == null || sitemList.size() <= 0) {
            ll_filter_bar.setVisibility(View.GONE);
            return;
        }

        ll_bar.setVisibility(View.VISIBLE);
        ll_filter_bar.setVisibility(View.VISIBLE);

        // Removes earlier items so only the freshly parsed ones remain.
        ll_filter_bar.removeAllViews();

        for (int i = 0; i < sitemList.size(); i++) {

            final NavSortField sitem = sitemList.get(i);
            sitem.reset();

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tmp_filter_bar_item, null);
            final LinearLayout l_item = (LinearLayout) view;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT // 表示自适应大小
            );
            // Weight 1 on each wrap-width item lets the items share the bar's spare width equally.
            param.weight = 1;

            l_item.setLayoutParams(param);

            l_item.setTag("" + sitem.getSort_field());

            PrintView pv_up = (PrintView) l_item.findViewById(R.id.pv_up);
            PrintView pv_down = (PrintView) l_item.findViewById(R.id.pv_down);

            TextView tv_title = (TextView) l_item.findViewById(R.id.tv_title);
            tv_title.setText(sitem.getSort_name());

            // Up and down arrows show only for fields with more than one order; INVISIBLE keeps
            // their space so titles stay aligned across items.
            if (sitem.getOrderCount() > 1) {
                pv_up.setVisibility(View.VISIBLE);
                pv_down.setVisibility(View.VISIBLE);
            } else {
                pv_up.setVisibility(View.INVISIBLE);
                pv_down.setVisibility(View.INVISIBLE);
            }

            ll_filter_bar.addView(l_item);

            l_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blocks new sort taps until the previous product response or failure clears
                    // changeDisplay.
                    if (changeDisplay) {
                        ToastUtil.shortToast(getContext(), "您的操作太频繁了！");
                        return;
                    }

                    changeDisplay = true;

                    sort_field = sitem.getSort_field();

                    // sort_order must be set before setFilterSelect, which reads it to choose
                    // which arrow to light.
                    sort_order = sitem.changeCurrSort();

                    setFilterSelect(l_item);

                    mAdapter.getPageBean().setRefresh(true);
                    resetLoading();
                    getData();

                }
            });


        }

    }

    /**
     * Grays the title and both arrows of every bar item, then marks the tapped item: a red title
     * plus the up arrow when sort_order is "asc", or the down arrow for any other value.
     */
    private void setFilterSelect(LinearLayout ll) {


        int count = ll_filter_bar.getChildCount();
        int iconGray = getResources().getColor(R.color.font_gray_light);
        for (int i = 0; i < count; i++) {
            TextView tv_title = (TextView) ll_filter_bar.getChildAt(i).findViewById(R.id.tv_title);
            tv_title.setTextColor(colorGray);
            PrintView pv_up = (PrintView) ll_filter_bar.getChildAt(i).findViewById(R.id.pv_up);
            pv_up.setIconColor(iconGray);
            PrintView pv_down = (PrintView) ll_filter_bar.getChildAt(i).findViewById(R.id.pv_down);
            pv_down.setIconColor(iconGray);

        }

        PrintView pv_up = (PrintView) ll.findViewById(R.id.pv_up);
        PrintView pv_down = (PrintView) ll.findViewById(R.id.pv_down);
        TextView tv_title = (TextView) ll.findViewById(R.id.tv_title);


        tv_title.setTextColor(colorRed);

        if (sort_order.equals("asc")) {
            pv_up.setIconColor(colorRed);
            pv_down.setIconColor(iconGray);
        } else {
            pv_up.setIconColor(iconGray);
            pv_down.setIconColor(colorRed);
        }

    }


    public void returnTemplateListData(String content) {

        // Cleared before the refreshLayout check so the sort guard is released even after the
        // views are unbound.
        changeDisplay = false;

        if (refreshLayout == null) {
            return;
        }

        // Ends whichever animation started this request, as chosen by the refresh flag.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        Type type = new TypeToken<BaseResult<ProductListResult>>() {
        }.getType();

        BaseResult<ProductListResult> result = (BaseResult<ProductListResult>) JsonUtils.fromJson(content, type);

        // A resultCode below 1 leaves the list and mStartPage untouched, so the next scroll load
        // asks for the same page again.
        if (result.getResultCode() < 1) {
            return;
        }

        int rowCount = result.getData().getRowCount();

        datas = result.getData().getList();

        if (datas != null) {
            // Example with rowCount 45 and 20-row pages: page 1 leaves 20 rows, page 2 brings 40,
            // and page 3 adds 5 to reach 45 >= 45, so toEnd runs.
            ++mStartPage;
            if (mAdapter.getPageBean().isRefresh()) {


                mAdapter.reset(datas);
                // On a reload from page one, the end is reached only when a non-empty first page
                // already covers rowCount.
                if (datas.size() > 0 && mAdapter.getItemCount() >= rowCount) {
                    toEnd();
                }
            } else {
                if (datas.size() > 0) {
                    mAdapter.addAll(datas);

                    System.out.println("====ad:" + mAdapter.getItemCount() + ",all:" + rowCount);

                    if (mAdapter.getItemCount() >= rowCount) {
                        toEnd();
                    }

                } else {
                    // An empty appended page also marks the end, even if fewer than rowCount rows
                    // are shown.
                    toEnd();
                }
            }
        } else {
            if (mAdapter.getPageBean().isRefresh()) {

            } else {

            }
        }

        isfirst = false;
    }

    private void setListener() {


        AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,
                                        int verticalOffset) {
                scrollTop = verticalOffset;
                System.out.println("====scrollTop:" + scrollTop);
            }
        };

        appbar.addOnOffsetChangedListener(mOffsetChangedListener);
    }

    private void setRecycleViewScrollListener() {

        // Jumps to the first row and sends command 1 directly, swapping the top button back to
        // share without waiting for the scroll listener.
        ll_top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                irc.scrollToPosition(0);
                sendViewCommand(1);
            }
        });


        ll_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentActivity activity = getActivity();

                // Fills the {brand_id} and {uid} placeholders of the share URL; the title and both
                // texts below get {brand_name}.
                String shareUrl = application.getAppInfo().getBrandShareInfo().getUrl().replace("{brand_id}", "" + brandId);
                shareUrl = shareUrl.replace("{uid}", "" + application.getCurrentUser().getUserId());

                String imgUrl = application.getAppInfo().getBrandShareInfo().getCover_image();
                String title = application.getAppInfo().getBrandShareInfo().getShare_title();
                String content = application.getAppInfo().getBrandShareInfo().getDesc();
                String shareContent = application.getAppInfo().getBrandShareInfo().getShare_title_circle();

                title = title.replace("{brand_name}", brandName);
                content = content.replace("{brand_name}", brandName);
                shareContent = shareContent.replace("{brand_name}", brandName);

                // Inside MainActivity the share sheet belongs to the parent BrandFrament; any
                // other host activity is cast to BannerActivity.
                if (activity instanceof MainActivity) {

                    BrandFrament brand = (BrandFrament) getParentFragment();
                    brand.showShareLayout(shareUrl, title, content, shareContent);

                } else {

                    BannerActivity bannerActivity = (BannerActivity) activity;

                    bannerActivity.showShareLayout(shareUrl, title, content, shareContent);

                }


            }
        });


        // The top button starts hidden and appears only when command 0 is sent.
        ll_top.setVisibility(View.GONE);

        irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change: first visible row 0 sends command 1 for
                // the share button, and any other row sends command 0 for the top button.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    sendViewCommand(1);
                } else {
                    sendViewCommand(0);
                }
            }
        });

    }

    /**
     * Command 0 shows the top button and hides share; command 1 does the reverse; other values are
     * ignored.
     */
    Handler viewHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            int what = msg.what;

            // ll_top is null once unbind has run, so commands still queued after the view is torn
            // down are dropped.
            if (ll_top == null) return;

            switch (what) {
                case 0:
                    ll_share.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    ll_share.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


    };

    public void sendViewCommand(int what) {

        // Visibility changes go through viewHandler's message queue rather than being applied by
        // the caller.
        Message msg = viewHandler.obtainMessage();
        msg.what = what;
        viewHandler.sendMessage(msg);
    }

    @Override
    public void showLoading(String msg) {

        // The full loading tip appears only when reloading from page one into an empty list, so
        // scroll loads do not cover rows already shown.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if (loadedTip != null) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }

    }

    @Override
    public void stopLoading() {

        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }

        if (refreshLayout == null) {
            return;
        }

        // Ends the refresh or load-more animation that matches the current refresh flag.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Builds the second-level strip from the category tree's children, or hides both category rows
     * and their separators when there are none. Any exception while parsing or binding is caught
     * and processing stops without a message.
     */
    private void returnClassifyListData(String content) {

        try {
            //如果要转换成带有范形的对象，一定要用如下格式
            Type type = new TypeToken<BaseResult<ProductSort>>() {
            }.getType();

            BaseResult<ProductSort> result = (BaseResult<ProductSort>) JsonUtils.fromJson(content, type);
            productSort = result.getData();


            if (productSort != null && productSort.getChilds() != null && productSort.getChilds().size() > 0) {
                classifyTwoAdapter = new ClassifyTwoAdapter(getContext(), productSort.getChilds());
                rv_classify_two.setHasFixedSize(true);
                rv_classify_two.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                rv_classify_two.setAdapter(classifyTwoAdapter);
                rv_classify_two.setNestedScrollingEnabled(false);

                twoOnItemClickListener = new ClassifyTwoAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View v, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int pos) {

                        // A second-level tap rebuilds the third-level strip from that category's
                        // children, closes the popup, and reloads the list from page one for this
                        // category.
                        rv_classify_two.scrollToPosition(pos);

                        setThreeClassfiyPanel(productSort.getChilds().get(pos).getChilds());

                        if (pw != null) {
                            pw.dismiss();
                        }

                        // A later third-level tap replaces this id with the narrower one.
                        sort_id = productSort.getChilds().get(pos).getId();

                        mAdapter.getPageBean().setRefresh(true);
                        resetLoading();
                        getData();
                    }

                    @Override
                    public void OnItemSelect(int pos, String resultStr) {
                        // The label shown while the panel is open names the selected class.
                        rv_classify_two_name.setText(resultStr);
                    }
                };

                classifyTwoAdapter.setOnItemClickListener(twoOnItemClickListener);
            } else {
                ll_classify_two.setVisibility(View.GONE);
                tv_bar_line1.setVisibility(View.GONE);
                tv_bar_line3.setVisibility(View.GONE);


                ll_classify_three.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    private void setThreeClassfiyPanel(final List<ProductSort> items) {
        // With no children, the third row and its separator are hidden; classifyThreeAdapter keeps
        // the previous value.
        if (items == null || items.size() <= 0) {

            tv_bar_line3.setVisibility(View.GONE);

            ll_classify_three.setVisibility(View.GONE);
        } else {

            tv_bar_line3.setVisibility(View.VISIBLE);

            ll_classify_three.setVisibility(View.VISIBLE);
            classifyThreeAdapter = new ClassifyThreeAdapter(getContext(), items);
            rv_classify_three.setHasFixedSize(true);
            rv_classify_three.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_classify_three.setAdapter(classifyThreeAdapter);
            rv_classify_three.setNestedScrollingEnabled(false);

            threeOnItemClickListener = new ClassifyThreeAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int pos) {

                    rv_classify_three.scrollToPosition(pos);

                    // Narrows the list to the tapped third-level category and reloads from page
                    // one.
                    sort_id = items.get(pos).getId();

                    //获取商品列表
                    mAdapter.getPageBean().setRefresh(true);
                    resetLoading();
                    getData();

                    if (pw3 != null) {
                        pw3.dismiss();
                    }

                }

                @Override
                public void OnItemSelect(int pos, String resultStr) {

                }
            };

            classifyThreeAdapter.setOnItemClickListener(threeOnItemClickListener);
        }
    }


}
