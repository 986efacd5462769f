/*
 * Flies a rounded snapshot of a product image from its view to a cart view on a transparent
 * overlay, and in the same call posts an add-to-cart request. startFlyAnimation copies the source
 * view, places the copy on the overlay built in the constructor and runs a combined scale and
 * translate animation. addGoodsToCart then serializes the item and postAddCart sends it.
 * handleCartResponse parses the reply, writes the new count or cart into the application object
 * and posts MESSAGE_COUNT_CHANGE on the shared event bus.
 */
package com.jp.mt.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.bean.ShoppingCartData;
import com.jp.mt.ui.goods.bean.DataAddCart;
import com.jp.mt.ui.goods.bean.DataAddCartDetail;
import com.jp.mt.ui.main.bean.MessageCount;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddToCartAnimator {
	private AppApplication app;
	private Activity activity;
	private Bitmap cartBitmap;
	public RxManager eventBus;

	private ImageView flyImage;
	private ViewGroup rootLayout;
	/**
	 * Side length in pixels of the flying view; the initial 40 is replaced by
	 * DisplayUtil.dip2px(100) in initRootLayout before any layout reads it.
	 */
	private int flyImageSize = 40;
	/**
	 * True from the start of a flight until its onAnimationEnd; while it is set, startFlyAnimation
	 * returns at once, so the cart request of that call is dropped as well.
	 */
	private boolean animating = false;


	public AddToCartAnimator(Activity activity, AppApplication app, RxManager eventBus){
		this.activity = activity;
		this.app = app;
		this.eventBus = eventBus;
		// Adds the overlay to the decor view immediately, so each new instance adds another
		// overlay to the same window.
		initRootLayout();
	}

	private void initRootLayout(){
		rootLayout = null;
		rootLayout = createRootLayout();
		flyImageSize = DisplayUtil.dip2px(100);
	}

	public void startFlyAnimation(final ImageView srcView, View desView, final int goodsId, final int number){
		if(animating){
			return;
		}
		// With a null source there is no flight, but the cart request below is still sent.
		if(srcView != null){
			animating = true;
			int[] startLocation = new int[2];
			srcView.getLocationInWindow(startLocation);
			int[] endLocation = new int[2];
			desView.getLocationInWindow(endLocation);
			flyImage = new ImageView(activity);
			flyImage.setBackgroundResource(R.drawable.bg_oval);
			flyImage.setPadding(4, 4, 4, 4);
			// The drawing cache is enabled only long enough to copy it, and the copy is what gets
			// rounded and shown.
			srcView.setDrawingCacheEnabled(true);
			cartBitmap = Bitmap.createBitmap(srcView.getDrawingCache());
			srcView.setDrawingCacheEnabled(false);
			// A radius of half the width makes a square snapshot round, e.g. 200x200 with radius
			// 100.
			cartBitmap = ImageLoaderUtils.toRoundCorner(cartBitmap, cartBitmap.getWidth()/2);
			flyImage.setImageBitmap(cartBitmap);

			int w = cartBitmap.getWidth();
			int h = cartBitmap.getHeight();
			animateFlyingView(flyImage, startLocation, endLocation, w, h);
		}
		addGoodsToCart(goodsId, number);
	}

	private void animateFlyingView(final View flyingView, final int[] scrPoint, final int[] desPoint, int itemw, int itemh) {
		// Flying views are never removed from the overlay, only set GONE at the end; GONE children
		// take no space in a LinearLayout, so the next view's margins still count from the
		// overlay's top-left corner.
		rootLayout.addView(flyingView);
		layoutFlyingView(rootLayout, flyingView, scrPoint, itemw, itemh);

		Random random = new Random();
		//X座标的偏离值
		int toXDelta = 0 - scrPoint[0] + desPoint[0] - itemw / 2;
		//Y座标的偏离值
		int toYDelta = (desPoint[1] - scrPoint[1]) - itemh / 2;

		//左右方向的动画
		TranslateAnimation traslateAnimationX = null;
		//这里可以自己去替换X轴的插值器
		traslateAnimationX = new TranslateAnimation(0,toXDelta,0,0);
		// Accelerating X against linear Y bends the path into a curve, because the
		// AnimationSet(false) below lets each child keep its own interpolator.
		traslateAnimationX.setInterpolator(new AccelerateInterpolator());
		traslateAnimationX.setRepeatCount(0);
		traslateAnimationX.setFillAfter(true);

		//上下方向的动画
		TranslateAnimation traslateAnimationY = null;
		// Worked offsets: source x 100, cart x 500, snapshot width 80 gives toXDelta -100 + 500 -
		// 40 = 360; source y 300, cart y 1200, height 80 gives toYDelta 900 - 40 = 860.
		traslateAnimationY = new TranslateAnimation(0,0,0,toYDelta);
		traslateAnimationY.setInterpolator(new LinearInterpolator());
		traslateAnimationY.setRepeatCount(0);
		traslateAnimationX.setFillAfter(true);

		//缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.1f, 1,
				0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// setDuration on the set gives all three children 800 ms, and fillAfter false means the
		// view is not held at its end position, where onAnimationEnd hides it anyway.
		final AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(traslateAnimationY);
		set.addAnimation(traslateAnimationX);

		set.setDuration(800);
		flyingView.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				flyingView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				flyingView.setVisibility(View.GONE);
				// Clearing the flag here is what lets the next startFlyAnimation run.
				animating = false;
			}
		});
	}

	//在DecorView上添加透明层，用于承载飞行动画
	private ViewGroup createRootLayout() {

		// The overlay is full-screen and sits on the decor view, so window coordinates from
		// getLocationInWindow can be used as margins directly.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setId(Integer.MAX_VALUE);
		linearLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(linearLayout);
		return linearLayout;
	}

	private View layoutFlyingView(ViewGroup rootView, View divView, int[] scrPoint, int itemw, int itemh) {

		// Centers the flyImageSize square on the snapshot's center: x 100, width 80 and size 300
		// give a left margin of 100 + 40 - 150 = -10.
		int x = scrPoint[0] + itemw / 2 - flyImageSize / 2;
		int y = scrPoint[1] + itemh / 2 - flyImageSize / 2;

		LinearLayout.LayoutParams packageParams = new LinearLayout.LayoutParams(flyImageSize, flyImageSize);
		packageParams.leftMargin = x;
		packageParams.topMargin = y;
		divView.setLayoutParams(packageParams);
		return divView;
	}


	//加入购物车
	public void addGoodsToCart(int goodsId, int num) {
		// The body names the product twice, as main_goods_id and as one detail with the same id
		// and the given quantity; app.getCurrentUser() must return a user here.
		DataAddCart data = new DataAddCart();
		List<DataAddCartDetail> group = new ArrayList<>();
		data.setMain_goods_id(goodsId);

		DataAddCartDetail detail = new DataAddCartDetail();
		detail.setQuantity(num);
		detail.setGoods_id(goodsId);
		group.add(detail);

		data.setGoods(group);
		//发送请求
		postAddCart(activity, app.getCurrentUser().getUserId(), JsonUtils.toJson(data));
	}

	//解析响应数据
	private void handleCartResponse(String result){
		// Any exception while parsing or reading the reply, such as a result without data, is
		// caught here and ends handling without a toast.
		try {
			// Flag 0 expects a message count, other flags the whole cart data; both check
			// resultCode 1.
			if(app.getAppInfo().getVersion_flag() == 0){
				// On resultCode 1 the cart count in the shared MessageCount is updated and
				// MESSAGE_COUNT_CHANGE is posted with an empty payload so subscribers reread it;
				// otherwise the server's resultDesc is shown as a toast.
				BaseResult<MessageCount> data = (BaseResult<MessageCount>) JsonUtils.fromJson(result, new TypeToken<BaseResult<MessageCount>>() {}.getType());
				if(data.getResultCode() == 1){
					app.getMessageCount().setShopping_cart(data.getData().getShopping_cart());
					eventBus.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
				}else{
					ToastUitl.showShort(data.getResultDesc());
				}
			}else{
				BaseResult<ShoppingCartData> data = (BaseResult<ShoppingCartData>) JsonUtils.fromJson(result, new TypeToken<BaseResult<ShoppingCartData>>() {}.getType());
				if(data.getResultCode() == 1){
					// Here the whole ShoppingCartData replaces the one held by the application
					// before the same event is posted.
					app.setShoppingCartData(data.getData());
					eventBus.post(AppConstant.MESSAGE_COUNT_CHANGE, "");
				}else{
					ToastUitl.showShort(data.getResultDesc());
				}
			}
		} catch (Exception e) {
		}
	}

	//添加购物车
	public void postAddCart(Context context, int userId, String goodsInfo) {
		// Flag 0 calls addShoppingCart with key, userId and goodsInfo; any other flag calls
		// addShoppingCartV2 and adds addType 0 and source ANDROID. handleCartResponse reads the
		// same flag to choose the reply type, so the two must agree.
		SoapManager manager = SoapManager.getInstance(context);
		RequestParams params = new RequestParams();
		params.put("key", "YOUR_API_KEY");
		params.put("userId", ""+userId);
		params.put("goodsInfo", ""+goodsInfo);
		String methodName;
		if(app.getAppInfo().getVersion_flag() == 0){
			methodName = ApiConfig.ServiceMethods.addShoppingCart;
		}else{
			methodName = ApiConfig.ServiceMethods.addShoppingCartV2;
			params.put("addType", "0");
			params.put("source", "ANDROID");
		}
		// Only onSuccess acts: the string it receives is passed to handleCartResponse as the JSON
		// reply, and failures reach the user as nothing at all.
		manager.post(context, methodName, params, new ResponseCallback(0) {
			@Override
			public void onSuccess(int statusCode, String headers, int requestCode) {
				handleCartResponse(headers);
			}
			@Override
			public void onFailure(int statusCode, String error_msg, Throwable t) {
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onStart() {
			}
		});
	}


}
