/*
 * Shows the SKUs of one order group as rows with member price, sell price, spec title and a
 * quantity picker bounded from 1 to the stock. Quantity edits are written into the ProductSku and
 * reported through OnItemClickListener, together with the group index given at construction
 * (parentPosition) and the row position. A tap on the row reports only the group index. The
 * listener must be set before rows are bound, because the row click is attached only when it is
 * present.
 */
package com.jp.mt.ui.goods.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import cn.com.bratetec.numpickerview.NumberPickerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.mt.mmt.R;

import java.util.List;

public class OrderMutliDetailAdapter extends MultiItemRecyclerViewAdapter<ProductSku> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    private Context mContext;
    private int parentPosition;
    private String imgUrlRoot;

    private OnItemClickListener onItemClickListener;
    public com.jaydenxiao.common.baserx.RxManager mRxManager;

    public OrderMutliDetailAdapter(Context context, List<ProductSku> datas, int parentPosition) {

        super(context, datas, new MultiItemTypeSupport<ProductSku>() {
            @Override
            public int getItemViewType(int position, ProductSku item) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    default:
                        return R.layout.order_mutli_detail_item;
                }
            }

        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        mRxManager = new com.jaydenxiao.common.baserx.RxManager();

    }


    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ProductSku item) {

        int pos = getPosition(holder);
        setItemValues(holder, item, pos);

    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ProductSku data, int position) {


        holder.setText(R.id.tv_price, data.getUser_price() + "");
        holder.setText(R.id.tv_price_sell, data.getPrice() + "");
        holder.setText(R.id.tv_guige, data.getFull_title());
        NumberPickerView npv_number = (NumberPickerView) holder.getView(R.id.npv_number);
        // current quantity, then the lower and upper bounds
        npv_number.setTag(R.id.npv_number, data);
        npv_number.setCurrentNum(data.getQuantity());
        npv_number.setMinValue(1);
        npv_number.setMaxValue(data.getStock());
        npv_number.setInputTextWatcher(new NumberPickerView.InputTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The tag is reset to the bound item on every bind. If this picker view has since
                // been reused for another SKU, the tag no longer matches and the edit is not
                // applied to this item.
                if (npv_number.getTag(R.id.npv_number) != data) {
                    return;
                }
                // Text that is not a number, such as an empty field, yields 0. Typing 3 stores 3
                // in the SKU and reports (parentPosition, position, 3).
                int quantity = 0;
                try {
                    quantity = Integer.parseInt(npv_number.getText().toString());
                } catch (Exception ex) {

                }
                // The item is updated before the listener runs, so the listener already sees the
                // new quantity in the data list.
                data.setQuantity(quantity);
                onItemClickListener.onTextChanged(parentPosition, position, quantity);
            }
        });

        if (onItemClickListener != null) {

            holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // Reports the group index, not the row position.
                    onItemClickListener.onItemClick(view, parentPosition);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * onTextChanged receives the group index, the row index and the new quantity; onItemClick
     * receives the tapped view and the group index.
     */
    public interface OnItemClickListener {

        void onTextChanged(int page, int sub_position, int quantity);

        void onItemClick(View view, int position);

    }


}
