/*
 * Shows the signed-in user's profile page: avatar, name, level, balances, experience bar, invite
 * code and a server-driven menu list, with a fading toolbar and pull-to-refresh. initView reads
 * the current user from the application object, wires the refresh and scroll listeners, fills the
 * views, attaches the menu adapter and requests the menu items. A refresh, or each onResume once a
 * user is known, posts GetUserInfo. A successful reply replaces the application's user, saves it
 * to the local database and sends a Handler message that makes setUserInfo reread the user and
 * redraw. Taps go through onClick and page keys through openAppPage, which open other screens, web
 * pages, or confirmation dialogs for cache cleaning and logout.
 */
package com.jp.mt.ui.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.activity.BrandListActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.coupon.activity.CouponActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.SplashActivity;
import com.jp.mt.ui.main.bean.MeMenuGroup;
import com.jp.mt.ui.main.contract.MeContract;
import com.jp.mt.ui.main.model.MeModel;
import com.jp.mt.ui.main.presenter.MePresenter;
import com.jp.mt.ui.main.widget.SyLinearLayoutManager;
import com.jp.mt.ui.me.activity.AddressListActivity;
import com.jp.mt.ui.me.activity.MeActivity;
import com.jp.mt.ui.me.activity.MyTeamActivity;
import com.jp.mt.ui.me.activity.WxMoneyCodeActivity;
import com.jp.mt.ui.me.adapter.ServerWebGroupAdapter;
import com.jp.mt.ui.zone.activity.YYLListActivity;
import com.jp.mt.util.FileUtils2;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class MeFragment extends BaseFragment<MePresenter, MeModel> implements MeContract.View{
    @Bind(R.id.img_logo)
    ImageView imgLogo;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_vip_level)
    TextView tv_vip_level;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_pre_amount)
    TextView tv_pre_amount;
    @Bind(R.id.tv_tx_amount)
    TextView tv_tx_amount;
    @Bind(R.id.tv_point)
    TextView tv_point;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.buttonBarLayout)
    ButtonBarLayout buttonBar;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.toolbar_avatar)
    ImageView toolbar_avatar;
    @Bind(R.id.pb_exp)
    ProgressBar pb_exp;
    @Bind(R.id.rv_server)
    RecyclerView rv_server;
    @Bind(R.id.tv_user_code)
    TextView tv_user_code;
    @Bind(R.id.iv_vip)
    ImageView iv_vip;
    @Bind(R.id.ll_sales_panel)
    LinearLayout ll_sales_panel;
    @Bind(R.id.ll_cz_amount)
    LinearLayout ll_cz_amount;
    @Bind(R.id.tv_cz_amount)
    TextView tv_cz_amount;

    /**
     * Set in initView. onClick, setUserInfo and the logout dialog read the user and app settings
     * through it.
     */
    private AppApplication application;
    /**
     * Cached copy of the current user, refreshed from the application in setUserInfo and
     * reloadUserInfo. onResume and onRefresh skip the network request while it is null.
     */
    private UserInfo user;
    private int mOffset = 0;
    /**
     * Scroll position clamped to the fade range, from 0 up to maxScroll pixels.
     */
    private int mScrollY = 0;
    private AppDatabaseHelper mSQLHelper;
    private ServerWebGroupAdapter mServerWebGroupAdapter;
    /**
     * Starting list handed to the menu adapter. Later menus reach the adapter through
     * setServerItem's setData call.
     */
    private List<MeMenuGroup> datas = new ArrayList<>();

    /**
     * Reloads the user from the server each time the fragment resumes, but only after initView has
     * set user. The reply redraws the views through the Handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(user!=null) {
            getUserInfoRequest(getContext(), user.getUserId());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.me_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The application must be read first, because the user, the config flag below and the
        // click handlers all come from it.
        application = (AppApplication) getActivity().getApplication();
        mSQLHelper = new AppDatabaseHelper(getContext());
        user = application.getCurrentUser();
        StatusBarUtils.setStatusBarPadding(getContext(), toolbar);
        setView();
        setUserInfo();

        mServerWebGroupAdapter = new ServerWebGroupAdapter(getContext(), datas, this);
        LinearLayoutManager manager = new SyLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_server.setLayoutManager(manager);
        rv_server.setAdapter(mServerWebGroupAdapter);

        getAppWebItem(getContext(),user.getUserId());

        // A config value of 0 hides the sales panel. Any other value leaves the layout's own
        // visibility unchanged.
        if(application.getAppConfig().getOpenMineVipBar()==0){
            ll_sales_panel.setVisibility(View.GONE);
        }

    }

    /**
     * Deletes the app's file root and Glide's disk cache on a new thread, since Glide requires
     * clearDiskCache to run off the main thread.
     */
    private void cleanCache(){
        this.startProgressDialog(getContext().getString(R.string.caching), false);
        new Thread(new Runnable() {
            public void run() {
                FileUtils2.deleteDirectory(AppConstant.fileRootPath);
                Glide.get(getContext()).clearDiskCache();

                try {
                    // The one-second pause keeps the progress dialog up for at least that long
                    // after the deletion finishes.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }).start();
    }

    /**
     * Runs setUserInfo on the looper of the thread that created the fragment, so network callbacks
     * can ask for a redraw by message. The what code is read, but every message does the same full
     * refresh.
     */
    Handler viewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            setUserInfo();
        }
    };

    /**
     * Posts a message carrying the given code to viewHandler; getUserInfoRequest sends 1 after
     * storing a new user.
     */
    public void sendViewCommand(int what){
        Message message = this.viewHandler.obtainMessage();
        message.what = what;
        this.viewHandler.sendMessage(message);
    }


    @Override
    public void reloadUserInfo() {
        user = application.getCurrentUser();
        tv_username.setText(user.getNick_name());
    }

    /**
     * Parses a reply shaped as a BaseResult holding a CommonList of MeMenuGroup and gives its list
     * to the adapter. A null list leaves the current menu in place, and an empty list is still
     * passed on. Any parse error or missing data is printed and otherwise ignored.
     */
    private void setServerItem(String jsonData){
        try{
            BaseResult t = (BaseResult) JsonUtils.fromJson(jsonData,new TypeToken<BaseResult<CommonList<MeMenuGroup>>>(){}.getType());
            if(((CommonList) t.getData()).getList()!=null){
                mServerWebGroupAdapter.setData((List<MeMenuGroup>) ((CommonList) t.getData()).getList());
                if(((CommonList) t.getData()).getList().size()>0){

                }

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Rereads the user from the application and fills every profile view, turning numbers into
     * text by concatenation. For example, exp 40 with next_level_exp 100 shows "40/100" and sets
     * the bar to max 100 and progress 40. An exception, such as a missing user, is printed and
     * leaves the views not yet reached as they were.
     */
    private void setUserInfo(){
        try {
            user = application.getCurrentUser();
            ImageLoaderUtils.displayRound(getContext(), imgLogo, user.getHeadimgurl());
            ImageLoaderUtils.displayRound(getContext(), toolbar_avatar, user.getHeadimgurl());
            tv_username.setText(user.getNick_name());
            tv_vip_level.setText(user.getGroup_name());
            tv_amount.setText("" + user.getAmount());
            tv_pre_amount.setText("" + user.getPer_income());
            tv_tx_amount.setText(""+user.getTx_amount());
            // The deposit row is shown only for a positive amount. For zero or less, its
            // visibility is left as it was, so it is not hidden again once shown.
            if(user.getDeposit_amount()>0){
                tv_cz_amount.setText(""+user.getDeposit_amount());
                ll_cz_amount.setVisibility(View.VISIBLE);
            }
            tv_point.setText("" + user.getExp()+"/"+user.getNext_level_exp());
            pb_exp.setMax(user.getNext_level_exp());
            pb_exp.setProgress(user.getExp());
            tv_user_code.setText(user.getUser_code());
            // Group ids of 2 and above get the member badge; lower ids get the upgrade icon.
            if (user.getGroup_id()>=2){
                iv_vip.setImageResource(R.drawable.ic_m_vipme);
            } else {
                iv_vip.setImageResource(R.drawable.ic_m_tovip2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Installs the pull-to-refresh and scroll listeners, then starts the toolbar background and
     * button bar fully transparent.
     */
    private void setView(){
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // As the header is pulled, the toolbar fades out: percent 0.4 gives alpha 0.6, and
                // any pull at or past 100% gives 0.
                mOffset = offset / 2;
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed by getUserInfoRequest's success and failure
                // callbacks.
                if(user!=null){
                    getUserInfoRequest(getContext(),user.getUserId());
                }

            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Fade range and toolbar visibility cutoff, converted from 170 dp and 30 dp to pixels.
            private int maxScroll = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(170.0F);
            private int threshold = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(30.0F);
            // Primary color with its alpha byte cleared, so the alpha computed from the scroll can
            // be OR-ed into the top 8 bits.
            private int color = ContextCompat.getColor(getContext(), R.color.colorPrimary) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                // The check uses the previous position. Once a scroll has reached maxScroll, later
                // events skip the fade until one leaves lastScrollY below maxScroll again.
                if (lastScrollY < maxScroll) {
                    y = Math.min(maxScroll, y);
                    mScrollY = (y <= maxScroll ? y :maxScroll);
                    // Example: with maxScroll 510 px and y 255, mScrollY is 255, the button bar
                    // alpha is 0.5, and the background alpha byte is 255 * 255 / 510 = 127.
                    buttonBar.setAlpha(1f * mScrollY / maxScroll);
                    // 透明度随滚动距离写入背景色的高 8 位
                    toolbar.setBackgroundColor(((255 * mScrollY / maxScroll) << 24) | color);
                }
                // Visibility also follows the previous position: the toolbar appears only after an
                // earlier event ended past 30 dp.
                if (lastScrollY > threshold) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
                lastScrollY = y;

            }
        });
        buttonBar.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    /**
     * Single handler for the nine views wired in MeFragment$$ViewBinder, chosen by view id.
     */
    @OnClick({R.id.img_logo,R.id.tv_vip_level,R.id.iv_vip,R.id.ll_wallet,R.id.iv_nc,R.id.ll_vip,R.id.tv_copy_user_code,R.id.ll_user_info,R.id.ll_qrcode})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_logo:
                MeActivity.startAction(getContext());
                break;
            case R.id.ll_user_info:
                MeActivity.startAction(getContext());
                break;
            case R.id.tv_vip_level:
            case R.id.iv_vip:
            case R.id.ll_vip:
                // The VIP page opens only when a non-empty URL is configured; otherwise the tap
                // does nothing.
                String vipUrl = application.getAppInfo().getVip_me().getUrl();
                if(vipUrl!=null&&!vipUrl.equals("")) {
                    WebActivity.startAction(getActivity(), vipUrl,application.getAppInfo().getVip_me().getTitle(), false, "");
                }
                break;
            case R.id.ll_wallet:
                // The wallet URL's {uid} placeholder is replaced by the user id, so a user with id
                // 42 gets 42 in that spot.
                String walletUrl = application.getAppInfo().getWallet().getUrl()
                        .replace("{uid}",""+user.getUserId());
                WebActivity.startAction(getActivity(), walletUrl,application.getAppInfo().getWallet().getTitle(), false, "");
                break;
            case R.id.ll_qrcode:
                WxMoneyCodeActivity.startAction(getContext());
                break;
            case R.id.iv_nc:
                String url = application.getAppInfo().getNewcomer().getUrl();
                // The whole newcomer setting is serialized to JSON and passed to WebActivity as
                // its last argument.
                String setting = JsonUtils.toJson(application.getAppInfo().getNewcomer());
                WebActivity.startAction(getActivity(), url,application.getAppInfo().getNewcomer().getTitle(), false, setting);

                break;
            case R.id.tv_copy_user_code:
                // Copies the invite code as currently displayed. The confirmation casts the host
                // to MainActivity, so this fragment must be hosted there.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_user_code.getText());
                ((MainActivity)getActivity()).showTopMsg("邀请码已复制。");
                break;
        }
    }

    /**
     * 根据页面标识打开对应页面
     */
    public void openAppPage(String page){
        // Page keys with no matching case are ignored. ImageCache and Logout show a confirmation
        // dialog instead of opening a screen.
        switch (page){
            case "MRAddressListVC":
                AddressListActivity.startAction(getContext(),0);
                break;
            case "MRMyTeamVC":
                MyTeamActivity.startAction(getContext());
                break;
            case "MRBandListVC":
                BrandListActivity.startAction(getContext());
                break;
            case "ImageCache":
                showCache();
                break;
            case "Logout":
                showLogout();
                break;
            case "MRActListVC":
                YYLListActivity.startAction(getContext());
                break;
            case "MRMYCreateCouponListVC":
                CouponActivity.startAction(getContext());
                break;

        }
    }

    /**
     * Cancel only hides the dialog; confirm hides it and then starts cleanCache.
     */
    public void showCache(){
        LemonHelloInfo dialog = new LemonHelloInfo();
        dialog.setTitle("");
        dialog.setContent("确定要清理图片缓存吗？");
        dialog.setContentFontSize(16);
        dialog.setContentColor(this.getResources().getColor(R.color.gray_font));
        dialog.setWidth(AppConstant.dialogWidth);
        dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("取消", this.getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
            public void onClick(LemonHelloView dialogController, LemonHelloInfo helloDialog, LemonHelloAction dialogButton) {
                dialogController.hide();
            }
        })});
        dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("清理", this.getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
            public void onClick(LemonHelloView dialogController, LemonHelloInfo dialog, LemonHelloAction dialogButton) {
                dialogController.hide();
                cleanCache();

            }
        })});
        dialog.show(getContext());
    }

    /**
     * Shows the app version above the logout question. Confirm clears the saved user in the
     * database with empty values, empties the in-memory user, opens the splash screen and finishes
     * the host activity.
     */
    public void showLogout(){
        LemonHelloInfo dialog = new LemonHelloInfo();
        dialog.setTitle("");
        dialog.setContent("V" + AppConstant.versionName+"\n确定要退出登录吗？");
        dialog.setContentFontSize(16);
        dialog.setContentColor(this.getResources().getColor(R.color.gray_font));
        dialog.setWidth(AppConstant.dialogWidth);
        dialog.setIcon((Bitmap)null);
        dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("取消", this.getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
            public void onClick(LemonHelloView dialogController, LemonHelloInfo helloDialog, LemonHelloAction dialogButton) {
                dialogController.hide();
            }
        })});
        dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("退出", this.getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
            public void onClick(LemonHelloView dialogController, LemonHelloInfo dialog, LemonHelloAction dialogButton) {
                dialogController.hide();
                mSQLHelper.saveUser("","","");
                application.getCurrentUser().emptyUser();
                SplashActivity.startAction(getActivity());
                getActivity().finish();
            }
        })});
        dialog.show(getContext());
    }

    /**
     * Posts GetAppOption with the user id. A successful reply goes to setServerItem, while a
     * failure is ignored and the menu keeps what it last showed.
     */
    public void getAppWebItem(Context cxt,int userId){
        SoapManager manager = SoapManager.getInstance(cxt);
        RequestParams params = new RequestParams();
        params.put("key","YOUR_API_KEY");
        params.put("userId",""+userId);
        manager.post(cxt, "GetAppOption", params, new ResponseCallback(0){
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content, int responseCallbackAction) {
                setServerItem(content);
            }
            @Override
            public void onFailure(int resultcode, String message, Throwable throwable) {
            }
            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Posts GetUserInfo with the user id. A result code of 1 or more counts as success: the new
     * user replaces the application's user and is saved to the database under its openid with the
     * full user as JSON. A view message then triggers setUserInfo.
     */
    public void getUserInfoRequest(Context cxt,int userId){
        SoapManager manager = SoapManager.getInstance(cxt);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId",""+userId);
        manager.post(cxt, "GetUserInfo", params, new ResponseCallback(0){
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content, int responseCallbackAction) {
                try{
                    BaseResult<UserInfo> t = (BaseResult<UserInfo>) JsonUtils.fromJson(content,new TypeToken<BaseResult<UserInfo>>(){}.getType());
                    if (t.getResultCode()>=1){
                        application.setUser(t.getData());
                        mSQLHelper.saveUser(t.getData().getOpenid(),"",JsonUtils.toJson(t.getData()));
                        sendViewCommand(1);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Runs after the try, so the refresh indicator closes after 300 ms even when the
                // reply could not be parsed or reported a failing code.
                refreshLayout.finishRefresh(300);

            }
            @Override
            public void onFailure(int resultcode, String message, Throwable throwable) {
                refreshLayout.finishRefresh(300);
            }
            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * These MeContract.View callbacks are no-ops; the fragment makes its requests through
     * SoapManager directly.
     */
    @Override
    public void returnLoginResult(BaseResult result) {

    }

    @Override
    public void returnRegisterResult(BaseResult userBean) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

}
