/*
 * Shows the detail rows of one shopping-cart entry: title, two prices, cover image, spec text and
 * a quantity picker limited to 1 through the item's stock. Taps on either of two row areas report
 * a goods id through the listener set by setOnItemClickListener, and a step down from 1 reports a
 * delete request. Every text change in the picker writes the new quantity into the item and posts
 * it over an RxManager, together with the parent row position and this row's position. All items
 * share one layout.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import cn.com.bratetec.numpickerview.NumberPickerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.main.viewholder.ShoppingCartListViewHolder;
import com.mt.mmt.R;

import java.util.List;

public class ShoppingCartDetailAdapter extends MultiItemRecyclerViewAdapter<ShoppingCartDetail> {

    private Context mContext;
    private ShoppingCartListViewHolder.OnItemClickListener onItemClickListener;
    public com.jaydenxiao.common.baserx.RxManager mRxManager;

    public static final int TYPE_ITEM = 0;  //普通Item View
    public static final int TYPE_PHOTO_ITEM = 1;

    /**
     * Index of the outer cart row this adapter belongs to; it is the first field of every
     * quantity-change message.
     */
    private int parentPosition = 0;
    /**
     * 0 means no main goods id was given, so clicks fall back to each row's own goods id.
     */
    private int main_goods_id = 0;

    public ShoppingCartDetailAdapter(Context context, List<ShoppingCartDetail> datas, int parentPosition) {
        // Every item reports TYPE_PHOTO_ITEM and getLayoutId ignores the type, so all rows inflate
        // shopping_cart_detail_item.
        super(context, datas, new MultiItemTypeSupport<ShoppingCartDetail>() {
            @Override
            public int getItemViewType(int position, ShoppingCartDetail o) {
                return ShoppingCartDetailAdapter.TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.shopping_cart_detail_item;
            }
        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        mRxManager =  new com.jaydenxiao.common.baserx.RxManager();
    }

    /**
     * 绑定数据
     *
     * @param helper
     */
    private void setItemValues(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper helper, final ShoppingCartDetail msg, final int position) {

        helper.setText(R.id.tv_name, msg.getTitle());
        helper.setText(R.id.tv_price, "" + msg.getUser_price());
        helper.setText(R.id.tv_price_sell, "" + msg.getPrice());
        ImageView icon = helper.getView(R.id.iv_image);
        ImageLoaderUtils.display(mContext, icon, msg.getCover_img());

        helper.setText(R.id.tv_guige, msg.getGoods_spec1() + msg.getGoods_spec2());
        helper.setOnClickListener(R.id.rl_line1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    // The listener field and main_goods_id are read at click time: with
                    // main_goods_id 12 every row reports 12, and with 0 a row whose goods id is 57
                    // reports 57.
                    int goods_id = main_goods_id;
                    if (goods_id == 0) {
                        goods_id = msg.getGoods_id();
                    }
                    onItemClickListener.onViewClick(position, goods_id);
                }
            }
        });

        // Uses the same goods id choice as rl_line1, so both areas report the same position and
        // id.
        helper.setOnClickListener(R.id.rl_line2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    int goods_id = main_goods_id;
                    if (goods_id == 0) {
                        goods_id = msg.getGoods_id();
                    }
                    onItemClickListener.onViewClick(position, goods_id);
                }
            }
        });

        final NumberPickerView npv_number = helper.getView(R.id.npv_number);
        npv_number.setCurrentNum(msg.getQuantity());
        npv_number.setMinValue(1);
        npv_number.setMaxValue(msg.getStock());
        npv_number.setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onNumberChange(int oldVal, int newVal) {

            }

            @Override
            public void onNumberChangeBefore(int oldVal, int newValBefore) {
                // Only the pair oldVal 1 and newValBefore -1 triggers this, and the delete request
                // carries the detail's id from getId, not its goods id.
                if (oldVal == 1 && newValBefore == -1) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDeleteButtonClick(position, msg.getId());
                    }
                }
            }

            @Override
            public void onWarningForInventory(int currInventory) {

            }

            @Override
            public void onWarningMinInput(int inputMaxNum) {

            }

            @Override
            public void onWarningMaxInput(int inputMaxNum) {

            }
        });
        npv_number.setInputTextWatcher(new NumberPickerView.InputTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that does not parse, such as an empty field while typing, leaves quantity
                // at 0, and that 0 is still written to the item and posted.
                int quantity = 0;
                try {
                    quantity = Integer.parseInt(npv_number.getText().toString());
                } catch (Exception ignored) {
                }
                msg.setQuantity(quantity);
                //添加修改事件
                String data = parentPosition + "" + "|" + position + "|" + JsonUtils.toJson(msg);
                mRxManager.post(AppConstant.UPDATE_SHOPPING_CART_QUANTITY, data);
            }
        });
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper helper, ShoppingCartDetail item) {
        // The position is read from the holder at bind time and captured by every listener that
        // setItemValues installs.
        setItemValues(helper, item, getPosition(helper));
    }



    /**
     * Both values are stored together; calling this again replaces the listener and the main goods
     * id for any later click, including clicks on rows already bound.
     */
    public void setOnItemClickListener(ShoppingCartListViewHolder.OnItemClickListener onItemClickListener, int main_goods_id) {
        this.onItemClickListener = onItemClickListener;
        this.main_goods_id = main_goods_id;
    }
}
