/*
 * Binds order line items to rows of my_order_mt_list_detail_item, filling name, price, product
 * image, the two goods spec values and the quantity from each MyOrderDetail. Every row's tap goes
 * to a no-argument OnViewClickListener callback, so the listener learns that a row was tapped but
 * not which one.
 */
package com.jp.mt.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.order.bean.MyOrderDetail;
import com.mt.mmt.R;

import java.util.List;

public class MyMtOrderDetailAdapter extends MultiItemRecyclerViewAdapter<MyOrderDetail> {
    private String imgUrlRoot;
    private int parentPosition;
    public static final int TYPE_ITEM = 0;//定义item类型作区分
    public static final int TYPE_PHOTO_ITEM = 1;
    public com.jaydenxiao.common.baserx.RxManager mRxManager;
    private Context mContext;
    private OnViewClickListener onViewClickListener;

    public MyMtOrderDetailAdapter(Context context, List<MyOrderDetail> list, int parentPosition) {
        super(context, list, new MultiItemTypeSupport<MyOrderDetail>() {
            @Override
            public int getItemViewType(int position, MyOrderDetail fileBean) {
                // Constant for every item, so only the single layout below is ever inflated.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_order_mt_list_detail_item;
            }
        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        mRxManager = new com.jaydenxiao.common.baserx.RxManager();
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final MyOrderDetail data, int position) {
        holder.setText(R.id.tv_name, data.getTitle());
        // Appending an empty string turns the price into its text form before it reaches setText.
        holder.setText(R.id.tv_price, data.getPrice() + "");
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageLoaderUtils.display(mContext, iv_image, data.getImgUrl());
        holder.setText(R.id.tv_guige, data.getGoods_spec1() + data.getGoods_spec2());
        // Prefixing an empty string makes the quantity text, so a quantity of 3 is passed as the
        // text "3".
        holder.setText(R.id.tv_number, "" + data.getQuantity());
        holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be set after the rows are bound and
                // still receive their taps.
                if (onViewClickListener != null) {
                    onViewClickListener.onMainViewClick();
                }
            }
        });


    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, MyOrderDetail data) {
        // Fills the row from the item, passing the position the base adapter reports for this
        // holder.
        setItemValues(holder, data, getPosition(holder));
    }

    public interface OnViewClickListener {
        void onMainViewClick();
    }
}
