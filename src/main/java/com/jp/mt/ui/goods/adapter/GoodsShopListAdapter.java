/*
 * Lists shops as rows with name and address. Tapping a row's image passes that shop's phone number
 * to callShop on the host screen. The adapter can serve three hosts: a goods intro fragment, an
 * order info activity and a shop use order activity. It calls callShop on every one that was
 * passed in non-null.
 */
package com.jp.mt.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.goods.bean.ShopInfo;
import com.jp.mt.ui.goods.fragment.GoodsIntroFragment;
import com.jp.mt.ui.main.activity.ShopUseOrderActivity;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.mt.mmt.R;

import java.util.List;

public class GoodsShopListAdapter extends MultiItemRecyclerViewAdapter<ShopInfo> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    private Context mContext;
    private int parentPosition;
    private String imgUrlRoot;

    public com.jaydenxiao.common.baserx.RxManager mRxManager;
    private int main_goods_id;

    private GoodsIntroFragment fragment;
    private OrderInfoActivity activity;
    private ShopUseOrderActivity activity2;

    public GoodsShopListAdapter(Context context, List<ShopInfo> datas, GoodsIntroFragment fragment,
                                OrderInfoActivity activity,ShopUseOrderActivity activity2) {

        super(context, datas, new MultiItemTypeSupport<ShopInfo>() {
            @Override
            public int getItemViewType(int position, ShopInfo item) {
                // There is only one view type, so the default layout is always used.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    default:
                        return R.layout.goods_shop_list_item;
                }
            }

        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        // Each adapter creates its own RxManager and exposes it as a public field.
        mRxManager = new com.jaydenxiao.common.baserx.RxManager();
        this.fragment = fragment;
        this.activity = activity;
        this.activity2 = activity2;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ShopInfo item) {
        int pos = getPosition(holder);
        setItemValues(holder, item, pos);

    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ShopInfo data, int position) {


        holder.setText(R.id.tv_name, data.getShop_name());
        // Appending an empty string turns a null address into the text null instead of passing
        // null to setText.
        holder.setText(R.id.tv_address, data.getShop_address() + "");
        holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three checks are independent, so if more than one host is non-null, each of
                // them receives the call.
                if (fragment != null) {
                    fragment.callShop(data.getShop_phone());
                }
                if (activity != null) {
                    activity.callShop(data.getShop_phone());
                }
                if (activity2 != null) {
                    activity2.callShop(data.getShop_phone());
                }
            }


        });
    }


}
