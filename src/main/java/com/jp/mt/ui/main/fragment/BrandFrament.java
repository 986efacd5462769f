/*
 * Shows a brand catalogue screen: a vertical list of brand names beside a non-swipeable pager that
 * holds one product list fragment per brand. getBrand posts a request, and returnData fills the
 * shared list, menus, pager pages and list adapter from the response, in the same order. Tapping a
 * brand row, or receiving a "classify_product" Rx event, moves the pager to that brand and records
 * its id and name in current_sort_id and current_title. The share button uses those two fields to
 * fill URL and text templates from the application's settings. Rx message-count events refresh the
 * cart badge, and child list fragments call addShoppingCartView to animate items into the cart
 * button.
 */
package com.jp.mt.ui.main.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeFloatingActionButton;
import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.bean.Brand;
import com.jp.mt.ui.common.bean.ShoppingCartData;
import com.jp.mt.ui.common.buss.ShoppingCartService;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.adapter.BrandAdapter;
import com.jp.mt.ui.main.bean.BrandListResultV2;
import com.jp.mt.ui.main.bean.NavSortField;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.ClipboardUtils;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.widget.NoScrollViewPager;
import com.mt.mmt.R;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class BrandFrament extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.rv_fl_list)
    RecyclerView rv_fl_list;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_classify)
    LinearLayout ll_classify;
    /**
     * Brand names in response order, handed to BaseFragmentAdapter as the page titles; entry i
     * names pager page i.
     */
    private final List<String> menus = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    private AppApplication application;


    /**
     * Null until returnData succeeds. Afterwards index i is the same brand as pager page i and
     * adapter row i, which the click and event handlers rely on.
     */
    private List<Brand> list;
    private BrandAdapter adapter;
    private ShoppingCartService mShoppingCartService;
    private AddToCartAnimator mShoppingCartManager;
    private BGABadgeFloatingActionButton floatingCartButton;
    private BrandAdapter.OnItemClickListener mOnItemClickListener;
   private View shareView;
    private PopupLayout popupShareLayout;
    private TextView tv_desc;

    private ShareDialog shareManager;

    /**
     * Brand id substituted for {classifyid} in the share URL. It starts as the intent's "id"
     * extra, is overwritten with the first brand's id in returnData, and changes again on row
     * clicks and matching "classify_product" events.
     */
    private String current_sort_id = "";
    /**
     * Brand name substituted for {classify_name} in the share title, description and circle title;
     * it stays empty until returnData runs.
     */
    private String current_title="";
    /**
     * Set by the "classify_product" handler to record whether the posted id matched any loaded
     * brand.
     */
    private boolean sort_match=false;

    /**
     * The share_* fields and currentShareType are written by showShareLayout and the share popup's
     * buttons, and read by the popup's click listener.
     */
    private String share_title = "";
    private String share_desc = "";
    private String share_title_circle = "";
    private int currentShareType = 0;

    private String share_url = "";
    /**
     * Called by child BrandGoodsListFrament items to fly the tapped product icon from screen point
     * (x, y) to the floating cart button. It needs initView to have created mShoppingCartManager
     * first.
     */
    public void addShoppingCartView(ImageView icon, int x, int y) {
        mShoppingCartManager.startFlyAnimation(icon, floatingCartButton, x, y);
    }
    @Override
    protected int getLayoutResource() {

        return R.layout.brand_frament;
    }
    /**
     * Packs the brand's id and name, plus the shared sort fields serialised as a JSON string, into
     * the new page fragment's arguments.
     */
    private BrandGoodsMultListFrament createListFragments(Brand sort, List<NavSortField> sortFields) {

        BrandGoodsMultListFrament listFrament = new BrandGoodsMultListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("brandId",sort.getBrand_id());
        bundle.putString("brandName",sort.getBrand_name());
        bundle.putString("sort_field", JsonUtils.toJson(sortFields));
        listFrament.setArguments(bundle);
        return listFrament;


    }
    @Override
    protected void initView() {
        // The extra may be absent; when the brand list loads, returnData replaces it with the
        // first brand's id anyway.
        current_sort_id=getActivity().getIntent().getStringExtra("id");
        application = (AppApplication) getActivity().getApplication();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv_fl_list.setLayoutManager(llm);

        StatusBarUtils.adjustStatusBar(getContext(),ll_main);
        shareManager = new ShareDialog(getActivity());
        // The floating cart button is not bound by the view binder, so it is looked up by hand
        // from rootView.
        floatingCartButton = rootView.findViewById(R.id.fmm);
        mShoppingCartManager = new AddToCartAnimator(getActivity(), application, mRxManager);

        //接受消息数量
        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String actionStatus) {

                // With version_flag 0, the badge goes on the floating button and shows the message
                // count's shopping_cart value. Otherwise it goes on iv_shoppingcart, shows the
                // cart's goods count, is hidden at zero, and the brand list is redrawn.
                // iv_shoppingcart is null in the flag-0 case because initShoppingCartIcon returns
                // early, hence the null check.
                if (application.getAppInfo().getVersion_flag() == 0) {
                    floatingCartButton.showTextBadge(application.getMessageCount().getShopping_cart() + "");
                } else {
                    if(iv_shoppingcart!=null) {
                        if (application.getShoppingCartData().getGoodsCount() > 0) {
                            iv_shoppingcart.showTextBadge(application.getShoppingCartData().getGoodsCount() + "");
                        } else {
                            iv_shoppingcart.hiddenBadge();
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }

            }
        });
        // Swiping is disabled, so pages change only through setCurrentItem calls from the brand
        // list and the "classify_product" handler.
        viewPager.setNoScroll(true);

        // The payload is a brand id (senders post an Integer). "0" means no particular brand, so
        // the list is only redrawn. Any exception, for example list still being null before the brand response
        // arrives, is caught and dropped.
        mRxManager.on("classify_product", new Action1<Object>() {
            @Override
            public void call(Object obj) {
               try {
                String sortId = String.valueOf(obj);
                sort_match=false;
                if(!sortId.equals("0")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (sortId.equals(list.get(i).getBrand_id())) {
                            current_sort_id = sortId;
                            adapter.selectPosition(i);
                            viewPager.setCurrentItem(i);
                            sort_match=true;
                            // Scrolls the list to the row above the match so the chosen brand is
                            // not flush with the top. For example, a match at i = 3 scrolls to row
                            // 2, while i = 0 clamps to 0.
                            int size = i - 1 >= 0 ? i - 1 : 0;

                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_fl_list.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(size, 0);
                            linearLayoutManager.setStackFromEnd(false);
                            break;
                        }
                    }
                    // If no brand matched, the selection and page stay unchanged and the list is
                    // only redrawn.
                    if(!sort_match)
                    adapter.notifyDataSetChanged();

                  }else{
                    adapter.notifyDataSetChanged();
                }
               }catch(Exception e){

               }
            }
        });

        floatingCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopingCartActivity.startAction(getActivity());
            }
        });

        // The service is built with the current user's id. Its onLoad parses the reply as
        // BaseResult<ShoppingCartData> and stores the data on the application, where the badge
        // handler reads the goods count. Errors are ignored.
        mShoppingCartService = new ShoppingCartService(getContext(), application.getCurrentUser().getUserId(), new ShoppingCartService.GoodsBarListener() {
            @Override
            public void onError(String reason) {

            }

            @Override
            public void onLoad(String ret) {

                BaseResult resultMessage = (BaseResult) JsonUtils.fromJson(ret, new TypeToken<BaseResult<ShoppingCartData>>() {
                }.getType());

                application.setShoppingCartData((ShoppingCartData) resultMessage.getData());
            }
        });

        // getBrand only posts the request; list, adapter and pages appear later in returnData.
        // initShareLayout must run here because showShareLayout uses the tv_desc and
        // popupShareLayout it creates.
        getBrand();
        initShoppingCartIcon();
        initShareLayout();
    }
    /**
     * Stays null when version_flag is 0, because initShoppingCartIcon then skips the lookup.
     */
    private BGABadgeImageView iv_shoppingcart;

    private void initShoppingCartIcon() {

        // In the flag-0 mode the floating cart button serves instead, so the header cart icon is
        // neither looked up nor wired.
        if (application.getAppInfo().getVersion_flag() == 0) {
            return;}

        iv_shoppingcart=rootView.findViewById(R.id.iv_shoppingcart);
        iv_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopingCartActivity.startAction(getActivity());
            }
        });
    }
    @Override
    @OnClick({R.id.tv_share, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:

                // Fills the URL template's {classifyid} with the current brand id and {uid} with
                // the user id. For example, brand "12" and user 5 turn ".../{classifyid}?u={uid}"
                // into ".../12?u=5".
                String url = application.getAppInfo().getGoods_classify().getUrl().replace("{classifyid}", "" + current_sort_id)
                        .replace("{uid}", "" + application.getCurrentUser().getUserId());


                String cover_image =application.getAppInfo().getGoods_classify().getCover_image();

                String t = application.getAppInfo().getGoods_classify().getShare_title();
                String d = application.getAppInfo().getGoods_classify().getDesc();
                String t_circle = application.getAppInfo().getGoods_classify().getShare_title_circle();
                t = t.replace("{classify_name}", current_title);
                d = d.replace("{classify_name}", current_title);
                t_circle = t_circle.replace("{classify_name}", current_title);

                // An empty cover image falls back to the bundled logo resource; otherwise the
                // configured image path is shared.
                if (cover_image.equals("")) {
                    shareManager.showShareWithResource(t, d, url, R.mipmap.logo_whitebg,t_circle);
                } else {
                    shareManager.showShareWithPath(t, d, url, cover_image,t_circle);
                }

                break;
            case R.id.tv_search:

                SearchActivity.startAction(getActivity());


                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Posts the bandListV2 request with the current user's id and source "ANDROID", then passes
     * the response body to returnData. The start, finish and failure callbacks do nothing, so a
     * failed request leaves list null and the pager empty.
     */
    private void getBrand() {
        SoapManager soapManager = SoapManager.getInstance(getActivity());

        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        requestParams.put("userId", "" + application.getCurrentUser().getUserId());
        requestParams.put("source", "ANDROID");

        soapManager.post(getActivity(), ApiConfig.ServiceMethods.bandListV2, requestParams, new ResponseCallback(2) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String responseString, int type) {

                returnData(responseString);

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {

            }


        });
    }


    /**
     * Parses the reply as BaseResult<BrandListResultV2>. For each brand it appends its name to
     * menus and creates a page fragment, with every page sharing the same sort fields. It then
     * installs the pager and list adapters. For example, brands A (id 7) and B (id 9) give menus
     * [A, B], two pages, and current_sort_id "7". Any exception, such as null data, is printed and
     * skips the remaining setup.
     */
    public void returnData(String result) {

        /**服务器返回的结果*/
        BaseResult resultMessage = (BaseResult) JsonUtils.fromJson(result, new TypeToken<BaseResult<BrandListResultV2>>() {
        }.getType());

        // The counter only singles out the first brand, whose name and id become the current
        // selection.
        int i = 0;
        try {
            List<Fragment> listFragments = new ArrayList<>();
            list = ((BrandListResultV2) resultMessage.getData()).getList();
            for (Brand sort : list) {
                menus.add(sort.getBrand_name());

                listFragments.add(createListFragments(sort, ((BrandListResultV2) resultMessage.getData()).getSort_field()));
                if (i == 0) {
                    current_title=list.get(0).getBrand_name();
                    current_sort_id = list.get(0).getBrand_id();
                }
                i++;
            }


            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), listFragments, menus);
            viewPager.setAdapter(fragmentAdapter);

            adapter = new BrandAdapter(getActivity(), list);

            // A row click moves the pager and reads the id and name from list[position].
            // OnItemSelect instead receives the id and title directly from the adapter, without
            // moving the pager.
            mOnItemClickListener = new BrandAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, ViewHolderHelper holder, int position) {
                    viewPager.setCurrentItem(position);
                    current_sort_id = list.get(position).getBrand_id();
                    current_title=list.get(position).getBrand_name();

                }

                @Override
                public void OnItemSelect(String Sort_id,String title) {
                    current_sort_id = Sort_id;
                    current_title=title;

                }
            };

            adapter.setOnItemClickListener(mOnItemClickListener);

            rv_fl_list.setAdapter(adapter);

 } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stores the share values for the popup's buttons, shows the circle title in the description
     * row and slides the popup up from the bottom. It needs initShareLayout to have run.
     */
    public void showShareLayout(String url, String title, String desc, String circle_title) {
        share_url = url;

        share_title = title;
        share_desc = desc;
        share_title_circle = circle_title;
        tv_desc.setText(share_title_circle);
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }
    /**
     * Builds the bottom share popup once. It hides the download row, shows the description row,
     * and gives the cancel, pyq and wechat views one shared listener.
     */
    private void initShareLayout() {

        final Context mContext = getContext();
        shareView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(mContext, shareView);
        popupShareLayout.setUseRadius(true);

        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.iv_pyq:
                        //微信朋友圈
                        currentShareType = 0;
                        // Only the pyq choice copies the circle title to the clipboard before
                        // sharing; both choices decode the logo bitmap afresh on every tap.
                        ClipboardUtils.copyToClipboard(mContext,share_title_circle);
                        ShareUtils.shareWebPage(currentShareType, share_title, share_desc, share_url,
                                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg),share_title_circle);
                        break;

                    case R.id.iv_wechat:
                        //微信好友
                        currentShareType = 1;
                        ShareUtils.shareWebPage(currentShareType, share_title, share_desc, share_url,
                                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg),share_title_circle);
                        break;



                }
                // Runs for every button, including cancel, which matches no case and so only
                // closes the popup.
                popupShareLayout.dismiss();
            }
        };

        //绑定布局中的控件
        View ll_download=shareView.findViewById(R.id.ll_download);
        ll_download.setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(shareClickListener);

        View ll_desc=shareView.findViewById(R.id.ll_desc);
        ll_desc.setVisibility(View.VISIBLE);

        tv_desc = shareView.findViewById(R.id.tv_desc);



    }

}
