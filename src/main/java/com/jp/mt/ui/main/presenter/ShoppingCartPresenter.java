/*
 * Presenter for the shopping cart. Each request method builds string parameters, posts one SOAP
 * call through SoapManager, and passes the raw response text to the matching view method. The
 * list, quantity update, delete and empty calls switch to a V2 method name from
 * ApiConfig.ServiceMethods and add source=ANDROID when an address version is set; clone and select
 * always use fixed names. Failures stop loading and show a fixed error tip, as does an exception
 * thrown by the view while handling a response. onStart listens on the Rx bus for cart quantity
 * updates.
 */
package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.jp.mt.app.AppConstant;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.ShoppingCartContract;

import rx.functions.Action1;

/**
 * <p>描述：购物车的presenter</p>
 */
public class ShoppingCartPresenter extends ShoppingCartContract.Presenter {

    /**
     * The user id and page number are sent as decimal strings; a page of 2 goes out as "2".
     */
    @Override
    public void GetShoppingCartList(Context activity, int pageIndex, int userId, int addressVersion) {

        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);
        param.put("pageIndex", "" + pageIndex);
        String methodName = "GetShoppingCartList";
        // This check is != 0, whereas the update, delete and empty calls test > 0. So an
        // addressVersion of -1 selects V2 for the list but the old method name in
        // UpdateShoppingCartQuantity.
        if (addressVersion != 0) {
            // Only V2 calls carry the source parameter; the old GetShoppingCartList request sends
            // just the key, user id and page.
            methodName = ApiConfig.ServiceMethods.getShoppingCartListV2;
            param.put("source", "ANDROID");
        }
        soapManager.post(activity, methodName, param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                // On success, loading is stopped before the view handles the data, so the catch
                // below only has to show the tip.
                mView.stopLoading();
                try {
                    mView.returnShoppingCartList(data);
                } catch (Exception ex) {
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });

    }

    /**
     * detailId and quantity are sent as decimal strings; a quantity of 2 becomes "2".
     */
    @Override
    public void UpdateShoppingCartQuantity(Context activity, int userId, int detailId, int quantity,int addressVersion) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);
        param.put("detail_id", "" + detailId);
        param.put("quantity", "" + quantity);

        String methodName = "UpdateShoppingCartQuantity";
        // Only a positive addressVersion picks updateShoppingCartQuantityV2; 0 or any negative
        // value keeps UpdateShoppingCartQuantity.
        if (addressVersion > 0) {
            methodName = ApiConfig.ServiceMethods.updateShoppingCartQuantityV2;
            param.put("source", "ANDROID");
        }
        soapManager.post(activity, methodName, param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                // Here success does not stop loading. stopLoading runs only on failure or when the
                // view method throws.
                try {
                    mView.returnUpdateShoppingCartQuantity(data);
                } catch (Exception ex) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });
    }

    /**
     * Clone has no address-version variant: it always posts CreateShoppingCartClone with just the
     * key and user id.
     */
    @Override
    public void createShoppingCartClone(Context activity, int userId) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);
        soapManager.post(activity, "CreateShoppingCartClone", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    mView.returnShoppingCartClone(data);
                } catch (Exception ex) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });

    }

    @Override
    public void delShoppingCart(Context activity, String ids, int userId,int addressVersion) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);
        // ids goes out as a single string, unchanged, so it must already be in the form the
        // service expects.
        param.put("ids", ids);
        String methodName = "DelShoppingCartByParentId";
        // Only a positive addressVersion switches to delShoppingCartByParentIdV2 and adds the
        // source marker.
        if (addressVersion > 0) {
            methodName = ApiConfig.ServiceMethods.delShoppingCartByParentIdV2;
            param.put("source", "ANDROID");
        }
        soapManager.post(activity, methodName, param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    mView.returnDelShoppingCart(data);
                } catch (Exception ex) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });

    }

    @Override
    public void emptyShoppingCart(Context activity, int userId, int addressVersion) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);

        String methodName = "EmptyShoppingCart";
        // As with delete, only a positive addressVersion selects emptyShoppingCartV2.
        if (addressVersion > 0) {
            methodName = ApiConfig.ServiceMethods.emptyShoppingCartV2;
            param.put("source", "ANDROID");
        }
        soapManager.post(activity, methodName, param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    // Emptying reports through returnDelShoppingCart, the same view method used
                    // for deleting items, so the view handles both replies in one place.
                    mView.returnDelShoppingCart(data);
                } catch (Exception ex) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });

    }

    @Override
    public void onStart() {
        // After the base start, one bus listener is registered for UPDATE_SHOPPING_CART_QUANTITY.
        super.onStart();
        /**
         * RxBus注册购物车数量更新
         */
        mRxManage.on(AppConstant.UPDATE_SHOPPING_CART_QUANTITY, new Action1<String>() {
            @Override
            public void call(String pram) {
                // The listener is typed Action1<String>, and the posted value is passed to the
                // view unchanged.
                mView.updateShoppingCartQuantity(pram);
            }
        });

    }

    /**
     * Select has no address-version variant. ids is passed through unchanged, and selected is sent
     * in decimal form, so 1 becomes "1".
     */
    @Override
    public void selectShoppingCart(Context activity, String ids, int userId, int selected) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + userId);
        param.put("ids", ids);
        param.put("selected", "" + selected);
        soapManager.post(activity, "SelectShoppingCart", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    // As with the other cart calls, success leaves the loading state to the view,
                    // and stopLoading runs here only if the view method throws.
                    mView.returnSelectShoppingCart(data);
                } catch (Exception ex) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

            }
        });
    }
}
