/*
 * Groups the view, model and presenter types of the template share screen; BasePresenter's type
 * parameters bind the Presenter to this View and an empty Model. The View gets most results as raw
 * JSON strings, except template content, which arrives as a parsed ProductCard.
 */
package com.jp.mt.ui.template.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.template.bean.ProductCard;

public interface TemplateContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //置顶
        void scrolltoTop();

        void reloadUserInfo(Object userInfo);

        void returnSubmitShareLogsResult(String jsonData);

        void returnSubmitOrderSingleResult(String jsonData, String out_trade_no);

        void returnTemplateData(ProductCard product);

        void returnTemplateList(String jsonData);
    }

    /**
     * An abstract class rather than an interface, since it extends BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //商品的转发模板列表
        public abstract void GetTemplateByGoodsId(Context context, int goodsId, int userId);

        //模板内容
        public abstract void getTemplateRequest(Context context, int templateId, int userId);

        //分享记录
        public abstract void submitShareLogs(Context context, int userId, String title, int goodsId, int templateId, int brandId, int shareType, int shareMode);
    }
}
