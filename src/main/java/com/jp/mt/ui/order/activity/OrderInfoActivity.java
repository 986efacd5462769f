/*
 * Shows one order's details, fetched by order number for the logged-in user, and offers copy,
 * share, support-chat, after-sale and payment actions. initView reads the order_no extra and sends
 * GetOrderInfo. Its success path, setOderInfo, parses the reply into the shared order field and
 * fills each section; depending on flags it also requests recommended goods and starts a
 * once-a-second payment countdown. Until that parse succeeds, order is null, which is why onClick
 * ignores most taps. The countdown's Timer posts to a main-thread Handler, and it is cancelled
 * when the order expires and again in onDestroy.
 */
package com.jp.mt.ui.order.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.BottomAction;
import com.jp.mt.bean.CommonList;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.adapter.GoodsCodeListAdapter;
import com.jp.mt.ui.goods.adapter.GoodsShopListAdapter;
import com.jp.mt.ui.goods.bean.KfResult;
import com.jp.mt.ui.main.adapter.RecoomendListAdapter;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.order.adapter.MyOrderDetailAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.mt.mmt.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.utils.JGUtils;
import jiguang.chat.utils.ToastUtil;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.toolbar)
	NormalTitleBar toolbar;
	@Bind(R.id.tv_order_status)
	TextView tv_order_status;
	@Bind(R.id.tv_kefu)
	TextView tv_kefu;
	@Bind(R.id.tv_express_name_top)
	TextView tv_express_name_top;
	@Bind(R.id.tv_express_no_top)
	TextView tv_express_no_top;
	@Bind(R.id.iv_brand_image)
	ImageView iv_brand_image;
	@Bind(R.id.tv_brand_name)
	TextView tv_brand_name;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_phone)
	TextView tv_phone;
	@Bind(R.id.tv_address)
	TextView tv_address;
	@Bind(R.id.tv_amount)
	TextView tv_amount;
	@Bind(R.id.tv_express_fee)
	TextView tv_express_fee;
	@Bind(R.id.tv_payment_amount)
	TextView tv_payment_amount;
	@Bind(R.id.tv_order_no)
	TextView tv_order_no;
	@Bind(R.id.tv_order_time)
	TextView tv_order_time;
	@Bind(R.id.tv_pay_type)
	TextView tv_pay_type;
	@Bind(R.id.tv_pay_time)
	TextView tv_pay_time;
	@Bind(R.id.tv_express_name)
	TextView tv_express_name;
	@Bind(R.id.tv_express_no)
	TextView tv_express_no;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.rv_tuijian)
	RecyclerView rv_tuijian;
	@Bind(R.id.ll_menu)
	LinearLayout ll_menu;
	@Bind(R.id.ll_bar)
	LinearLayout ll_bar;
	@Bind(R.id.iv_user_head)
	ImageView iv_user_head;
	@Bind(R.id.tv_user_name)
	TextView tv_user_name;
	@Bind(R.id.tv_message)
	TextView tv_message;
	@Bind(R.id.tv_share_kf)
	TextView tv_share_kf;
	@Bind(R.id.tv_time)
	TextView tv_time;
	@Bind(R.id.ll_shop_use)
	RelativeLayout ll_shop_use;
	@Bind(R.id.shopRecyclerView)
	RecyclerView shopRecyclerView;
	@Bind(R.id.codeRecyclerView)
	RecyclerView codeRecyclerView;
	@Bind(R.id.ll_address)
	LinearLayout ll_address;
	@Bind(R.id.iv_qrcode)
	ImageView iv_qrcode;
	@Bind(R.id.ll_qrcode)
	LinearLayout ll_qrcode;
	@Bind(R.id.tr_coupon)
	TableRow tr_coupon;
	@Bind(R.id.tv_coupon_amount)
	TextView tv_coupon_amount;
	@Bind(R.id.tv_count_down)
	TextView tv_count_down;
	@Bind(R.id.tv_like)
	TextView tv_like;
	@Bind(R.id.ll_menu_pay)
	LinearLayout ll_menu_pay;
	@Bind(R.id.ll_share_bar)
	LinearLayout ll_share_bar;
	@Bind(R.id.ll_show_bar)
	LinearLayout ll_show_bar;
	@Bind(R.id.tv_pay)
	TextView tv_pay;
	@Bind(R.id.tv_share_service)
	TextView tv_share_service;
	@Bind(R.id.tv_shouhou)
	TextView tv_shouhou;
	@Bind(R.id.tv_shouhou_view)
	TextView tv_shouhou_view;

	/**
	 * This list is handed to the recommendation adapter when the adapter is created;
	 * setTuijianList later passes the parsed list to the adapter through setData.
	 */
	private List<RecommendProduct> tj_datas = new ArrayList<>();
	private GoodsShopListAdapter shopListAdapter;
	private GoodsCodeListAdapter codeListAdapter;
	/**
	 * Null until setOderInfo parses a reply, and set to null again if that reply carries no data;
	 * onClick, the countdown handler and getKf all read it.
	 */
	private MyOrder order;
	/**
	 * Set only from the launching intent's "order_no" extra, then reused for the GetKf request and
	 * for the chat intent.
	 */
	private String order_no;
	private RecoomendListAdapter mRecoomendListAdapter;
	private AppApplication application;
	/**
	 * The countdown state: timer is null whenever no countdown runs, which lets cancelTimer be
	 * called any number of times.
	 */
	private Timer timer;
	private Handler mHandler;
	private Message message;

	//计算二维码
	private float density = 0;
	/**
	 * createCode scales IMAGE_HALFWIDTH and QR_WIDTH by density / 3. At density 3.0 they stay 45
	 * and 700 pixels; at density 2.0 they become 30 and 466 (700 * 2 / 3 = 466.67, truncated).
	 */
	private int IMAGE_HALFWIDTH = 45;
	private int QR_WIDTH = 700;

	/**
	 * Builds an intent without the order_no extra; startAction is the variant that supplies it.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, OrderInfoActivity.class);
	}

	@Override
	public int getLayoutId() {
		return R.layout.order_info_activity;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView() {
		application = (AppApplication) getApplication();
		toolbar.setTitleText("订单详情");
		// Null when the activity was started through createIntent, because only startAction puts
		// this extra.
		order_no = getIntent().getStringExtra("order_no");
		StatusBarUtils.setStatusBar(this, null, false);

		// Requires a logged-in user from getCurrentUser(). The whole page is filled only when this
		// request succeeds.
		getOrderInfo(mContext, application.getCurrentUser().getUserId(), order_no);

		// The recommendation grid is set up before any data exists: three columns, with nested
		// scrolling off so the list does not scroll by itself. It stays empty until
		// getTuijianGoods succeeds.
		mRecoomendListAdapter = new RecoomendListAdapter(mContext, tj_datas);
		rv_tuijian.setHasFixedSize(true);
		rv_tuijian.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
		rv_tuijian.setAdapter(mRecoomendListAdapter);
		rv_tuijian.setNestedScrollingEnabled(false);

		//客服是否显示
		if (application.getCurrentUser().getIm_type() == 2) {
			tv_share_kf.setVisibility(View.VISIBLE);
		} else {
			tv_share_kf.setVisibility(View.GONE);
		}

		//助手是否显示
		if (application.getAppInfo().getShow_recommend_goods() == 1) {
			tv_share_service.setVisibility(View.VISIBLE);
		} else {
			tv_share_service.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches the order and hands the raw response to setOderInfo. Failure shows a short message,
	 * and the views keep their layout defaults.
	 */
	public void getOrderInfo(Context ctx, int userId, String order_no) {
		// The reply goes to setOderInfo unparsed; parse failures are caught there, not here.
		SoapManager soapManager = SoapManager.getInstance(ctx);
		RequestParams params = new RequestParams();
		params.put("key", "YOUR_API_KEY");
		params.put("userId", "" + userId);
		params.put("order_no", "" + order_no);
		soapManager.post(ctx, "GetOrderInfo", params, new ResponseCallback(0) {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUitl.showShort("订单加载失败，请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, String content, int id) {
				setOderInfo(content);
			}
		});
	}

	/**
	 * Asks for page 1 of liked products with goods_id 0. A failure is ignored, so the grid simply
	 * stays empty.
	 */
	public void getTuijianGoods(Context context, int userId) {
		SoapManager soapManager = SoapManager.getInstance(context);
		RequestParams params = new RequestParams();
		params.put("key", "YOUR_API_KEY");
		params.put("goods_id", "0");
		params.put("userId","" + userId);
		params.put("pageIndex", "1");
		soapManager.post(context, "GetLikeProductList", params, new ResponseCallback(0) {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onSuccess(int statusCode, String content, int id) {
				setTuijianList(content);
			}
		});
	}

	/**
	 * A malformed reply or a missing data or list object throws inside the try and is only
	 * printed, so the adapter keeps whatever it showed before.
	 */
	private void setTuijianList(String content){
		try {
			BaseResult<CommonList<RecommendProduct>> baseResult = (BaseResult<CommonList<RecommendProduct>>) JsonUtils.fromJson(content, new TypeToken<BaseResult<CommonList<RecommendProduct>>>() {}.getType());
			mRecoomendListAdapter.setData(baseResult.getData().getList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The recommendation request is sent before the order is parsed, so recommendations load even
	 * when the order reply cannot be parsed. Everything after the parse sits in one try: the first
	 * exception, such as a null order or a null order time, skips every later section and leaves
	 * it at its layout defaults.
	 */
	private void setOderInfo(String content) {

		//如果开启推荐列表
		if (application.getAppInfo().getShow_recommend_goods() == 1) {
			tv_like.setVisibility(View.VISIBLE);
			getTuijianGoods(mContext,application.getCurrentUser().getUserId());
		} else {
			tv_like.setVisibility(View.GONE);
		}

		try {
			BaseResult<MyOrder> baseResult = (BaseResult<MyOrder>) JsonUtils.fromJson(content,new TypeToken<BaseResult<MyOrder>>() {}.getType());
			// When the reply has no data this assigns null, and the next dereference throws into
			// the catch below, so order stays null and onClick keeps ignoring the order-dependent
			// buttons.
			order = baseResult.getData();
			//头部状态
			tv_order_status.setText(order.getStatusTitle());
			//物流信息
			if (order.getExpress_name() == null || order.getExpress_name().equals("")) {
				tv_express_name_top.setText("暂无快递信息");
				tv_express_no_top.setText("");
			} else {
				tv_express_name_top.setText(order.getExpress_name());
				tv_express_no_top.setText(order.getExpress_no());
			}

			//品牌信息
			ImageLoaderUtils.display(mContext, iv_brand_image, order.getBrand_icon());
			tv_brand_name.setText(order.getBrand_name());

			//收件人信息
			tv_name.setText(order.getAccept_name());
			tv_phone.setText(order.getAccept_phone());
			tv_address.setText(order.getAccept_address());
			//金额信息
			tv_amount.setText("￥" + order.getGoods_amount());
			tv_express_fee.setText("￥" + order.getExpress_fee());
			tv_payment_amount.setText("￥" + order.getPayable_amount());
			//订单信息
			tv_order_no.setText(order.getOrderNo());
			// Replaces the T between date and time with a space for display. Unlike the payment
			// time just below, the order time is not null-checked, so a null value here aborts the
			// remaining sections.
			tv_order_time.setText(order.getOrder_time().replace("T", " "));
			tv_pay_type.setText(order.getPayment_type());
			if (order.getPayment_time() != null)
				tv_pay_time.setText(order.getPayment_time().replace("T", " "));
			//发货信息
			tv_express_name.setText(order.getExpress_name());
			tv_express_no.setText(order.getExpress_no());
			//买手信息
			tv_message.setText(order.getMessage());
			ImageLoaderUtils.display(mContext, iv_user_head, order.getBuyer_head_img());
			tv_user_name.setText(order.getBuyer_nick_name());

			/* 商品信息 */
			MyOrderDetailAdapter.OnViewClickListener listener = new MyOrderDetailAdapter.OnViewClickListener() {
				@Override
				public void onMainViewClick() {
					GoodsActivity.startAction(mContext, order.getMain_goods_id());
				}
			};

			MyOrderDetailAdapter adapter = new MyOrderDetailAdapter(mContext, order.getDetail(), 0);
			adapter.setOnViewClickListener(listener);
			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			recyclerView.setLayoutManager(manager);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			//底部菜单
			List<BottomAction> action = order.getAction();
			if (action != null && action.size() > 0) {
				ll_menu.setVisibility(View.VISIBLE);
				for (int i = 0; i < action.size(); i++) {
					final String url = action.get(i).getUrl();
					final String title = action.get(i).getTitle();
					ShareURL shareURL = new ShareURL();
					shareURL.setUrl(url);
					shareURL.setTitle(title);
					shareURL.setShare_title(title);
					shareURL.setShare_title_circle(title);
					shareURL.setDesc("");
					shareURL.setCover_image("");
					final String shareContent = JsonUtils.toJson(shareURL);

					TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.buttom_action, null);
					textView.setText(title);
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebActivity.startAction(mContext, url, title, false, shareContent);
						}
					});
					ll_bar.addView(textView);

					// The margin is applied after addView: a view inflated with a null root has no
					// layout params until the LinearLayout gives it default ones, so reading them
					// before adding would yield null. The 12 is in raw pixels.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
					params.setMargins(12, 0, 0, 0);
					textView.setLayoutParams(params);
				}
			} else {
				ll_menu.setVisibility(View.GONE);
			}

			//适用门店
			if (order.getShop_use() == 1) {
				ll_shop_use.setVisibility(View.VISIBLE);
				tv_time.setText(order.getUse_start_time() + " 至 " + order.getUse_end_time());

				//门店信息
				LinearLayoutManager shopManager = new LinearLayoutManager(mContext);
				shopListAdapter = new GoodsShopListAdapter(this, order.getShop_list(), null, this, null);
				shopRecyclerView.setLayoutManager(shopManager);
				shopRecyclerView.setAdapter(shopListAdapter);
				shopListAdapter.notifyDataSetChanged();

				//核销信息
				ll_address.setVisibility(View.GONE);

				// createCode can throw WriterException, which lands in the outer catch and skips
				// the coupon, payment and after-sale sections below.
				if (order.getWrite_off_url() != null && !order.getWrite_off_url().equals("")) {
					Bitmap codeBitmap = createCode(order.getWrite_off_url(),
							BitmapFactory.decodeResource(getResources(), R.mipmap.logo),
							BarcodeFormat.QR_CODE);
					iv_qrcode.setImageBitmap(codeBitmap);
				}

				LinearLayoutManager codeManager = new LinearLayoutManager(mContext);
				codeListAdapter = new GoodsCodeListAdapter(this, order.getCode_list());
				codeRecyclerView.setLayoutManager(codeManager);
				codeRecyclerView.setAdapter(codeListAdapter);
				codeListAdapter.notifyDataSetChanged();

				if (order.getOrder_owner() == 1) {
					ll_qrcode.setVisibility(View.VISIBLE);
				}
			}

			// The coupon row is shown only for a positive amount; otherwise it keeps its layout
			// visibility.
			if (order.getCoupon_amount() > 0) {
				tr_coupon.setVisibility(View.VISIBLE);
				tv_coupon_amount.setText("-￥" + MoneyUtils.format(order.getCoupon_amount()));
			}

			//待付款增加倒计时
			if (order.getStatus() == 0) {
				tv_count_down.setVisibility(View.VISIBLE);
				ll_menu_pay.setVisibility(View.VISIBLE);
				ll_share_bar.setVisibility(View.GONE);
				ll_show_bar.setVisibility(View.GONE);
				ll_menu.setVisibility(View.INVISIBLE);

				if(application.getAppInfo().getVersion_flag() == 1) {
					createTimer();
				}
			}

			// Set for every order, but the pay bar holding tv_pay is shown only by the status-0
			// branch above; the order number is passed twice, and the payable amount is passed as
			// text.
			tv_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PayActivity.startAction(mContext, "1", order.getOrderNo(), "" + order.getPayable_amount(), order.getOrderNo());
				}
			});

			//售后状态
			switch (order.getAs_status()) {
				case 1:
					tv_shouhou.setVisibility(View.VISIBLE);
					break;
				case 2:
					tv_shouhou_view.setVisibility(View.VISIBLE);
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startAction(Context mContext, String order_no) {
		Intent intent = new Intent(mContext, OrderInfoActivity.class);
		intent.putExtra("order_no", order_no);
		mContext.startActivity(intent);
	}

	@Override
	@OnClick({R.id.tv_back, R.id.tv_kefu, R.id.ll_kuaidi, R.id.tv_copy_order_no, R.id.tv_copy_express_no, R.id.tv_copy_address, R.id.tv_share_kf, R.id.tv_share_service,R.id.tv_shouhou, R.id.tv_shouhou_view, R.id.tv_share_drying_order})
	public void onClick(View view) {
		// Back and support must work before the order has loaded; every other case dereferences
		// order, so those taps are dropped while it is null.
		if (order == null && view.getId() != R.id.tv_back && view.getId() != R.id.tv_kefu) {
			return;
		}
		switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.ll_kuaidi:
				ShareURL shareURL = new ShareURL();
				shareURL.setTitle("物流查看");
				shareURL.setShare_title("物流查看");
				shareURL.setDesc("");
				shareURL.setCover_image("");
				shareURL.setUrl(order.getExpress_url());

				// The express url goes both into the shared payload and as the page to open; a
				// null url is passed through unchanged.
				WebActivity.startAction(mContext, order.getExpress_url(), "查看物流", false, JsonUtils.toJson(shareURL));
				break;
			case R.id.tv_copy_express_no:
				copyDoc();
				ShareUtil.showGoWechatDialog(mContext,"快递单号已复制，\n是否前往微信发送给好友？");
				break;
			case R.id.tv_copy_order_no:
				copyOrderNO();
				ShareUtil.showGoWechatDialog(mContext,"订单编号已复制，\n是否前往微信发送给好友？");
				break;
			case R.id.tv_copy_address:
				copyAddress();
				ToastUitl.showShort("收件人信息已复制");
				break;
			// im_type 0 opens the user's IM url in WebActivity, 1 launches the mini program with
			// goodsId 0, and 2 opens the in-app IM chat; any other value does nothing.
			case R.id.tv_kefu:
				int service_type = application.getCurrentUser().getIm_type();
				switch (service_type){
					case 0:
						WebActivity.startAction(mContext,application.getCurrentUser().getIm_url(),"客服",false,"");
						break;
					case 1:
						toMini(0);
						break;
					case 2:
						openJGKF();
						break;
				}

				break;
			case R.id.tv_shouhou:
				// The after-sale flow receives the whole order serialized to JSON rather than just
				// its number.
				AsTypeSelectActivity.startAction(mContext, JsonUtils.toJson(order));
				break;
			case R.id.tv_shouhou_view:
				AsInfoActivity.startAction(mContext, order.getOrderNo());
				break;
			case R.id.tv_share_drying_order:
				OrderDryingActivity.startAction(mContext, order_no, order.getDrying_order_url());
				break;
			// Both share cases send the same title, description and logo; they differ only in the
			// url, kf_person_url here and kf_url below.
			case R.id.tv_share_kf:
				Bitmap logoKf = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg);
				ShareUtils.shareWeb(1,order.getKf_title(),order.getKf_desc(),order.getKf_person_url(),logoKf,order.getKf_desc());
				break;
			case R.id.tv_share_service:
				Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg);
				ShareUtils.shareWeb(1,order.getKf_title(),order.getKf_desc(),order.getKf_url(),logo,order.getKf_desc());
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	//启动指定包名的程序
	public void launchApp(String packageName) {
		// getLaunchIntentForPackage is used so an empty or unknown package name does nothing
		// instead of throwing.
		if (packageName != null && !packageName.equals("")) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
			// null when the app is not installed
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Shows a two-button dialog: the first button only closes it, and the second also launches the
	 * com.tencent.mm package through launchApp.
	 */
	public void showMsg(String hintMsg){
		LemonHelloInfo dialog = new LemonHelloInfo();

		dialog.setTitle("温馨提示");
		dialog.setContent(hintMsg);
		dialog.setContentFontSize(14);
		dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("取消", ContextCompat.getColor(mContext, R.color.gray_text), new LemonHelloActionDelegate() {
			@Override
			public void onClick(LemonHelloView dialogController, LemonHelloInfo helloDialog, LemonHelloAction viewHolder) {
				dialogController.hide();
			}
		})});

		dialog.addAction(new LemonHelloAction[]{new LemonHelloAction("前往微信", Color.RED, new LemonHelloActionDelegate() {
			@Override
			public void onClick(LemonHelloView dialogController, LemonHelloInfo helloDialog, LemonHelloAction viewHolder) {
				dialogController.hide();
				launchApp("com.tencent.mm");
			}
		})});

		dialog.show(this);
	}

	private void requestPermissions(){
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
	}

	/**
	 * Returns true when a request is needed: only above API 22, where runtime permissions apply,
	 * and only while CALL_PHONE is not granted. On API 22 and below it always returns false, so
	 * callShop dials at once.
	 */
	private boolean checkPermissions(){
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED);
	}

	private void call(String phone){
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call by
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void copyAddress(){
		// Copies name, phone and address joined by commas, e.g. "A,123,B".
		String msg = order.getAccept_name() + "," + order.getAccept_phone() + "," + order.getAccept_address();

		ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);

		cmb.setText(msg);

	}

	private void copyOrderNO(){
		String msg = order.getOrderNo();

		ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);

		cmb.setText(msg);
	}

	private void copyDoc(){
		// Copies the express company name and tracking number separated by a space.
		String msg = order.getExpress_name() + " " + order.getExpress_no();

		ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);

		cmb.setText(msg);
	}

	private void toMini(int goodsId){
		String APP_ID = ApiConfig.wxAppId; //填应用AppId

		IWXAPI api = WXAPIFactory.createWXAPI(mContext,APP_ID);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = ApiConfig.wxOriginalId;
		// The mini program path carries the current user id as salesId along with goodsId, which
		// is always 0 from onClick. A miniprogramType of 0 is the SDK's release type.
		req.path = "pages/customerService/index/index?salesId=" + application.getCurrentUser().getUserId() + "&goodsId=" + goodsId;
		req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}

	//计算二维码
	public Bitmap createCode(String str, Bitmap logoBitmap, BarcodeFormat codeType) throws WriterException {
		// Scales the logo to a square of 2 * IMAGE_HALFWIDTH pixels and encodes str as UTF-8,
		// asking for QR version 7. It then overlays the logo in the center and paints set modules
		// black; every other pixel stays 0, which is transparent in ARGB_8888. With a 700-wide
		// matrix and a half-width of 45, halfW is 350, so x runs from 306 to 394 and reads logo
		// columns 1 to 89 of the 90-pixel logo.
		density = getResources().getDisplayMetrics().density;

		LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)iv_qrcode.getLayoutParams();
		IMAGE_HALFWIDTH = (int) (IMAGE_HALFWIDTH * density / 3);
		QR_WIDTH = (int) (QR_WIDTH * density / 3);

		float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
		float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(sx, sy);
		// 设置缩放矩阵

		logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
				logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, false);

		MultiFormatWriter writer = new MultiFormatWriter();
		Bitmap bitmap = null;

		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符编码
		hst.put(EncodeHintType.QR_VERSION, "7");
		BitMatrix matrix2 = writer.encode(str, codeType, QR_WIDTH, QR_WIDTH, hst);
		// Width and height come from the returned matrix rather than QR_WIDTH, so the pixel array
		// always matches what was encoded.
		int width = matrix2.getWidth();
		int height = matrix2.getHeight();
		int halfW = width / 2;
		int halfH = height / 2;

		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {

				if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
						&& y > halfH - IMAGE_HALFWIDTH
						&& y < halfH + IMAGE_HALFWIDTH) {
					pixels[y * width + x] = logoBitmap.getPixel(x - halfW
							+ IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
				} else {
					if (matrix2.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}

			}
		}

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Clears the field after cancelling so that a second call, such as from onDestroy after
	 * expiry, does nothing.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void createTimer() {
		// The Handler is bound to the main looper because TimerTask.run executes on the Timer's
		// own thread, while the countdown text and pay bar may be changed only on the UI thread.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// Elements 1 to 3 of the difference are shown, zero-padded, as three
						// fields; the order is treated as expired only when all four elements,
						// index 0 included, are zero.
						long [] time = TimeUtil.timeDiffPart(order.getLimitPayTime());
						String t0 = fillTimeZero(time[1]);
						String t1 = fillTimeZero(time[2]);
						String t2 = fillTimeZero(time[3]);
						tv_count_down.setText("剩余支付时间 " + t0 + ":" + t1 + ":" + t2);
						if (time[0] == 0 && time[1] == 0 && time[2] == 0 && time[3] == 0) {
							ll_menu_pay.setVisibility(View.GONE);
							tv_count_down.setText("订单已失效");
							cancelTimer();
						} else {
							ll_menu_pay.setVisibility(View.VISIBLE);
						}
						break;
				}
			}
		};

		timer = new Timer();
		// The first tick fires at once and then every 1000 ms, so the text appears as soon as the
		// countdown starts.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					message = mHandler.obtainMessage(1);
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0, 1000);
	}

	/**
	 * Pads single digits, e.g. 7 becomes "07", while 42 stays "42".
	 */
	private String fillTimeZero(long time) {
		String t = "" + time;
		if (time < 10) {
			t = "0" + time;
		}
		return t;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling here stops further ticks after the activity is gone; the order-expiry path in
		// the handler also cancels.
		cancelTimer();
	}

	private void openJGKF(){
		// If the IM session is already online, the support agent is requested directly; otherwise
		// the app logs in first and requests the agent only on success. The progress dialog is
		// closed in both login callbacks.
		if(JGUtils.checkOnline()){
			getKf();
		}else {
			startProgressDialog("正在连接客服...");
			// The user's own IM account, as the other chat screens log in.
			String userName = application.getCurrentUser().getIm_account();
			String pwd = application.getCurrentUser().getIm_pwd();
			JGUtils.loginJGIM(userName, pwd, new JGUtils.JGLoginListener() {
				@Override
				public void onLoginFail() {
					stopProgressDialog();
					ToastUtil.shortToast(mContext,"连接客服失败，请重新打开APP");
				}

				@Override
				public void onLoginSuccess() {
					stopProgressDialog();
					getKf();
				}
			});
		}
	}

	private void getKf(){
		// Requests a support agent for this order, with stype "order" and goods_id 0. The chat
		// opens only if both the reply and a loaded order with at least one detail item are
		// available; otherwise it returns silently.
		SoapManager soapManager = SoapManager.getInstance(mContext);
		RequestParams params = new RequestParams();
		params.put("key", "YOUR_API_KEY");
		params.put("userId", "" + application.getCurrentUser().getUserId());
		params.put("reply_id", "0");
		params.put("stype", "order");
		params.put("goods_id", "0");
		params.put("order_no", "" + order_no);
		params.put("kf_id", "");
		params.put("kf_name", "");
		soapManager.post(mContext, "GetKf", params, new ResponseCallback(0) {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content, int id) {
				BaseResult<KfResult> result = (BaseResult<KfResult>) JsonUtils.fromJson(content,new TypeToken<BaseResult<KfResult>>() {}.getType());
				// This parse is outside any try block.
				if (result == null || result.getData() == null || order == null
						|| order.getDetail() == null || order.getDetail().isEmpty()) {
					return;
				}
				String kf_id = result.getData().getKf_id();

				//建立会话
				Intent intent = new Intent();
				intent.putExtra("conv_title",result.getData().getKf_name());
				intent.putExtra("targetId",kf_id);
				intent.putExtra("targetAppKey",ApiConfig.appSecret);
				intent.putExtra("viewSource","order");
				// The chat receives an order summary built from the first detail item. For
				// example, goods_count 3 and payable_amount 59.9 give the subtitle
				// "共3件商品：合计￥59.9".
				intent.putExtra("goods_id","" + order.getMain_goods_id());
				intent.putExtra("orderNo",order_no);
				intent.putExtra("title",order.getDetail().get(0).getTitle());
				intent.putExtra("subTitle","共" + order.getGoods_count() + "件商品：合计￥" + order.getPayable_amount());
				intent.putExtra("tip","你可能想咨询该订单");
				intent.putExtra("price","" + order.getPayable_amount());
				intent.putExtra("createTime","" + order.getOrder_time());
				intent.putExtra("cover_img",order.getDetail().get(0).getImgUrl());
				intent.putExtra("logs_id",result.getData().getLogs_id());
				intent.setClass(OrderInfoActivity.this, ChatActivity.class);
				startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}
		});
	}

	public void callShop(String telNum){

		// Asks for CALL_PHONE when checkPermissions says it is missing, without dialing
		// afterwards; a further tap is needed once it has been granted.
		if (checkPermissions()){
			requestPermissions();
		}else {
			call(telNum);
		}
	}
}
