/*
 * Shows a category screen: a vertical tab list of product sorts beside a ViewPager that holds one
 * product-list page per sort, with swiping turned off. initView reads a starting sort id from the
 * host intent and requests the sort list. returnData then builds the pages and tab adapter in the
 * same order, so index i means the same sort in list, the tab list and the pager. Tab taps and
 * "classify_product" events update current_sort_id and current_title, which the share button
 * reads. It also keeps a cart badge in step with MESSAGE_COUNT_CHANGE events and animates items
 * flying to the cart button.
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

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.adapter.ClassifyTabMultAdapter;
import com.jp.mt.ui.main.bean.NavSortField;
import com.jp.mt.ui.main.bean.ProductSort;
import com.jp.mt.ui.main.bean.SortMultilListResult;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.widget.NoScrollViewPager;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ClassifyFramentMult extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.rv_fl_list)
    RecyclerView rv_fl_list;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_classify)
    LinearLayout ll_classify;

    /**
     * Stays null until a sort list response is parsed. The event handler and tab callbacks index
     * into it.
     */
    private List<ProductSort> list;
    private final List<String> menus = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    private ClassifyTabMultAdapter adapter;
    private ClassifyTabMultAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Sort id and name substituted into the share URL and texts. They change on tab selection, a
     * matching event, or a fresh sort list.
     */
    private int current_sort_id = 0;
    private String current_title = "";
    /**
     * Whether the latest "classify_product" event matched a loaded sort; an unmatched id triggers
     * notifyDataSetChanged.
     */
    private boolean sort_match = false;
    private ShareDialog shareManager;
    private BGABadgeFloatingActionButton fmm;
    private AddToCartAnimator mShoppingCartManager;

    private AppApplication application;

    @Override
    protected int getLayoutResource() {
        return R.layout.classify_mult_frament;
    }

    /**
     * Every page gets the same sort-field list plus its own sort, both as JSON strings under the
     * "sort_field" and "json" argument keys.
     */
    private ClassifyProductMultListFrament createListFragments(ProductSort sort,List<NavSortField> sortFields) {
        ClassifyProductMultListFrament sortListFrament = new ClassifyProductMultListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("sort_field", JsonUtils.toJson(sortFields));
        bundle.putString("json", JsonUtils.toJson(sort));
        sortListFrament.setArguments(bundle);
        return sortListFrament;
    }

    /**
     * Only a successful response has any effect: the raw body goes to returnData. On failure list
     * stays null and no tabs or pages appear.
     */
    private void getSorts() {
        SoapManager soapManager = SoapManager.getInstance(getActivity());
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("source", "ANDROID");
        soapManager.post(getActivity(), "GetProductSortMultilLevelList", params, new ResponseCallback(2) {

            @Override
            public void onSuccess(int statusCode, String responseString, int resultType) {
                returnData(responseString);
            }

            @Override
            public void onFailure(int errorCode, String desc, Throwable throwable) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void initView() {
        // The id defaults to 0 when the intent lacks it. returnData later replaces it with the
        // first sort's id.
        current_sort_id = getActivity().getIntent().getIntExtra("id", 0);
        application = (AppApplication) getActivity().getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_fl_list.setLayoutManager(layoutManager);

        // application must already be assigned, because getSorts reads the current user id from
        // it.
        getSorts();
        StatusBarUtils.adjustStatusBar(getContext(), ll_main);
        shareManager = new ShareDialog(getActivity());
        fmm= (BGABadgeFloatingActionButton) rootView.findViewById(R.id.fmm);
        // The cart animator flies product images toward fmm (see addShoppingCartView).
        mShoppingCartManager = new AddToCartAnimator(getActivity(), application, mRxManager);
        // When version_flag is 0 the floating button shows the shopping_cart message count.
        // Otherwise the header icon shows the goods count and hides its badge at 0. The null check
        // covers the case where initShoppingCartIcon has not bound the icon, since that happens
        // later in initView and only for a nonzero flag.
        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String s) {
                if(application.getAppInfo().getVersion_flag()==0){
                    fmm.showTextBadge(application.getMessageCount().getShopping_cart() + "");
                }else{
                    if(iv_shoppingcart!=null){
                        if(application.getShoppingCartData().getGoodsCount()>0){
                            iv_shoppingcart.showTextBadge(""+application.getShoppingCartData().getGoodsCount());
                        }else{
                            iv_shoppingcart.hiddenBadge();
                        }
                    }
                }
            }
        });
        // With swiping off, pages change only through the tab list or the "classify_product"
        // event.
        viewPager.setNoScroll(true);

        // Jumps to the sort whose id arrives as the event payload, which must be an Integer. Ids
        // of 0 or less only refresh the list. current_sort_id changes only when a sort matches.
        // Any exception, such as a wrong payload type or list still being null, is caught
        // and the event dropped.
        mRxManager.on("classify_product", new Action1<Object>() {
            @Override
            public void call(Object obj) {
                try {
                    int sortId = (Integer) obj;
                    sort_match=false;
                    if(sortId>0){
                        for (int i = 0; i < list.size(); i++) {
                            ProductSort productSort=list.get(i);
                            if(productSort.getId()==sortId){
                                current_sort_id = sortId;
                                // Tab highlight and visible page are both moved to i, which works
                                // because returnData keeps them index-aligned.
                                adapter.selectPosition(i);
                                viewPager.setCurrentItem(i);
                                sort_match=true;
                                //向上一
                                int firstItem =i-1;
                                // Scrolls one tab above the match so the previous tab stays
                                // visible. A match at i=5 scrolls to 4 at offset 0; a match at i=0
                                // clamps -1 to 0.
                                if(firstItem<0){
                                    firstItem=0;
                                }
                                LinearLayoutManager lm =(LinearLayoutManager)rv_fl_list.getLayoutManager();
                                lm.scrollToPositionWithOffset(firstItem, 0);//通过带偏移量的方法来定位
                                lm.setStackFromEnd(false);
                                // Stops at the first sort with that id, so a duplicated id selects
                                // the earliest one.
                                break;
                            }
                        }
                        if(!sort_match){
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception ex){}
            }
        });

        fmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopingCartActivity.startAction(getActivity());
            }
        });
        initShareLayout();
        initShoppingCartIcon();
    }

    @Override
    @OnClick({R.id.tv_share, R.id.tv_search})
    public void onClick(View view) {
        // For tv_share, the configured goods_classify URL has {classifyid} and {uid} replaced.
        // With current_sort_id 12 and user id 7, those spots become 12 and 7.
        switch (view.getId()) {
            case R.id.tv_share:
                String url= application.getAppInfo().getGoods_classify().getUrl();
                url=url.replace("{classifyid}", current_sort_id+"");
                url=url.replace("{uid}", application.getCurrentUser().getUserId()+"");

                String team_img=application.getAppInfo().getGoods_classify().getCover_image();
                String share_title = application.getAppInfo().getGoods_classify().getShare_title();
                String desc = application.getAppInfo().getGoods_classify().getDesc();
                String share_title_circle = application.getAppInfo().getGoods_classify().getShare_title_circle();

                // {classify_name} in the title, description and circle title becomes the current
                // sort's name, for example an empty name while no sort has loaded.
                share_title=share_title.replace("{classify_name}", current_title);
                desc=desc.replace("{classify_name}", current_title);
                share_title_circle=share_title_circle.replace("{classify_name}", current_title);
                // An empty cover image falls back to the bundled logo resource. This path uses
                // ShareDialog, not the popup built in initShareLayout.
                if(team_img.equals("")){
                    shareManager.showShareWithResource(share_title, desc, url, R.mipmap.logo_whitebg, share_title_circle);
                }else{
                    shareManager.showShareWithPath(share_title, desc, url, team_img, share_title_circle);
                }
                break;
            case R.id.tv_search:
                SearchActivity.startAction(getActivity());
                break;
        }
    }

    /**
     * Builds one page and one tab per sort in list order, and makes the first sort current. The
     * JSON parse runs before the try block. Any exception inside the block, such as null data, is
     * printed, and adapters from a previous load stay in place.
     */
    public void returnData(String json) {
        BaseResult<SortMultilListResult> baseDate = JsonUtils.fromJson(json, new TypeToken<BaseResult<SortMultilListResult>>() {}.getType());
        try {
            List<Fragment> fragments = new ArrayList<>();
            // menus is final and reused, so it is cleared first to hold only this response's
            // titles, which become the page titles.
            menus.clear();
            list = baseDate.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                ProductSort sort = list.get(i);
                menus.add(sort.getName());
                ClassifyProductMultListFrament sortListFrament = createListFragments(sort,baseDate.getData().getSort_field());
                fragments.add(sortListFrament);
                if (i == 0) {
                    current_title = list.get(0).getName();
                    current_sort_id = list.get(0).getId();
                }
            }
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, menus);
            viewPager.setAdapter(fragmentAdapter);

            adapter = new ClassifyTabMultAdapter(getActivity(), list);
            // A tab click switches the page and records the sort. OnItemSelect only records the
            // sort's id and name, without changing the page.
            mOnItemClickListener = new ClassifyTabMultAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper viewHolder, int i) {
                    viewPager.setCurrentItem(i);
                    current_sort_id = list.get(i).getId();
                    current_title = list.get(i).getName();
                }

                @Override
                public void OnItemSelect(int sort_id, String name) {
                    current_sort_id = sort_id;
                    current_title = name;
                }
            };
            adapter.setOnItemClickListener(mOnItemClickListener);
            rv_fl_list.setAdapter(adapter);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }



    @Override
    public void initPresenter() {
    }

    /**
     * Popup share state. showShareLayout fills the share_* fields, and the popup's button listener
     * reads them.
     */
    private PopupLayout popupShareLayout;
    private View shareView;
    private TextView tv_desc;

    /**
     * Set to 1 for the iv_wechat button and 0 for iv_pyq just before ShareUtils.share is called.
     */
    private int currentShareType = 0;
    private String share_url = "";
    private String share_title = "";
    private String share_title_circle = "";
    private String share_desc = "";

    /**
     * Builds the bottom share popup once, with the download row hidden and the description row
     * shown. tv_cancel shares the same listener, matches no case and so only dismisses.
     */
    private void initShareLayout() {
        final Context mContext = getContext();
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.iv_wechat:{//微信
                        //好友分享
                        currentShareType = 1;
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg), share_title_circle);
                    } break;
                    case R.id.iv_pyq:{
                        //朋友圈分享
                        currentShareType = 0;
                        // For the iv_pyq share, the circle title is copied to the clipboard before
                        // sharing.
                        ShareUtil.copyToClipboard(mContext, share_title_circle);
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg), share_title_circle);
                    }break;
                }
                // Runs for every button of the popup, so any press closes it.
                popupShareLayout.dismiss();
            }
        };
        shareView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(mContext, shareView);
        popupShareLayout.setUseRadius(true);
        shareView.findViewById(R.id.ll_download).setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);
        tv_desc = (TextView) shareView.findViewById(R.id.tv_desc);
    }

    /**
     * Requires initShareLayout to have run first, since popupShareLayout and tv_desc are created
     * there. The stored strings are used when a button in the popup is pressed later.
     */
    public void showShareLayout(String url,String title,String desc,String title_circle) {
        share_url = url;
        share_title = title;
        share_desc = desc;
        share_title_circle = title_circle;
        tv_desc.setText(title_circle);
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    private BGABadgeImageView iv_shoppingcart;
    /**
     * With version_flag 0 no header icon is bound, and badge updates go to fmm instead. Otherwise
     * the icon is bound and tapping it opens the cart.
     */
    private void initShoppingCartIcon() {
        if(application.getAppInfo().getVersion_flag()==0){
            return;
        }
        iv_shoppingcart=(BGABadgeImageView)rootView.findViewById(R.id.iv_shoppingcart);
        //设置点击小红点的响应事件
        iv_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopingCartActivity.startAction(getActivity());
            }
        });
    }

    /**
     * The fly target is always fmm, whatever version_flag is. position is passed through to the
     * animator.
     */
    public void addShoppingCartView(ImageView goodImage,int position){
        mShoppingCartManager.startFlyAnimation(goodImage, fmm, position, 1);
    }
}
