/*
 * Lists a product's SKUs in a vertical RecyclerView. Each row shows the title, prices, stock and
 * savings, plus a number picker for the quantity to buy. newInstance puts the SKU list, a position
 * and a display flag into the arguments, and initView reads them back. When the user edits a row's
 * picker, that row's quantity is written into the shared listSku, setNumMsg recomputes the total
 * over all SKUs, and the host is told through OnInputNumberListener. resetData replaces the list
 * and builds a fresh adapter for it.
 */
package com.jp.mt.ui.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import cn.com.bratetec.numpickerview.NumberPickerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.base.BaseFragment;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.mt.mmt.R;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格-Fragment
 */
public class GoodsSkuFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private SkuAdapter mSkuAdapter;
    private java.util.List<ProductSku> listSku;
    /**
     * Passed unchanged to onChangeTotal. When showNum is 0, it also decides whether row 0 starts
     * at quantity 1.
     */
    private int sku_position = 0;
    private int total = 0;// 所有属性的购买数量
    protected AppApplication application; // 全局应用实例
    private int showNum = 0; // 0 不显示已选择的数据 1：显示

    private OnInputNumberListener mOnInputNumberListener; // 数量变更接口


    public GoodsSkuFragment() {
    }


    /**
     * The cast requires the List implementation passed in to be Serializable; any other list
     * throws ClassCastException here.
     */
    public static GoodsSkuFragment newInstance(List<ProductSku> listSku, int sku_position, int showNum) {
        GoodsSkuFragment fragment = new GoodsSkuFragment();
        Bundle args = new Bundle();
        args.putSerializable("listSku", (Serializable) listSku);
        args.putInt("position", sku_position);
        args.putInt("showNum", showNum);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        sku_position = getArguments().getInt("position");
        showNum = getArguments().getInt("showNum");
        // Unchecked cast back to the list stored by newInstance. The adapter and its text watchers
        // write quantities into this same list.
        listSku = (List<ProductSku>) getArguments().getSerializable("listSku");
        mSkuAdapter = new SkuAdapter(getContext(), listSku);
        // 设置RecyclerView管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // 设置适配器
        recyclerView.setAdapter(mSkuAdapter);
    }


    /**
     * 刷新列表显示
     */
    public void resetData(List<ProductSku> listSku) {
        this.listSku = listSku;
        // A new adapter is built on the new list, so every row is bound again from it and the old
        // adapter's list is no longer touched.
        mSkuAdapter = new SkuAdapter(getContext(), listSku);
        recyclerView.setAdapter(mSkuAdapter);
        mSkuAdapter.notifyDataSetChanged();
    }


    /**
     * 统计所有规格的购买数量
     */
    public void setNumMsg() {
        // Reset before summing so repeated calls do not accumulate. For example, quantities 1, 0
        // and 3 give a total of 4, and an empty list gives 0.
        total = 0;
        for (int i = 0; i < listSku.size(); i++) {
            total += listSku.get(i).getQuantity();
        }
    }


    /**
     * 加购数量变更接口
     */
    public void setOnInputNumberListener(OnInputNumberListener mOnInputNumberListener) {
        this.mOnInputNumberListener = mOnInputNumberListener;
    }


    /**
     * 显示商品的sku属性
     */
    public class SkuAdapter extends MultiItemRecyclerViewAdapter<ProductSku> {

        public static final int TYPE_ITEM = 0x0;
        public static final int TYPE_PHOTO_ITEM = 0x1;

        private boolean binding = false; // 绑定数据时忽略数字变更

        public SkuAdapter(Context context, List<ProductSku> datas) {
            super(context, datas, new MultiItemTypeSupport<ProductSku>() {
                @Override
                public int getItemViewType(int position, ProductSku productSku) {
                    // Every row reports the same type and therefore uses the single layout below.
                    return 1;
                }

                @Override
                public int getLayoutId(int itemType) {
                    return R.layout.sku_select_item;
                }
            });
        }


        /**
         * 设置每一项的显示数据
         */
        private void setItemValues(final ViewHolderHelper holder, final ProductSku productSku, final int position) {
            holder.setText(R.id.tv_title, productSku.getTitle()); // 规格
            holder.setText(R.id.tv_price, productSku.getUser_price() + ""); // 会员价格
            holder.setText(R.id.tv_price_sell, productSku.getPrice() + ""); // 市场价格
            holder.setText(R.id.tv_stock, "库存:" + productSku.getStock());

            if (productSku.getIncome() > 0) { // 显示省了多少钱
                holder.setText(R.id.tv_income, "省:￥" + productSku.getIncome());
                holder.setVisible(R.id.tv_income, true);
            } else {
                holder.setVisible(R.id.tv_income, false);
            }

            NumberPickerView npv = (NumberPickerView) holder.getView(R.id.npv_number);

            // The picker's range runs from 0 up to this SKU's stock.
            npv.setMaxValue(productSku.getStock());
            npv.setMinValue(0);
            // While this flag is set, the watcher's afterTextChanged returns early, so the preset
            // number is neither written to listSku nor reported to the host.
            binding = true;
            // With showNum 1, the quantities saved in listSku are shown. Otherwise row 0 starts at
            // 1 only when sku_position is 0, and every other row starts at 0; listSku itself is
            // left unchanged.
            if (showNum == 1) {
                npv.setCurrentNum(productSku.getQuantity());
            } else {
                if (position == 0 && sku_position == 0) // 默认第一个默认
                    npv.setCurrentNum(1);
                else
                    npv.setCurrentNum(0);
            }
            binding = false;

            // 数字变更监听事件
            npv.setInputTextWatcher(new NumberPickerView.InputTextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int after, int count) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (binding) {
                        return;
                    }
                    // Text that does not parse as an integer, such as an empty field, counts as 0.
                    int count = 0;
                    try {
                        count = Integer.parseInt(npv.getText().toString());
                    } catch (Exception e) {

                    }

                    // Uses the adapter position captured when the row was bound. The quantity is
                    // stored first, so that the sum computed next already includes it.
                    listSku.get(position).setQuantity(count);
                    setNumMsg();

                    if (mOnInputNumberListener != null) {
                        mOnInputNumberListener.onChangeTotal(sku_position, total);
                    }
                }
            });
        }


        @Override
        public void convert(ViewHolderHelper holder, ProductSku productSku) {
            // Resolves the row index from the holder so the text watcher knows which listSku entry
            // to update.
            int position = getPosition(holder);
            setItemValues(holder, productSku, position);
        }

    }


    /**
     * 商品属性数量
     */
    public interface OnInputNumberListener {
        void onChangeTotal(int sku_position, int total);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.goods_sku_fragment;
    }

    @Override
    public void initPresenter() {

    }

}
