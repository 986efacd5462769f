/*
 * Connects the shopping cart screen's view and presenter. The presenter covers cloning, listing by
 * page and row count, changing quantity and selection, deleting and emptying the cart, each keyed
 * by user id. Each reply reaches the view as a String.
 */
package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface ShoppingCartContract {
    /**
     * Declares no methods beyond BaseModel.
     */
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

        void returnShoppingCartClone(String result);
        void returnShoppingCartList(String result);
        void returnUpdateShoppingCartQuantity(String result);

        void updateShoppingCartSelect(String result);
        void updateShoppingCartQuantity(String result);
        void returnDelShoppingCart(String result);
        void returnSelectShoppingCart(String result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void createShoppingCartClone(Context context, int user_id);
        public abstract void GetShoppingCartList(Context context, int user_id,int page,int rows);

        public abstract void UpdateShoppingCartQuantity(Context context, int ID, int quantity, int select, int user_id);
        /**
         * ID is a String here and in selectShoppingCart, but an int in UpdateShoppingCartQuantity.
         */
        public abstract void delShoppingCart(Context context, String ID, int user_id,int sendto);

        public abstract void selectShoppingCart(Context context, String ID, int select, int user_id);
        /**
         * Takes no item ID, only the user and the sendto value also passed to delShoppingCart.
         */
        public abstract void emptyShoppingCart(Context context, int user_id,int sendto);


    }
}
