package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.c_2;
import com.jaydenxiao.common.base.d_2;
import com.jaydenxiao.common.base.e_2;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.TempletResult;

import g.a_2;

import java.util.List;

public interface GoodsContract {

    interface Model extends c_2 {

        a_2<TempletResult> getTemplateData(String sort_field, String sort_order, int pageNumber);

    }

    interface View extends e_2 {

        /**
         * Unlike the String-based callbacks in the other contracts, this one receives the product
         * list together with rowCount and sort_order.
         */
        void returnTemplateListData(List<ProductCard> productCardList, int rowCount, String sort_order);
        void returnIndexTopData(String result);
    }

    abstract class Presenter extends d_2<View, Model> {
        public abstract void getTemplateListDataRequest(Context context, int pagentId, int catid, int templetId, int pageIndex, String sort_field, String sort_order);
        /**
         * The name starts with a capital letter; the View answers through returnIndexTopData as a
         * raw String.
         */
        public abstract void GetIndexTop(Context context,int user_id);
    }
}
