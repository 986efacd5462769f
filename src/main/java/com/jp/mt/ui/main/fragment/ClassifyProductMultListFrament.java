/*
 * Shows one product category as a paged product list under a collapsing header, with optional
 * second- and third-level category rows and a row of sort tabs. Picking a category or sort tab
 * updates sort_id, sort_field and sort_order. It then marks the adapter's page bean as a refresh,
 * resets paging through resetLoading, and calls getData. That sends a SOAP request, and the
 * response lands in returnTemplateListData, which either replaces or appends the list and detects
 * the last page. Scrolling near the end of the list loads the next page through the endless-scroll
 * listener. The app bar's offset is tracked so the category popups fit the visible area. A Handler
 * toggles between the share button and the back-to-top button.
 */
package com.jp.mt.ui.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.github.johnkil.print.PrintView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseView;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.activity.BannerActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.adapter.ClassifyProductMultListAdapter;
import com.jp.mt.ui.main.adapter.ClassifyThreeAdapter;
import com.jp.mt.ui.main.adapter.ClassifyTwoAdapter;
import com.jp.mt.ui.main.bean.NavSortField;
import com.jp.mt.ui.main.bean.ProductSort;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

/**
 * The view fields below are package-private so the generated binder in this package can assign and
 * clear them. They are only valid between bind and unbind.
 */
public class ClassifyProductMultListFrament extends BaseFragment implements BaseView,View.OnClickListener {
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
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
     * The shared SOAP client, taken from a singleton in initView. Every page request goes through
     * it.
     */
    private SoapManager mAbSoapUtil;
    private ClassifyProductMultListAdapter mAdapter;//适配器
    private ClassifyTwoAdapter classifyTwoAdapter;
    private ClassifyThreeAdapter classifyThreeAdapter;

    /**
     * Set when a sort tab is tapped and cleared when a response arrives or fails, so a second tab
     * tap is rejected while a request is running. Category and refresh loads neither set nor check
     * it.
     */
    private boolean changeDisplay = false;//请求进行中，防止频繁操作
    /**
     * Holds the most recent page returned by the server after each response. The adapter is given
     * pages through reset or addAll, so this does not track the whole list.
     */
    private List<ProductCard> datas = new ArrayList<>();
    private EndlessRecyclerOnScrollListener endlessScrollListener;//加载更多
    /**
     * The 1-based page index sent with the next request. resetLoading sets it back to 1 and every
     * non-null page advances it.
     */
    private int mStartPage = 1;//开始页码
    private boolean isloading = false;//是否正在加载中
    /**
     * Once set, the endless-scroll callback stops requesting pages until resetLoading clears it.
     */
    private boolean isEnd = false;//到底了
    private boolean isfirst = true;//第一次加载
    /**
     * The category id sent with each request. It starts as the top category's id and is replaced
     * by the tapped second- or third-level category.
     */
    private int sort_id = 0;
    /**
     * The AppBarLayout's latest vertical offset. It is 0 when the header is fully expanded and
     * negative as it collapses, and it is used when sizing the popups.
     */
    private int scrollTop=0;

    private AppApplication application;

    /**
     * The category tree parsed from the "json" argument. Its children fill the second-level row,
     * and their children fill the third-level row.
     */
    private ProductSort productSort;
    private int colorRed = 0;
    private int colorGray = 0;

    /**
     * Sent only with the multi-sort request. Both stay empty until a sort tab is tapped, and
     * sort_order also decides which arrow setFilterSelect highlights.
     */
    private String sort_field = "";
    private String sort_order = "";
    private String str_order = "";


    @Override
    protected int getLayoutResource() {
        return R.layout.classify_product_mult_list_frament;
    }

    /**
     * Called once the layout is bound, so every view field is usable here. Parsing the arguments
     * has to come first because sort_id and the category rows depend on it. The adapter and the
     * endless-scroll listener also have to exist before the first getData, since the loading code
     * reads the adapter's page bean and resetLoading resets the listener.
     */
    @Override
    protected void initView() {
        mAbSoapUtil = SoapManager.getInstance(getContext());

        // Requires the fragment arguments to carry the category JSON under "json". Without it,
        // productSort and sort_id cannot be set.
        productSort = (ProductSort) JsonUtils.fromJson(getArguments().getString("json"), ProductSort.class);
        sort_id = productSort.getId();

        application = (AppApplication) getActivity().getApplication();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
        };
        //设置布局管理器
        irc.setLayoutManager(layoutManager);
        // Cleared before the adapter is built on this list, so a recreated view starts with no
        // products.
        datas.clear();
        // Add-to-cart taps are handed to the parent fragment, which means this fragment must be
        // nested inside a ClassifyFramentMult.
        GoodsBarListener listener = new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int purchase_type, int buy_type, ImageView imageView) {
                ((ClassifyFramentMult) getParentFragment()).addShoppingCartView(imageView, purchase_type);
            }

            @Override
            public void onRemindButtonClick(int purchase_type, int buy_type, String type_val) {

            }
        };

        mAdapter = new ClassifyProductMultListAdapter(getContext(), datas, listener);
        //设置适配器
        irc.setAdapter(mAdapter);

        // A category with no children hides both lower rows and their divider lines.
        // classifyTwoAdapter then stays null, so the second-level fold popup would have no
        // adapter.
        if (productSort.getChilds() == null || productSort.getChilds().size() <= 0) {
            ll_classify_two.setVisibility(View.GONE);
            tv_bar_line1.setVisibility(View.GONE);
            tv_bar_line3.setVisibility(View.GONE);
            ll_classify_three.setVisibility(View.GONE);
        } else {
            classifyTwoAdapter = new ClassifyTwoAdapter(getContext(), productSort.getChilds());
            rv_classify_two.setHasFixedSize(true);
            rv_classify_two.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_classify_two.setAdapter(classifyTwoAdapter);
            rv_classify_two.setNestedScrollingEnabled(false);
            // A second-level pick does four things: it scrolls the row to the item, rebuilds the
            // third-level row from that child's own children, closes the grid popup, and reloads
            // page 1 for the child's id.
            twoOnItemClickListener = new ClassifyTwoAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, ViewHolderHelper holder, int position) {
                    rv_classify_two.scrollToPosition(position);
                    setThreeClassfiyPanel(productSort.getChilds().get(position).getChilds());
                    if (pw != null) {
                        pw.dismiss();
                    }
                    sort_id = productSort.getChilds().get(position).getId();
                    mAdapter.getPageBean().setRefresh(true);
                    resetLoading();
                    getData();
                }

                @Override
                public void OnItemSelect(int position, String name) {
                    // The label shown while the panel is open names the selected class.
                    rv_classify_two_name.setText(name);
                }
            };
            classifyTwoAdapter.setOnItemClickListener(twoOnItemClickListener);

        }

        // The refresh layout handles only pull-to-refresh. Paging is driven by the endless-scroll
        // listener on the list instead, which is why onLoadMore below is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh flag must be set before getData. It is what makes
                // returnTemplateListData replace the list rather than append to it, and it picks
                // which refresh-layout animation to finish.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        // Fires when scrolling nears the end of the list. It asks for the next page in append mode
        // unless the last page has already been seen.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                //执行加载数据
                if (isEnd) {
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }
        };
        irc.addOnScrollListener(endlessScrollListener);
        // Starts the first page load only when the adapter reports no items, which is the case for
        // the list cleared above.
        if (mAdapter.getItemCount() <= 0) {
            resetLoading();
            getData();
        }

        // Read once here because setFilterSelect recolours the tab titles with these values on
        // every tab tap.
        colorRed = getResources().getColor(R.color.peach_font);
        colorGray = getResources().getColor(R.color.gray_font_light);

        setFilter();
        setListener();
        setRecycleViewScrollListener();
    }

    /**
     * Created lazily on the first tap of the second-level fold button, then reused and only shown
     * or dismissed afterwards.
     */
    PopupWindow pw;
    RecyclerView rv_classify_panel;//二级分类面板

    PopupWindow pw3;
    RecyclerView rv_classify_panel3;

    /**
     * Toggles the second- or third-level category popup, depending on which fold button was
     * tapped. Each popup is built on first use and opens as a drop-down below its row.
     */
    @Override
    @OnClick({R.id.ll_two_fold, R.id.ll_three_fold})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_two_fold:
                if (pw == null) {
                    View view = View.inflate(getContext(), R.layout.layout_classify_two, null);
                    int w = ll_classify_two.getWidth();
                    // Subtracting the negative app-bar offset makes the popup taller as the header
                    // collapses. For example, with fl_main at 1000 px, the row at 100 px and an
                    // offset of -150, the height is 1000 - 100 + 150 = 1050 px.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - scrollTop;
                    pw = new PopupWindow(view, w, h);
                    pw.setOutsideTouchable(false);
                    rv_classify_panel = (RecyclerView) view.findViewById(R.id.rv_classify_panel);
                    rv_classify_panel.setHasFixedSize(true);
                    rv_classify_panel.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    // The grid reuses the row's adapter, so a tap in the grid fires the same item
                    // listener. That listener reloads the list and dismisses this popup.
                    rv_classify_panel.setAdapter(classifyTwoAdapter);
                    rv_classify_panel.setNestedScrollingEnabled(false);
                    LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                    // Tapping the popup's background outside the grid closes it, because outside
                    // touches are not allowed to dismiss it.
                    ll_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });
                    // However the popup closes, this puts the header back into its collapsed
                    // state: the horizontal row is shown again, the name label is hidden, and the
                    // down arrow returns.
                    PopupWindow.OnDismissListener dl = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            rv_classify_two_show.setText("展\n开");
                            pv_down_one.setIconTextRes(R.string.ic_keyboard_arrow_down);
                            rv_classify_two.setVisibility(View.VISIBLE);
                            rv_classify_two_name.setVisibility(View.GONE);
                        }
                    };
                    pw.setOnDismissListener(dl);
                }

                System.out.println("====pw.isShowing()" + pw.isShowing());
                if (pw.isShowing()) {
                    pw.dismiss();
                } else {
                    // While the popup is open, the horizontal row is replaced by a name label of
                    // the same height, so the header does not change size.
                    rv_classify_two_name.setVisibility(View.VISIBLE);
                    rv_classify_two_name.setHeight(rv_classify_two.getHeight());
                    rv_classify_two.setVisibility(View.GONE);
                    rv_classify_two_show.setText("折\n叠");
                    pv_down_one.setIconTextRes(R.string.ic_keyboard_arrow_up);
                    // Recomputed on every show because the app bar may have been scrolled since
                    // the popup was created.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - scrollTop;
                    pw.setHeight(h);
                    pw.showAsDropDown(ll_two_fold);
                    pw.setFocusable(true);
                }

                break;
            case R.id.ll_three_fold:
                if (pw3 == null) {
                    View view = View.inflate(getContext(), R.layout.layout_classify_three, null);
                    int w = ll_classify_two.getWidth();
                    // The third-level popup opens below the third row, so it also subtracts the
                    // sort bar and that row from the available height.
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - ll_bar.getHeight() - ll_classify_three.getHeight() - scrollTop;
                    System.out.println("==11==scrollTop:"+scrollTop);
                    pw3 = new PopupWindow(view, w, h);
                    pw3.setOutsideTouchable(false);

                    rv_classify_panel3 = (RecyclerView) view.findViewById(R.id.rv_classify_panel);

                    rv_classify_panel3.setHasFixedSize(true);
                    rv_classify_panel3.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    rv_classify_panel3.setAdapter(classifyThreeAdapter);
                    rv_classify_panel3.setNestedScrollingEnabled(false);
                    LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                    ll_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw3.dismiss();
                        }
                    });
                    PopupWindow.OnDismissListener dl = new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            pv_down.setIconTextRes(R.string.ic_keyboard_arrow_down);
                        }
                    };
                    pw3.setOnDismissListener(dl);
                }
                if (pw3.isShowing()) {
                    pw3.dismiss();
                } else {
                    pv_down.setIconTextRes(R.string.ic_keyboard_arrow_up);
                    int h = fl_main.getHeight() - ll_classify_two.getHeight() - ll_bar.getHeight() - ll_classify_three.getHeight() - scrollTop;
                    pw3.setHeight(h);
                    // The adapter is set again on every show because setThreeClassfiyPanel builds
                    // a new classifyThreeAdapter each time a second-level category is picked. The
                    // popup would otherwise keep listing the previous category's children.
                    rv_classify_panel3.setAdapter(classifyThreeAdapter);
                    pw3.showAsDropDown(ll_classify_three);
                    pw3.setFocusable(true);
                }
                break;
        }
    }


    /**
     * Shows the loading indicator when needed and starts the request. The caller must already have
     * set the refresh flag and, for a fresh list, called resetLoading.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        getProdcutList();
    }


    /**
     * Builds the page request from the current user, the page index and the current location as
     * JSON. The response is delivered to returnTemplateListData.
     */
    private void getProdcutList() {

        MtLocation mtLocation = application.mtLocation;
        String addressJson = "";
        // When no location has been recorded, the address parameter is sent as an empty string.
        if (mtLocation != null) {
            addressJson = JsonUtils.toJson(mtLocation);
        }

        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());

        params.put("pageIndex", "" + mStartPage);
        params.put("source", "ANDROID");
        params.put("addressJson", addressJson);
        String method = "";
        // The app info's version flag selects the request. A value of 0 calls the single-sort
        // method with sort_id only. Any other value calls the multi method, which sends the same
        // id as classify_id together with the current sort field and order.
        if (application.getAppInfo().getVersion_flag() == 0) {
            method = "GetGoodsBySortV2";
            params.put("sort_id", "" + sort_id);
        } else {
            method = "GetGoodsBySortMultil";
            params.put("classify_id", "" + sort_id);
            params.put("sort_field", "" + sort_field);
            params.put("sort_order", "" + sort_order);
        }


        mAbSoapUtil.post(getContext(), method, params, new ResponseCallback(2) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                // Clearing changeDisplay here lets the user tap a sort tab again after a failed
                // request.
                changeDisplay = false;
                stopLoading();
            }

            @Override
            public void onFinish() {
                stopLoading();
            }

            @Override
            public void onSuccess(int statusCode, String content, int t) {
                stopLoading();
                // The list is updated only on success. A failure leaves the current items on
                // screen.
                returnTemplateListData(content);
            }
        });
    }

    private ClassifyTwoAdapter.OnItemClickListener twoOnItemClickListener;
    private ClassifyThreeAdapter.OnItemClickListener threeOnItemClickListener;

    /**
     * Rebuilds the third-level row for the chosen second-level category. An empty or null child
     * list hides the row and its divider, and that is the only case in which the method skips
     * creating an adapter.
     */
    private void setThreeClassfiyPanel(List<ProductSort> items) {

        if (items == null || items.size() <= 0) {
            tv_bar_line3.setVisibility(View.GONE);
            ll_classify_three.setVisibility(View.GONE);
            return;
        }
        tv_bar_line3.setVisibility(View.VISIBLE);
        ll_classify_three.setVisibility(View.VISIBLE);
        // A new adapter and item listener are created for each call. The listener captures this
        // call's items, so positions resolve against the current children.
        classifyThreeAdapter = new ClassifyThreeAdapter(getContext(), items);
        rv_classify_three.setHasFixedSize(true);
        rv_classify_three.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_classify_three.setAdapter(classifyThreeAdapter);
        rv_classify_three.setNestedScrollingEnabled(false);
        threeOnItemClickListener = new ClassifyThreeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, ViewHolderHelper holder, int position) {
                rv_classify_three.scrollToPosition(position);

                // Switches the list to the tapped third-level category and reloads it from page 1,
                // then closes the third-level popup if it has been created.
                sort_id = items.get(position).getId();
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
                if (pw3 != null) {
                    pw3.dismiss();
                }
            }

            @Override
            public void OnItemSelect(int position, String name) {

            }
        };
        classifyThreeAdapter.setOnItemClickListener(threeOnItemClickListener);
    }

    /**
     * Puts paging back to the start: page 1, not at the end, the endless-scroll listener's
     * counters reset, and the refresh layout's no-more-data state cleared. This must run before
     * getData whenever a load should start a new list.
     */
    private void resetLoading() {
        endlessScrollListener.reset(0, true);
        isEnd = false;

        mStartPage = 1;

        refreshLayout.resetNoMoreData();
    }


    /**
     * Stops further page requests from the scroll listener and shows the refresh layout's
     * no-more-data state.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Builds one tab per sort field taken from the "sort_field" argument. When that argument is
     * missing or blank, the method returns before touching the bar.
     */
    private void setFilter() {
        String sortFieldJson = getArguments().getString("sort_field");
        if (!StringUtils.isNotEmpty(sortFieldJson, true)) {
            return;
        }
        List<NavSortField> list = (List<NavSortField>) JsonUtils.fromJson(sortFieldJson, new TypeToken<List<NavSortField>>(){}.getType());

        if(list!=null&&list.size()>0) {
            ll_bar.setVisibility(View.VISIBLE);
            ll_filter_bar.setVisibility(View.VISIBLE);
            ll_filter_bar.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final NavSortField sitem = list.get(i);
                // Each field's order state is reset so the tabs start unsorted whenever the bar is
                // rebuilt.
                sitem.reset();
                final LinearLayout l_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tmp_filter_bar_item, null);
                LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 on every tab splits the bar's width equally between the tabs.
                pa.weight = 1;
                l_item.setLayoutParams(pa);
                l_item.setTag("" + sitem.getSort_field());
                PrintView pv_up = l_item.findViewById(R.id.pv_up);
                PrintView pv_down = l_item.findViewById(R.id.pv_down);
                TextView tv_title = l_item.findViewById(R.id.tv_title);
                tv_title.setText(sitem.getSort_name());
                // The up and down arrows appear only for fields that offer more than one order.
                // They are made INVISIBLE rather than GONE so all titles stay aligned.
                if (sitem.getOrderCount() > 1) {
                    pv_up.setVisibility(View.VISIBLE);
                    pv_down.setVisibility(View.VISIBLE);
                } else {
                    pv_up.setVisibility(View.INVISIBLE);
                    pv_down.setVisibility(View.INVISIBLE);
                }
                ll_filter_bar.addView(l_item);
                l_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects the tap with a toast while a sort-tab request is still pending.
                        if (changeDisplay) {
                            ToastUtil.shortToast(getContext(), "您的操作太频繁了！");
                            return;
                        }
                        changeDisplay = true;
                        sort_field = sitem.getSort_field();
                        // changeCurrSort advances this field's order and returns the new value.
                        // That value is sent with the request and drives the arrow highlight.
                        sort_order = sitem.changeCurrSort();

                        setFilterSelect(l_item);

                        mAdapter.getPageBean().setRefresh(true);
                        resetLoading();
                        getData();
                    }
                });
            }
        }else{
            ll_filter_bar.setVisibility(View.GONE);
        }

    }


    /**
     * Greys out every tab, then marks the tapped one in red. Its arrow is picked from sort_order:
     * "asc" lights the up arrow, and any other value, including an empty one, lights the down
     * arrow.
     */
    private void setFilterSelect(LinearLayout l_item) {
        int childCount = ll_filter_bar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv_title1= ll_filter_bar.getChildAt(i).findViewById(R.id.tv_title);
            tv_title1.setTextColor(colorGray);
            PrintView pv_up1 = ll_filter_bar.getChildAt(i).findViewById(R.id.pv_up);
            pv_up1.setIconColorRes(R.color.font_gray_light);
            PrintView pv_down1 = ll_filter_bar.getChildAt(i).findViewById(R.id.pv_down);
            pv_down1.setIconColorRes(R.color.font_gray_light);
        }
        PrintView pv_up = l_item.findViewById(R.id.pv_up);
        PrintView pv_down = l_item.findViewById(R.id.pv_down);
        TextView tv_title = l_item.findViewById(R.id.tv_title);
        tv_title.setTextColor(colorRed);
        if (sort_order.equals("asc")) {
            pv_up.setIconColorRes(R.color.peach_font);
            pv_down.setIconColorRes(R.color.font_gray_light);
        } else {
            pv_up.setIconColorRes(R.color.font_gray_light);
            pv_down.setIconColorRes(R.color.peach_font);
        }
    }


    /**
     * Records the app bar offset on every change so the popup heights can allow for how far the
     * header has collapsed.
     */
    private void setListener() {
        AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                scrollTop=i;
            }
        };
        appbar.addOnOffsetChangedListener(listener);
    }


    /**
     * 功能描述: 监听列表滚动事件 并定位到列表第一项 按钮事件是监听返回顶部
     *
     */

    private void setRecycleViewScrollListener() {
        //返回顶部  回到第一页
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irc.scrollToPosition(0);

                // After jumping to the first item, the share button replaces the back-to-top
                // button right away instead of waiting for a scroll event.
                sendViewCommand(1);
            }
        });

        ll_share.setVisibility(View.VISIBLE);
        //分享
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // Fills the share URL template with the current category id and user id. For
                // example, with sort_id 15, "{classifyid}" becomes "15". The title, description
                // and circle title get the top category's name in place of "{classify_name}".
                String url = application.getAppInfo().getGoods_classify().getUrl().replace("{classifyid}", "" + sort_id).replace("{uid}", "" + application.getCurrentUser().getUserId());
                String imageUrl = application.getAppInfo().getGoods_classify().getCover_image();
                String share_title = application.getAppInfo().getGoods_classify().getShare_title();
                String desc = application.getAppInfo().getGoods_classify().getDesc();
                String titlecircle = application.getAppInfo().getGoods_classify().getShare_title_circle();
                share_title = share_title.replace("{classify_name}", productSort.getName());
                desc = desc.replace("{classify_name}", productSort.getName());
                titlecircle = titlecircle.replace("{classify_name}", productSort.getName());
                // Inside MainActivity, the share sheet is opened by the parent
                // ClassifyFramentMult. In any other host the activity is cast to BannerActivity.
                if (activity instanceof MainActivity) {
                    ClassifyFramentMult pFragment = (ClassifyFramentMult) ClassifyProductMultListFrament.this.getParentFragment();
                    pFragment.showShareLayout(url, share_title, desc,titlecircle);
                } else {
                    ((BannerActivity) activity).showShareLayout(url, share_title, desc,titlecircle);
                }
            }
        });

        //按钮隐藏
        ll_top.setVisibility(View.GONE);


        //商品列表滚动监听
        irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Despite its name, this is the first visible adapter position. Position 0 means
                // the list is at the top, so the share button is shown. Any other position shows
                // the back-to-top button.
                int itemCount = manager.findFirstVisibleItemPosition();

                if (itemCount == 0) {
                    sendViewCommand(1);
                } else {
                    sendViewCommand(0);

                }
            }
        });
    }


    /**
     * Handles a successful page response. The tap guard is cleared first so that a view which has
     * already been unbound does not keep rejecting sort-tab taps.
     */
    public void returnTemplateListData(String content) {
        changeDisplay = false;

        // A null refreshLayout means the view has been unbound while the request was running, so
        // no view is touched.
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        BaseResult<ProductListResult> result = (BaseResult<ProductListResult>) JsonUtils.fromJson(content, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());
        // A result code of 1 or higher counts as success. Any lower code leaves the list and
        // paging state unchanged.
        if (result.getResultCode() >= 1) {
            int totalRowCount = result.getData().getRowCount();

            datas = result.getData().getList();
            if (datas != null) {
                // The page index advances for every non-null page, even an empty one, so the next
                // scroll load asks for the following page.
                mStartPage++;
                // Loads that restart the list (refresh, category or filter change) call
                // getPageBean().setRefresh(true) first and take the reset branch. Scroll-triggered loads
                // call a(false) and append.
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    if (datas.size() > 0) {
                        // The end is detected by comparing the item count with the server's total.
                        // For example, with a total of 25 and pages of 10, the counts go 10, 20
                        // and then 25, and at 25 toEnd stops further loads.
                        if (mAdapter.getItemCount() >= totalRowCount) {//目前的数据量>=总数量
                            toEnd();
                        }
                    }


                } else {
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        System.out.println("====ad:" + mAdapter.getItemCount() + ",all:" + totalRowCount);
                        if (mAdapter.getItemCount() >= totalRowCount) {
                            toEnd();
                        }
                    } else {
                        // An empty page while appending also marks the end, even if the reported
                        // total has not been reached.
                        toEnd();
                    }
                }
            } else {
                mAdapter.getPageBean().isRefresh();
            }
            isfirst = false;

        }

    }


    /**
     * Created on the thread that builds the fragment, so visibility changes are posted to that
     * thread's looper. Code 0 shows the back-to-top button and code 1 shows the share button. The
     * null check covers messages that arrive after the views are unbound.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int op = msg.what;
            if (ll_top == null || ll_share == null) {
                return;
            }

            switch (op) {
                case 0://显示返回顶部

                    ll_share.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    break;
                case 1://显示分享

                    ll_share.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Queues the change instead of applying it at once. Scroll callbacks call this on every
     * scroll-state change, so the buttons are updated in the order the messages were sent.
     */
    public void sendViewCommand(int op) {
        Message message = viewHandler.obtainMessage();
        message.what = op;
        viewHandler.sendMessage(message);
    }


    @Override
    public void initPresenter() {

    }

    /**
     * The full-screen loading tip appears only when a refresh starts on an empty list. Paging and
     * refreshes over existing items rely on the refresh layout's own indicators.
     */
    @Override
    public void showLoading(String title) {
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if (loadedTip != null)
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * Runs from several callbacks for the same request. It always finishes the tip, then ends
     * whichever refresh-layout animation matches the page bean's current mode.
     */
    @Override
    public void stopLoading() {
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

}
