/*
 * Hosts seven bottom tabs, each a fragment created and added hidden in initView, and switches
 * between them by hiding the current one and showing the chosen one. The tab bar is built in code
 * from parallel arrays of titles and icons indexed by tab position. The activity also binds
 * MainService for its lifetime, listens on the bus for requests to jump to home, classify or
 * orders, and refreshes the home message count on resume.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.app.AppConstant;
import com.jp.mt.service.MainService;
import com.jp.mt.ui.main.fragment.BrandFrament;
import com.jp.mt.ui.main.fragment.ClassifyFramentMult;
import com.jp.mt.ui.main.fragment.IndexFragment;
import com.jp.mt.ui.main.fragment.MeFragment;
import com.jp.mt.ui.main.fragment.NewsMainFragment;
import com.jp.mt.ui.main.fragment.ShowTiktokFrament;
import com.jp.mt.ui.order.frament.MyMtOrderFragment;
import com.mt.mmt.R;

import rx.functions.Action1;

/**
 * des:主页：首页、分类、品牌、素材、订单、视频、我的
 */
public class MainActivity extends BaseActivity {
    /**
     * These indexes must match the positions in TAB_TITLES, the icon arrays and createFragment's
     * switch; e.g. 4 is 订单 and MyMtOrderFragment.
     */
    private static final int TAB_INDEX = 0;
    private static final int TAB_CLASSIFY = 1;
    private static final int TAB_ORDER = 4;
    private static final int TAB_VIDEO = 5;

    /**
     * The three arrays are parallel and must keep the same length and order; the view and fragment
     * arrays take their size from TAB_TITLES.
     */
    private static final String[] TAB_TITLES = {"首页", "分类", "品牌", "素材", "订单", "视频", "我的"};
    private static final int[] TAB_ICONS_NORMAL = {R.mipmap.ic_home_normal, R.mipmap.ic_classify_normal, R.mipmap.ic_pp_normal,
            R.mipmap.ic_discover_normal, R.mipmap.ic_order_normal, R.mipmap.ic_video_normal, R.mipmap.ic_me_normal};
    private static final int[] TAB_ICONS_SELECTED = {R.mipmap.ic_home_selected, R.mipmap.ic_classify_selected, R.mipmap.ic_pp_selected,
            R.mipmap.ic_discover_selected, R.mipmap.ic_order_selected, R.mipmap.ic_video_selected, R.mipmap.ic_me_selected};

    private LinearLayout ll_tabs;
    private TextView[] tabViews = new TextView[TAB_TITLES.length];
    private Fragment[] fragments = new Fragment[TAB_TITLES.length];
    /**
     * -1 means no tab has been shown yet, so the first switchTab hides nothing.
     */
    private int currentTab = -1;
    /**
     * Null until the service connects and again after it disconnects, so getMainService can return
     * null.
     */
    private MainService mainService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because MainService is bound in the same process and returns its
            // LocalBinder.
            mainService = ((MainService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mainService = null;
        }
    };

    //启动方法
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        // Every tab is made now, the others hidden: they listen to the bus from the start.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            fragments[i] = createFragment(i);
            // Each fragment is tagged with its title; all seven go into one transaction, which is
            // committed before switchTab queues its own, so the adds run first.
            transaction.add(R.id.fl_body, fragments[i], TAB_TITLES[i]).hide(fragments[i]);
            // A final copy of i for the click listener, since an anonymous class cannot capture
            // the changing loop variable.
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setTextSize(11);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS_NORMAL[i], 0, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            ll_tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
        // commitAllowingStateLoss lets the commit go through even after the state is saved, at the
        // cost of this change possibly not being restored.
        transaction.commitAllowingStateLoss();
        switchTab(TAB_INDEX);

        // BIND_AUTO_CREATE creates the service if it is not running; the binding is released in
        // onDestroy.
        bindService(new Intent(this, MainService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        mRxManager.on(AppConstant.ACTION_TO_Index, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchTab(TAB_INDEX);
            }
        });
        mRxManager.on(AppConstant.ACTION_TO_Classify, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchTab(TAB_CLASSIFY);
            }
        });
        // The pay result's "to orders": the order tab, over whatever screens were opened on top.
        mRxManager.on(AppConstant.ACTION_TO_ORDER_LIST, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchTab(TAB_ORDER);
                // With CLEAR_TOP and SINGLE_TOP the running instance is reused, getting
                // onNewIntent instead of a new onCreate, and the activities above it are finished.
                startActivity(new Intent(MainActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new IndexFragment();
            case 1:
                return new ClassifyFramentMult();
            case 2:
                return new BrandFrament();
            case 3:
                return new NewsMainFragment();
            case 4:
                return new MyMtOrderFragment();
            case 5:
                return new ShowTiktokFrament();
            // Position 6, and any other value not listed, falls to MeFragment.
            default:
                return new MeFragment();
        }
    }

    /**
     * 切换底部标签，离开视频标签时停止播放
     */
    private void switchTab(int position) {
        // Tapping the current tab does nothing, so the video stop and the order refresh below
        // don't repeat.
        if (position == currentTab) {
            return;
        }
        // Checked against the old tab before currentTab changes; e.g. going from 5 to 0 posts the
        // stop, going from 0 to 5 does not.
        if (currentTab == TAB_VIDEO) {
            mRxManager.post(AppConstant.ACTION_STOP_VIDOE, "");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // currentTab is -1 only on the first call, when there is nothing to hide.
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            setTabSelected(currentTab, false);
        }
        transaction.show(fragments[position]).commitAllowingStateLoss();
        // getTabs runs on every move into the order tab, but not on repeat taps of it.
        if (position == TAB_ORDER) {
            ((MyMtOrderFragment) fragments[TAB_ORDER]).getTabs();
        }
        setTabSelected(position, true);
        // Updated last so the checks above still see the previous tab.
        currentTab = position;
    }

    private void setTabSelected(int position, boolean selected) {
        TextView tab = tabViews[position];
        // The icon and the text colour change together, taken from the parallel arrays at the same
        // position.
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? TAB_ICONS_SELECTED[position] : TAB_ICONS_NORMAL[position], 0, 0);
        tab.setTextColor(ContextCompat.getColor(this, selected ? R.color.colorPrimary : android.R.color.darker_gray));
    }

    public MainService getMainService() {
        return mainService;
    }

    /**
     * 刷新首页消息数量
     */
    public void getMessageCount() {
        // instanceof is also false for an empty slot, so no cast is tried on null.
        if (fragments[TAB_INDEX] instanceof IndexFragment) {
            ((IndexFragment) fragments[TAB_INDEX]).getMessageCount(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getView() is null until the home fragment has built its view, so an earlier resume skips
        // the refresh.
        if (fragments[TAB_INDEX] instanceof IndexFragment && fragments[TAB_INDEX].getView() != null) {
            ((IndexFragment) fragments[TAB_INDEX]).setNotice();
            getMessageCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initView.
        unbindService(serviceConnection);
    }
}
