/*
 * Binds a list of user addresses into rows of one layout. Each row shows the name, the phone, a
 * joined address line, a default-address toggle, and edit, delete and use actions. Every click is
 * handed back to the owning AddressListActivity through edit, del, setDefault or selectAddress, so
 * the adapter keeps no selection state of its own. The canSelect flag given at construction
 * decides whether the use button appears, while the whole row stays clickable for selection either
 * way.
 */
package com.jp.mt.ui.me.adapter;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.me.activity.AddressListActivity;
import com.jp.mt.ui.me.bean.UserAddress;
import com.mt.mmt.R;

import java.util.List;

public class AddressListAdapter extends MultiItemRecyclerViewAdapter<UserAddress> {
    private AddressListActivity context;
    private String imgUrlRoot;
    /**
     * A value of 1 shows the per-row use button; any other value hides it.
     */
    private int canSelect = 0;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    public AddressListAdapter(AddressListActivity context, List<UserAddress> datas,int canSelect) {
        super(context, datas, new MultiItemTypeSupport<UserAddress>() {
            @Override
            public int getItemViewType(int position, UserAddress item) {
                // Every row gets the same type, so getLayoutId below always inflates the one
                // address layout.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.me_address_list_item;

            }
        });

        this.context = context;
        this.canSelect = canSelect;
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final UserAddress data, int position) {
        b_.setText(R.id.tv_user_name, data.getStore_name());
        b_.setText(R.id.tv_user_phone, data.getMobile());
        // The parts are joined with no separator, so province, city, county and street run
        // together as one string.
        b_.setText(R.id.tv_address, data.getProvince() + data.getCity() + data.getCounty() + data.getAddress());

        // Only the exact, case-sensitive string "True" marks the default address, and the flag
        // must be non-null for equals. Both branches set visibility, text, check state and color,
        // so a recycled row never keeps the previous address's state.
        if (data.getIsdefault().equals("True")) {
            b_.setVisible(R.id.tv_default, true);
            b_.setText(R.id.tv_default, "已设为默认");
            b_.setChecked(R.id.cb_select, true);
            b_.setTextColor(R.id.tv_default, context.getResources().getColor(R.color.red));

        } else {
            b_.setVisible(R.id.tv_default, true);
            b_.setText(R.id.tv_default, "设为默认");
            b_.setChecked(R.id.cb_select, false);
            b_.setTextColor(R.id.tv_default, context.getResources().getColor(R.color.gray_font_light));

        }

        // Visibility is set in both directions because row views are reused across addresses.
        if(canSelect == 1) {
            b_.setVisible(R.id.btn_use, true);
        }else {
            b_.setVisible(R.id.btn_use, false);
        }

        b_.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.edit(data);

            }
        });

        b_.setOnClickListener(R.id.btn_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.del(data);

            }
        });

        b_.setOnClickListener(R.id.tv_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.setDefault(data);

            }
        });

        // Tapping the row body and tapping btn_use both call selectAddress, even when canSelect
        // hides the button.
        b_.setOnClickListener(R.id.tl_main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.selectAddress(data);

            }
        });

        b_.setOnClickListener(R.id.btn_use, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.selectAddress(data);

            }
        });
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, UserAddress item) {

            setItemValues(b_, item, getPosition(b_));
    }
}
