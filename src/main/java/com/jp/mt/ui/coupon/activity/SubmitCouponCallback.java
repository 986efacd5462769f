/*
 * Handles the server reply to a coupon submission on behalf of the activity that made the request.
 * On failure it shows an error toast and stops the activity's progress dialog. On success it stops
 * the dialog, parses the reply and shows either the server's error description or a success toast.
 * Parse errors are only printed.
 */
package com.jp.mt.ui.coupon.activity;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.coupon.bean.CouponParams;

import java.lang.reflect.Type;

import jiguang.chat.utils.ToastUtil;

class SubmitCouponCallback extends ResponseCallback {
  final CreateCouponActivity activity;

  SubmitCouponCallback(final CreateCouponActivity activity, final int type) {
    super(type);
    this.activity = activity;
  }

  @Override
  public void onFailure(int statusCode, String content, Throwable e) {
    activity.showShortToast("提交优惠券失败");
    activity.stopProgressDialog();
  }

  @Override
  public void onSuccess(int statusCode, String content, int Type) {
    try {
      activity.stopProgressDialog();
      Type type = new TypeToken<BaseResult<CouponParams>>() {}.getType();
      BaseResult result = (BaseResult) JsonUtils.fromJson(content, type);
      // A result code below 1 counts as rejection, and the server's own description is shown to
      // the user.
      if (result.getResultCode() < 1) {
        ToastUtil.shortToast(activity.mContext, result.getResultDesc());
      } else {
        ToastUtil.shortToast(activity.mContext, "添加成功");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
