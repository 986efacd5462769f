/*
 * Shows the cart lines of an order preview as read-only rows in shopping_order_detail_item: title,
 * member price, sell price, cover image, specs and quantity.
 */
package com.jp.mt.ui.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.mt.mmt.R;

import java.util.List;

public class OrderPreviewDetailAdapter extends MultiItemRecyclerViewAdapter<ShoppingCartDetail> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    private Context mContext;

    private String imgUrlRoot;



    public OrderPreviewDetailAdapter(Context context, List<ShoppingCartDetail> datas) {

        super(context, datas, new MultiItemTypeSupport<ShoppingCartDetail>() {
            @Override
            public int getItemViewType(int position, ShoppingCartDetail item) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    default:
                        return R.layout.shopping_order_detail_item;
                }
            }

        });
        this.mContext = context;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ShoppingCartDetail item) {
        int pos = getPosition(holder);
        setItemValues(holder, item, pos);

    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ShoppingCartDetail data, int position) {

        holder.setText(R.id.tv_name, data.getTitle());
        holder.setText(R.id.tv_price, data.getUser_price() + "");
        holder.setText(R.id.tv_price_sell, data.getPrice() + "");

        ImageView view = (ImageView) holder.getView(R.id.iv_image);

        // Loads the cover image from its URL or path into the row's image view through the shared
        // image loader.
        ImageLoaderUtils.display(mContext, view, data.getCover_img());

        // The two specs are joined with no separator, so Red and L show as RedL.
        holder.setText(R.id.tv_guige, data.getGoods_spec1()+data.getGoods_spec2());

        // Quantity is shown as text only; this row has no control to change it.
        holder.setText(R.id.tv_number, data.getQuantity()+"");

    }

}
