/*
 * Looks up each view the coupon preview screen needs from a source by resource id, casts it into
 * the matching field of the target activity, and wires the add and back views to the target's
 * onClick. bind must run after the layout exists, because every lookup is required and fails if
 * its id is absent. unbind later clears the same fields so the target no longer holds the views.
 * Both methods walk the same field list, so a field added to one belongs in the other.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

/**
 * T is bounded to the preview activity so bind and unbind can write its package-visible view
 * fields directly.
 */
public class CreateCouponPreviewActivity$$ViewBinder<T extends com.jp.mt.ui.coupon.activity
		.CreateCouponPreviewActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of lines finds a view by id and casts it to the field's declared type. The quoted
	 * text only names the field or method in the error raised when the id is missing, so the first
	 * missing id stops binding and the fields after it stay unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// view is reused for every lookup; after each pair it still holds the view just found,
		// which lets the listener lines attach to it.
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time'");
		target.txt_start_time = finder.castView(view, R.id.txt_start_time, "field 'txt_start_time'");
		view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time'");
		target.txt_end_time = finder.castView(view, R.id.txt_end_time, "field 'txt_end_time'");
		view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
		target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
		view = finder.findRequiredView(source, R.id.tv_limit_num, "field 'tv_limit_num'");
		target.tv_limit_num = finder.castView(view, R.id.tv_limit_num, "field 'tv_limit_num'");
		view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
		target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
		view = finder.findRequiredView(source, R.id.tv_plate, "field 'tv_plate'");
		target.tv_plate = finder.castView(view, R.id.tv_plate, "field 'tv_plate'");
		view = finder.findRequiredView(source, R.id.tv_use_goods, "field 'tv_use_goods'");
		target.tv_use_goods = finder.castView(view, R.id.tv_use_goods, "field 'tv_use_goods'");
		view = finder.findRequiredView(source, R.id.tv_use_time, "field 'tv_use_time'");
		target.tv_use_time = finder.castView(view, R.id.tv_use_time, "field 'tv_use_time'");
		view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tv_coupon_title'");
		target.tv_coupon_title = finder.castView(view, R.id.tv_coupon_title, "field 'tv_coupon_title'");
		view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
		target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
		view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
		target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
		view = finder.findRequiredView(source, R.id.tv_use_time_after, "field 'tv_use_time_after'");
		target.tv_use_time_after = finder.castView(view, R.id.tv_use_time_after, "field 'tv_use_time_after'");
		view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
		target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
		view = finder.findRequiredView(source, R.id.tv_min_amount, "field 'tv_min_amount'");
		target.tv_min_amount = finder.castView(view, R.id.tv_min_amount, "field 'tv_min_amount'");
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
		target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
		view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
		target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
		view = finder.findRequiredView(source, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
		target.tv_use_goods_id = finder.castView(view, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
		view = finder.findRequiredView(source, R.id.tv_coupon_content, "field 'tv_coupon_content'");
		target.tv_coupon_content = finder.castView(view, R.id.tv_coupon_content, "field 'tv_coupon_content'");
		view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tv_order_amount'");
		target.tv_order_amount = finder.castView(view, R.id.tv_order_amount, "field 'tv_order_amount'");
		// tv_add is both a bound field and a click source, so its description names both, and the
		// listener below is set on this same view.
		view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
		target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
		// The debouncing listener ignores further clicks on any such listener until the pending
		// one has been handled, so a fast double tap on add does not start two submissions.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
		target.ll_use_goods_value = finder.castView(view, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
		view = finder.findRequiredView(source, R.id.ll_time_fixed, "field 'll_time_fixed'");
		target.ll_time_fixed = finder.castView(view, R.id.ll_time_fixed, "field 'll_time_fixed'");
		// tv_back is looked up only to receive clicks and has no field, so unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Clears every field bind assigned, in the same order; the click listeners attached in bind
	 * are not removed here.
	 */
	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.txt_start_time = null;
		target.txt_end_time = null;
		target.tv_num = null;
		target.tv_limit_num = null;
		target.tv_type = null;
		target.tv_plate = null;
		target.tv_use_goods = null;
		target.tv_use_time = null;
		target.tv_coupon_title = null;
		target.tv_select = null;
		target.iv_image = null;
		target.tv_use_time_after = null;
		target.tv_amount = null;
		target.tv_min_amount = null;
		target.iv_icon = null;
		target.tv_goods_title = null;
		target.tv_use_goods_id = null;
		target.tv_coupon_content = null;
		target.tv_order_amount = null;
		target.tv_add = null;
		target.ll_use_goods_value = null;
		target.ll_time_fixed = null;
	}
}
