/*
 * Renders balance-change log rows showing the goods name, price, quantity, total and time. Each
 * row also gets an icon picked from the share type code and a signed, colored amount. Rows with
 * share type 100 hide the goods detail block and show the order number in the name field instead.
 * The Context kept from construction is used to look up the color resources for the amount.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.me.bean.MoneyLog;
import com.jp.mt.util.MoneyUtils;
import com.mt.mmt.R;

import java.util.List;

public class MoneyLogListAdapter extends MultiItemRecyclerViewAdapter<MoneyLog> {
    private String imgUrlRoot;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private Context context;

    public MoneyLogListAdapter(Context context, List<MoneyLog> datas) {
        super(context, datas, new MultiItemTypeSupport<MoneyLog>() {
            @Override
            public int getItemViewType(int position, MoneyLog item) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.me_money_logs_list_item;

            }
        });
        this.context = context;
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final MoneyLog data, int position) {
        b_.setText(R.id.tv_good_name, data.getGood_name());
        b_.setText(R.id.tv_price, data.getGoods_price());
        b_.setText(R.id.tv_number, data.getQuantity());
        b_.setText(R.id.tv_total, data.getOrder_amount());
        b_.setText(R.id.tv_time, data.getShare_time());
        // Share type codes that match no branch fall back to the sale icon, the same as code 0.
        int iconResource = R.drawable.icon_sale;
        // The share type is compared as a string and must be non-null. Codes match exactly, so for
        // example "01" matches nothing and keeps the default icon.
        if(data.getShare_type().equals("0")) {
            iconResource = R.drawable.icon_sale;
        }else if(data.getShare_type().equals("1")) {
            //升级代理商
            iconResource = R.drawable.icon_daili;
        }else if(data.getShare_type().equals("2")) {
            iconResource = R.drawable.icon_motui;
        }else if(data.getShare_type().equals("4")) {
            //分润
            iconResource = R.drawable.icon_fenrun;
        }else if(data.getShare_type().equals("99")) {
            iconResource = R.drawable.icon_server;
        }else if(data.getShare_type().equals("100")) {
            //提现
            iconResource = R.drawable.icon_cash;
        }else if(data.getShare_type().equals("101")) {
            //购买商品
            iconResource = R.drawable.icon_gou;
        }else if(data.getShare_type().equals("102") || data.getShare_type().equals("-101") || data.getShare_type().equals("104")) {
            //购买商品退款到余额
            iconResource = R.drawable.icon_tk;
        }
        b_.setImageResource(R.id.iv_icon, iconResource);

        // This runs after the texts above, so for code 100 the order number overwrites the goods
        // name set earlier. Other codes show the detail block again because the row may have been
        // recycled from a code-100 entry.
        if(data.getShare_type().equals("100")) {
            b_.setVisible(R.id.ll_detail, false);
            b_.setText(R.id.tv_good_name, data.getOrder_no());
        }else {
            b_.setVisible(R.id.ll_detail, true);
        }

        // A negative amount has every minus sign removed, gets a "- " prefix and turns green, so
        // "-12.50" becomes "- 12.50". Zero and positive amounts get "+ " in the main color, so
        // "8.00" becomes "+ 8.00".
        if(MoneyUtils.parseAmount(data.getShare_amount()) < 0) {
            b_.setText(R.id.tv_money, "- "+ data.getShare_amount().replace("-", ""));
            b_.setTextColor(R.id.tv_money, context.getResources().getColor(R.color.font_green));

        }else {
            b_.setText(R.id.tv_money, "+ "+data.getShare_amount());
            b_.setTextColor(R.id.tv_money, context.getResources().getColor(R.color.main_color));
        }

    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, MoneyLog item) {

        setItemValues(b_, item, getPosition(b_));
    }
}
