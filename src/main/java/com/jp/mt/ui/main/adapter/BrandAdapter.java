/*
 * Shows brand tabs in a RecyclerView, with every row built from brand_tab_item. Each row gets a
 * count badge taken from the application's shopping cart, and one row is marked as selected.
 * convert reads the row position and passes it to setItemValues, which fills the text, sets the
 * badges, shows tv_select only on the selected row and wires the title click. The click handler
 * and selectPosition share selectedPosition and lastSelectedPosition, and they rebind the old and
 * new rows so that only one row shows tv_select.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.brand.bean.Brand;
import com.mt.mmt.R;

import java.util.List;

public class BrandAdapter extends MultiItemRecyclerViewAdapter<Brand> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    /**
     * Starts at 0, so the first row is selected before any click.
     */
    private int selectedPosition = 0;// 选中的位置
    private int lastSelectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    private AppApplication appApplication;

    public BrandAdapter(Context context, List<Brand> list) {
        super(context, list, new MultiItemTypeSupport<Brand>() {
            @Override
            public int getItemViewType(int position, Brand brand) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.brand_tab_item;
            }
        });
        // The cast gives access to the cart data. It throws ClassCastException if the context's
        // application is not an AppApplication.
        appApplication =(AppApplication) context.getApplicationContext();
    }

    private void setItemValues(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final Brand brand, final int position) {
        BGABadgeTextView tvTitle = holder.getView(R.id.tv_title);
        BGABadgeTextView tvSelect = holder.getView(R.id.tv_select);
        holder.setText(R.id.tv_title, brand.getBrand_name());
        holder.setText(R.id.tv_select, brand.getBrand_name());
        // Badges are cleared first so that a recycled row never keeps a count left over from the
        // brand it showed before.
        tvTitle.hiddenBadge();
        tvSelect.hiddenBadge();
        if(appApplication.getShoppingCartData() != null && appApplication.getShoppingCartData().getListBrand() != null){
            // brandId is turned into a string before the compare, so brandId 12 becomes "12" and
            // matches a brand_id of "12". If several cart entries match, the last one decides the
            // badge.
            for(int i=0;i<appApplication.getShoppingCartData().getListBrand().size();i++){
                //找到当前所属品牌
                if(brand.getBrand_id().equals(appApplication.getShoppingCartData().getListBrand().get(i).getBrandId()+"")){
                    //当前品牌 商品总数大于0
                    if(appApplication.getShoppingCartData().getListBrand().get(i).getGoodsCount()>0){
                        tvTitle.showTextBadge(appApplication.getShoppingCartData().getListBrand().get(i).getGoodsCount()+"");
                        tvSelect.showTextBadge(appApplication.getShoppingCartData().getListBrand().get(i).getGoodsCount()+"");
                    }else {
                        tvTitle.hiddenBadge();
                        tvSelect.hiddenBadge();
                    }
                }
            }
        }
        // OnItemSelect fires every time the selected row is bound, not only after a click.
        if (selectedPosition == position) {
            holder.setVisible(R.id.tv_select, true);
            if (onItemClickListener != null) {
                onItemClickListener.OnItemSelect(brand.getBrand_id(), brand.getBrand_name());
            }
        } else {
            holder.setVisible(R.id.tv_select, false);
        }
        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, holder, holder.getAdapterPosition());
                }

                // Selection uses the position captured at bind time. For example, with last at 2,
                // tapping row 5 sets selected to 5, rebinds row 2 without tv_select, sets last to
                // 5, then rebinds row 5 with tv_select.
                selectedPosition = position;
                notifyItemChanged(lastSelectedPosition);
                lastSelectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * 设置选中位置
     *
     * @param position
     */
    public void selectPosition(int position) {
        // Follows the same order as a click but does not call OnItemClick. Notifying the old row
        // before lastSelectedPosition is overwritten is what lets that row lose tv_select.
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        lastSelectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, Brand item) {
        int position = getPosition(holder);
        setItemValues(holder, item, position);
    }

    /**
     * 事件监听接口
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, int position);

        void OnItemSelect(String id, String name);
    }
}
