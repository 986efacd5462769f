/*
 * Binds one ProductCard to a market product row with the cover, title, price, sales, forward text,
 * income, and the self-run and pay badges. It takes no fragment. create inflates
 * market_product_list_item, and the constructor captures the user's group id before initView finds
 * the child views. setData must run on every bind. It sets both branches of each visibility switch
 * and installs new listeners that capture the current card, so a recycled row never keeps the
 * state or click target of an earlier card. The row and btn_tc open the product page, and btn_mt
 * opens the template screen.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.util.StatusTagUtil;
import com.mt.mmt.R;

public class MarketProductListViewHolder extends RecyclerView.ViewHolder{
    private View itemView;
    private Context mContext;
    private int type ;
    public ImageView iv_image;
    public ImageView iv_fft;
    public ImageView iv_zy;
    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_income;
    public TextView tv_income_txt;
    public TextView tv_sales;
    public TextView tv_share;
    public TextView btn_mt;
    public TextView btn_tc;
    public LinearLayout ll_root;
    public LinearLayout ll_income;
    private ProductCard circleItem;
    private int position;
    private GoodsBarListener goodsBarListener;
    private String original_path = "";
    private String thumb_path = "";
    private AppApplication application;
    private int user_level = 0;

    public TextView tv_rebate_point;
    public LinearLayout ll_rebate_point;

    /**
     * Casting the application context requires it to be an AppApplication, or a ClassCastException
     * is thrown. initView has to follow the itemView assignment because it reads that field.
     */
    public MarketProductListViewHolder(View itemView, Context mContext, int type, GoodsBarListener goodsBarListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.goodsBarListener = goodsBarListener;
        application = (AppApplication)mContext.getApplicationContext();
        // The group id is read once at construction, so a holder keeps the level it was created
        // with. getCurrentUser() must not return null.
        user_level = application.getCurrentUser().getGroup_id();
        initView();
    }

    /**
     * 创建ViewHolder
     */
    public static MarketProductListViewHolder create(Context mContext, int type, GoodsBarListener goodsBarListener) {
        // No parent is given when inflating, and the constructor then locates the children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.market_product_list_item, null);
        return new MarketProductListViewHolder(view, mContext, type, goodsBarListener);
    }

    private void initView() {
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
        tv_share = (TextView) itemView.findViewById(R.id.tv_share);
        btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
        btn_tc = (TextView) itemView.findViewById(R.id.btn_tc);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

        iv_zy = (ImageView) itemView.findViewById(R.id.iv_zy);
        iv_fft = (ImageView) itemView.findViewById(R.id.iv_fft);

        tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
        tv_rebate_point = (TextView) itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point = (LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
        ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
    }

    public void setData(final ProductCard item, int position, String imagePath) {

        // A null card is skipped, so the row keeps the previous card's content.
        if (item == null) {
            return;
        }

        // The cover string goes to the loader unchanged, with no base path prefixed.
        ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
        tv_title.setText(item.getTitle());
        tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
        // Concatenating with "" turns a null description into the literal text "null" before HTML
        // parsing.
        tv_sales.setText(Html.fromHtml("" + item.getSales_desc()));
        tv_share.setText(Html.fromHtml("" + item.getForward_desc()));
        tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
        // brand_self above zero shows iv_zy, and pay_mt above zero shows iv_fft. Zero or below
        // hides each one, so a recycled row drops the badges of an earlier card.
        if (item.getBrand_self() > 0){
            iv_zy.setVisibility(View.VISIBLE);
        }else{
            iv_zy.setVisibility(View.GONE);
        }
        if (item.getPay_mt() > 0){
            iv_fft.setVisibility(View.VISIBLE);
        }else{
            iv_fft.setVisibility(View.GONE);
        }
        // The new listener replaces the old one and captures this item, so the goods id and brand
        // id belong to the current card.
        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
            }
        });
        // The row and btn_tc both start the product page for this card's goods id.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });
        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });
        // Group id 2 and up shows batch order, and 0 or 1 shows buy now. The label only changes
        // the text and not the action.
        if (user_level > 1){
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        }else{
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        // Given the card's buttons plus btn_tc and btn_mt after the label is chosen, with null for
        // the other three slots.
        StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, null, null, null);
        // Only a rebate point above zero is written out and shown. Otherwise the section is
        // hidden.
        if (item.getRebate_point() > 0){
            tv_rebate_point.setText("" + item.getRebate_point());
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else{
            ll_rebate_point.setVisibility(View.GONE);
        }
        // Income at zero or below hides its section, although its text was set above.
        if (item.getIncome() > 0){
            ll_income.setVisibility(View.VISIBLE);
        }else{
            ll_income.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(GoodsBarListener goodsBarListener) {
        this.goodsBarListener = goodsBarListener;
    }

}
