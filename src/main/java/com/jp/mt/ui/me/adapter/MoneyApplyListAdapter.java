/*
 * Shows withdrawal-application records in one fixed layout per row, copying the card number, bank,
 * amount, application time and status title from each MoneyApply into text views.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.me.bean.MoneyApply;
import com.mt.mmt.R;

import java.util.List;

public class MoneyApplyListAdapter extends MultiItemRecyclerViewAdapter<MoneyApply> {
    private String imgUrlRoot;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    public MoneyApplyListAdapter(Context context, List<MoneyApply> datas) {
        super(context, datas, new MultiItemTypeSupport<MoneyApply>() {
            @Override
            public int getItemViewType(int position, MoneyApply item) {
                // All rows share a single view type, and getLayoutId ignores its argument.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.me_money_apply_list_item;

            }
        });
    }

    /**
     * Display only, with no listeners or formatting, so each value appears exactly as the bean
     * holds it.
     */
    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final MoneyApply data, int position) {
        b_.setText(R.id.tv_bank_account, data.getCard_no());
        b_.setText(R.id.tv_bank_name, data.getCard_bank());
        b_.setText(R.id.tv_apply_amounts, data.getAmounts());
        b_.setText(R.id.tv_apply_time, data.getApply_time());
        // The status is shown from its title text, so no code-to-label mapping happens here.
        b_.setText(R.id.tv_status, data.getStatus_title());

    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, MoneyApply item) {

        setItemValues(b_, item, getPosition(b_));
    }
}
