/*
 * Lists a user's redemption codes. Every row uses goods_code_list_item and shows the product title
 * with both specs, the code and a colored status label.
 */
package com.jp.mt.ui.goods.adapter;

import android.app.Activity;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.goods.bean.CodeInfo;
import com.mt.mmt.R;

import java.util.List;

public class GoodsCodeListAdapter extends MultiItemRecyclerViewAdapter<CodeInfo> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    private Activity mContext;

    public GoodsCodeListAdapter(Activity context, List<CodeInfo> datas) {

        super(context, datas, new MultiItemTypeSupport<CodeInfo>() {
            @Override
            public int getItemViewType(int position, CodeInfo item) {
                // Every item maps to the same type, so getLayoutId always takes the default
                // branch.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    default:
                        return R.layout.goods_code_list_item;
                }
            }

        });
        this.mContext = context;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, CodeInfo item) {
        int pos = getPosition(holder);
        setItemValues(holder, item, pos);
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, CodeInfo item, int position) {


        // The three parts are joined with single spaces; a null spec prints as the word null.
        holder.setText(R.id.tv_title, item.getGoods_title() + " " + item.getGoods_spec() + " " + item.getGoods_spec2());
        holder.setText(R.id.tv_code, item.getCode() + "");

        // The status string must parse as an integer; any other text throws NumberFormatException
        // during binding.
        int status = Integer.parseInt(item.getStatus());

        // Statuses 0, 1 and 2 each set a label and a color (green_deep, gray_font, red). Any other
        // value sets neither, so the row keeps whatever the view showed before.
        switch (status) {
            case 0:
                holder.setText(R.id.tv_status, "待使用");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green_deep));
                break;
            case 1:
                holder.setText(R.id.tv_status, "已使用");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor( R.color.gray_font));
                break;
            case 2:
                holder.setText(R.id.tv_status, "已过期");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor( R.color.red));
                break;
        }

    }


}
