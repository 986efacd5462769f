/*
 * Home-screen fragment that builds its tab pages from a navigation menu fetched through
 * SoapManager and keeps the header badges, location label, notice and coupon banner in step with
 * application state. initView wires the manually looked-up views, subscribes to RxManager events
 * for message counts, address changes and refresh requests, then asks for message counts, loads
 * the menu and prepares the share popup. showNav turns each NavItem into a web, mall or list page
 * and rebuilds the pager and its tabs. Message counts come back from the presenter into
 * returnMessageCount, which sets the badges and stores the MessageCount on the application.
 */
package com.jp.mt.ui.main.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.jpush.im.android.api.JMessageClient;

import com.codingending.popuplayout.PopupLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.fragment.WebFragment;
import com.jp.mt.ui.common.fragment.WebFragmentHY;
import com.jp.mt.ui.common.widget.BaseFragmentPagerAdapter;
import com.jp.mt.ui.main.activity.CityLocationActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.MessageActivity;
import com.jp.mt.ui.main.activity.MessageIMActivity;
import com.jp.mt.ui.main.activity.SearchActivity;
import com.jp.mt.ui.main.activity.ShopingCartActivity;
import com.jp.mt.ui.main.bean.MessageCount;
import com.jp.mt.ui.main.bean.NavItem;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.main.contract.NewsMainContract;
import com.jp.mt.ui.main.model.NewsMainModel;
import com.jp.mt.ui.main.presenter.NewsMainPresenter;
import com.jp.mt.util.AddToCartAnimator;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.widget.MarqueeTextView;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 描述：索引
 */
public class IndexFragment extends BaseFragment<NewsMainPresenter, NewsMainModel> implements NewsMainContract.View {
    @Bind(R.id.tl_1)
    SlidingTabLayout tabLayout;
    @Bind(R.id.vp_1)
    ViewPager viewPager;
    /**
     * Tab titles, matched by index to mFragments; both are rebuilt together in showNav.
     */
    private String[] mTitles;
    @Bind(R.id.iv_copuon_center)
    ImageView iv_copuon_center;
    @Bind(R.id.ll_coupon_center)
    LinearLayout ll_coupon_center;
    @Bind(R.id.iv_close_coupon)
    ImageView iv_close_coupon;
    /**
     * These two views are looked up by hand in initView, not by the binder, so they stay null
     * until initView runs.
     */
    private BGABadgeImageView iv_message, iv_shoppingcart;
    /**
     * Replaced with a new list on every successful menu load; the pager adapter is rebuilt with
     * it.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    /**
     * Count supplied by getMessageCount and added to the server's all_msg in returnMessageCount.
     */
    private int sysMessage = 0;
    private AppApplication application;
    private AddToCartAnimator mShoppingCartManager;
    private AppDatabaseHelper mSQLHelper;
    private UserInfo user;
    @Bind(R.id.tv_notice)
    MarqueeTextView tv_notice;
    @Bind(R.id.tv_location)
    TextView tv_location;
    private SoapManager mAbSoapUtil = null;
    /**
     * Empty until showShareLayout fills them; the share popup's click listener reads them when a
     * share button is tapped.
     */
    private String share_title = "", share_desc = "", share_title_circle = "";
    private View shareView;
    private PopupLayout popupShareLayout;
    private int currentShareType = 0;//分享类型 0:微信朋友圈 1.微信好友
    private String share_url = "";

    /**
     * 获取首页菜单
     */
    private void GetIndexNav() {
        // Menu request. Assumes the application already holds a user, because getCurrentUser() is
        // dereferenced without a check.
        RequestParams params = new RequestParams();
        // The request carries the user id and, when a location is known, the location as JSON;
        // with no location addressJson is sent as an empty string.
        params.put("source", "ANDROID");
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        MtLocation location = application.mtLocation;
        params.put("addressJson", (location != null) ? JsonUtils.toJson(location) : "");
        mAbSoapUtil.post(getContext(), "GetIndexNavV2", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String strResult, Throwable error) {
                showShortToast("获取菜单失败");
            }

            @Override
            public void onSuccess(int statusCode, String strResult, int errorCode) {
                try {
                    // A null parse result is ignored. A null data object throws inside the try, so
                    // the failure toast is shown instead of changing the tabs.
                    BaseResult<CommonList<NavItem>> result = (BaseResult<CommonList<NavItem>>) JsonUtils.fromJson(strResult, new TypeToken<BaseResult<CommonList<NavItem>>>() {
                    }.getType());
                    if (result != null) {
                        showNav(result.getData().getList());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取菜单失败");
                }
            }
        });
    }

    /**
     * A null or empty list returns early, leaving the current pages and tabs in place.
     */
    private void showNav(List<NavItem> list) {
        if (list != null && list.size() > 0) {
            mTitles = new String[list.size()];
            mFragments.clear();
            mFragments = new ArrayList<BaseFragment>();
            boolean[] flag = new boolean[list.size()];
            // Page type per item: open_type "link" gives a WebFragment, or a WebFragmentHY when
            // the label is "heiying"; otherwise label "mall" gives a GoodsFragment and anything
            // else a list page. For example, items [link, mall, other] give [WebFragment,
            // GoodsFragment, CustomListFrament with index 2]. getOpen_type and getLabel are
            // dereferenced directly, so every item needs both.
            for (int i = 0; i < list.size(); i++) {
                NavItem item = list.get(i);
                mTitles[i] = item.getTitle();
                if (item.getOpen_type().equals("link")) {
                    if (item.getLabel().equals("heiying")) {
                        mFragments.add(createHYWebFragments(item.getUrl(), item));
                    } else {
                        mFragments.add(createWebFragments(item.getUrl(), item));
                    }
                } else if (item.getLabel().equals("mall")) {
                    mFragments.add(new GoodsFragment());
                } else {
                    mFragments.add(createListFragments(i, item));
                }
            }
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            final BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                    mFragments);
            viewPager.setAdapter(adapter);
            // The tab strip takes its titles from mTitles, so the array length must match the page
            // count built above.
            tabLayout.setViewPager(viewPager, mTitles);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The page receives its position in the menu and the whole NavItem serialized as JSON in its
     * arguments.
     */
    private CustomListFrament createListFragments(int index, NavItem item) {
        CustomListFrament fragment = new CustomListFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("navItem", JsonUtils.toJson(item));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the item URL plus paddingTop false and timestamp true flags, and the serialized
     * NavItem, as arguments.
     */
    private WebFragment createWebFragments(String url, NavItem item) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("paddingTop", false);
        bundle.putString("url", url);
        bundle.putBoolean("timestamp", true);
        bundle.putString("navItem", JsonUtils.toJson(item));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same arguments as createWebFragments but for the WebFragmentHY page type.
     */
    private WebFragmentHY createHYWebFragments(String url, NavItem item) {
        WebFragmentHY fragment = new WebFragmentHY();
        Bundle bundle = new Bundle();
        bundle.putBoolean("paddingTop", false);
        bundle.putString("url", url);
        bundle.putBoolean("timestamp", true);
        bundle.putString("navItem", JsonUtils.toJson(item));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Animates imageView toward the cart icon; it relies on initView having created
     * mShoppingCartManager and iv_shoppingcart.
     */
    public void addShoppingCartView(ImageView imageView, int message_id) {
        mShoppingCartManager.startFlyAnimation(imageView, iv_shoppingcart, message_id, 1);
    }


    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * The caller's count is saved before the presenter request so that returnMessageCount can add
     * it to the server total.
     */
    public void getMessageCount(int count, int all_msg) {
        sysMessage = count;
        mPresenter.getMessageCount(getContext(), all_msg);
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        // application and user must be set first because the listeners and the location label
        // below dereference them.
        application = (AppApplication) getActivity().getApplication();
        mSQLHelper = new AppDatabaseHelper(getContext());
        user = application.getCurrentUser();
        mAbSoapUtil = SoapManager.getInstance(getContext());
        iv_message = rootView.findViewById(R.id.iv_message);
        iv_shoppingcart = rootView.findViewById(R.id.iv_shoppingcart);
        iv_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopingCartActivity.startAction(getActivity());
            }
        });
        mShoppingCartManager = new AddToCartAnimator(getActivity(), application, mRxManager);
        //消息数量改变
        mRxManager.on(AppConstant.MESSAGE_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String msg) {
                if (application.getAppInfo().getVersion_flag() == 0) {
                    iv_shoppingcart.showTextBadge(application.getMessageCount().getShopping_cart() + "");
                } else {
                    if (application.getShoppingCartData().getGoodsCount() > 0) {
                        iv_shoppingcart.showTextBadge(application.getShoppingCartData().getGoodsCount() + "");
                    } else {
                        iv_shoppingcart.hiddenBadge();
                    }
                }
            }
        });
        tv_location.setText(user.getLocal_city_show());
        // Address changes only relabel the location, preferring the district over the city;
        // nothing changes unless a city is present.
        mRxManager.on(AppConstant.ADDRESS_CHANGE, new Action1<String>() {
            @Override
            public void call(String msg) {
                if (application.mtLocation != null && StringUtils.isNotEmpty(application.mtLocation.getCity(), true)) {
                    if (StringUtils.isNotEmpty(application.mtLocation.getDistrict(), true)) {
                        tv_location.setText(application.mtLocation.getDistrict());
                    } else {
                        tv_location.setText(application.mtLocation.getCity());
                    }
                }
            }
        });
        mRxManager.on(AppConstant.REFRESH_INDEX, new Action1<String>() {
            @Override
            public void call(String msg) {
                GetIndexNav();
            }
        });
        // Like the address listener, but it also reloads the menu, and only when a city is
        // present.
        mRxManager.on(AppConstant.REFRESH_INDEX_ADDRESS, new Action1<String>() {
            @Override
            public void call(String msg) {
                if (application.mtLocation != null && StringUtils.isNotEmpty(application.mtLocation.getCity(), true)) {
                    if (StringUtils.isNotEmpty(application.mtLocation.getDistrict(), true)) {
                        tv_location.setText(application.mtLocation.getDistrict());
                    } else
                    {
                        tv_location.setText(application.mtLocation.getCity());
                    }
                    GetIndexNav();
                }
            }
        });
        ((MainActivity) (getActivity())).getMessageCount();
        GetIndexNav();
        initShareLayout();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.index_fragment;
    }


    /**
     * The binder routes clicks from these four ids here.
     */
    @OnClick({R.id.iv_search, R.id.iv_message, R.id.tv_test, R.id.ll_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                SearchActivity.startAction(getContext());
                break;
            case R.id.iv_message:
                // im_type 2 opens the IM message screen; any other type, or no user, opens the
                // plain message screen.
                if (user != null && user.getIm_type() == 2) {
                    MessageIMActivity.startAction(getContext());
                } else {
                    MessageActivity.startAction(getContext());
                }
                break;
            case R.id.ll_location:
                // When local_open is 0 the city picker is not opened; user is dereferenced without
                // a null check here.
                if (user.getLocal_open() == 0) return;
                CityLocationActivity.startAction(getActivity());
                break;
            case R.id.tv_test:
                GetIndexNav();
                break;

        }
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * The null check covers calls that arrive before initView has looked up iv_message.
     */
    public void refreshMessageCount(int total) {
        if (iv_message != null) {
            if (total > 0) {
                iv_message.showTextBadge(total + "");
            } else {
                iv_message.hiddenBadge();
            }
        }
    }

    public void hideMenu() {
    }

    @Override
    public void returnMessageCount(String strResult) {
        try {
            BaseResult<MessageCount> result = (BaseResult<MessageCount>) JsonUtils.fromJson(strResult, new TypeToken<BaseResult<MessageCount>>() {
            }.getType());
            // For example, sysMessage 2 and all_msg 3 give a badge of "5"; at zero the badge is
            // left as it is. The refreshMessageCount call below then overwrites it with all_msg
            // plus any IM unread count.
            int messgeCount = sysMessage + result.getData().getAll_msg();
            if (messgeCount > 0) {
                iv_message.showTextBadge(messgeCount + "");
            }
            // With version_flag above 0 the cart badge is left to the MESSAGE_COUNT_CHANGE
            // listener, which uses the local cart.
            if (application.getAppInfo().getVersion_flag() > 0) {

            } else {
                if (result.getData().getShopping_cart() > 0) {
                    iv_shoppingcart.showTextBadge(result.getData().getShopping_cart() + "");
                } else {
                    iv_shoppingcart.hiddenBadge();
                }
            }
            application.setMessageCount(result.getData());
            // IM unread messages are added only for im_type 2. For example, all_msg 3 plus 4
            // unread gives a badge of "7".
            int all_im_msg = application.getMessageCount().getAll_msg() + ((user.getIm_type() == 2) ? JMessageClient.getAllUnReadMsgCount() : 0);
            refreshMessageCount(all_im_msg);
            // Other subscribers are told to refresh; any exception above is swallowed, leaving the
            // badges as they were.
            mRxManager.post(AppConstant.NEW_PRODUCT_COUNT_CHANGE, "");
        } catch (Exception e) {

        }

    }

    /**
     * 设置滚动公告
     */
    public void setNotice() {
        // A null or empty notice hides the marquee. An exception, such as missing app info, leaves
        // it unchanged.
        try {
            String notice = application.getAppInfo().getNotice();
            if (notice == null || notice.equals("")) {
                tv_notice.setVisibility(View.GONE);
            } else {
                tv_notice.setText(notice);
                tv_notice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public void showCouponCenter(final ShareURL item) {
        // With a null item the banner is left as it is.
        if (item == null) return;
        ImageLoaderUtils.displayNoPlace(getContext(), iv_copuon_center, item.getCover_image());
        ll_coupon_center.setVisibility(View.VISIBLE);
        iv_copuon_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareInfo = "";
                // Share data is passed to WebActivity as the item's JSON only when share is 1,
                // otherwise as an empty string.
                if (item.getShare() == 1) {
                    shareInfo = JsonUtils.toJson(item);
                }
                WebActivity.startAction(getActivity(), item.getUrl(), item.getTitle(), false, shareInfo);
            }
        });
        iv_close_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the banner; the image's click listener stays attached.
                ll_coupon_center.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps pager and tabs in step both ways: a page swipe selects its tab and a tab tap moves the
     * pager.
     */
    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

        });
    }

    /**
     * The popup is built once, at the end of initView, and must exist before showShareLayout is
     * called.
     */
    private void initShareLayout() {
        final Context mContext = getContext();
        shareView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(mContext, shareView);
        popupShareLayout.setUseRadius(true);
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Each share button sets currentShareType just before sharing, so the value
                    // always matches the button tapped.
                    case R.id.iv_wechat://微信好友
                        currentShareType = 1;
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url, BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.logo_whitebg), share_title_circle);
                        break;
                    case R.id.iv_pyq://微信朋友圈
                        currentShareType = 0;
                        // The moments share also copies the circle title to the clipboard before
                        // sharing.
                        ShareUtil.copyToClipboard(mContext, share_title_circle);
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url, BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.logo_whitebg), share_title_circle);
                        break;
                }
                // tv_cancel matches no case in the switch and only reaches this hide.
                popupShareLayout.hide();
            }
        };
        shareView.findViewById(R.id.ll_download).setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);
        // Kept so that showShareLayout can show the circle title as the popup's description.
        tv_desc = (TextView) shareView.findViewById(R.id.tv_desc);
    }

    private TextView tv_desc;

    public void showShareLayout(String url, String title, String desc, String title_circle) {
        // The stored values are read later by the share click listener when a button is tapped.
        share_url = url;
        share_title = title;
        share_desc = desc;
        share_title_circle = title_circle;
        tv_desc.setText(title_circle);
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }

}
