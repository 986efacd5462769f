/*
 * Shows one product card in search results: cover image, title, price, income, sales and share
 * texts, badges and a rebate point. Tapping opens the goods detail screen or the template screen.
 * The constructor reads the current user's group level once, and initView uses it to label btn_tc.
 * setData then binds a ProductCard and sets the click handlers, after which StatusTagUtil gets the
 * item's buttons together with the two action buttons.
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
import com.jp.mt.util.StatusTagUtil;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.activity.SearchResultActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

/**
 * 搜索返回列表的ViewHolder
 */
public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_image,iv_zy,iv_fft;
    public TextView tv_title,tv_price,tv_income,tv_sales,tv_share,btn_mt,btn_tc,tv_income_txt;
    public LinearLayout ll_root,ll_income;
    private View itemView;
    private Context mContext;
    private int position;
    private int type;
    private ProductCard circleItem;
    private SearchResultActivity frament;
    private String original_path="";
    private String thumb_path="";
    private AppApplication application;
    private int user_level=0;
    private LinearLayout ll_rebate_point;
    private TextView tv_rebate_point;

    public SearchResultViewHolder(View itemView,Context mContext, int type, SearchResultActivity frament){
        super(itemView);
        this.itemView=itemView;
        this.type=type;
        this.mContext=mContext;
        this.frament=frament;
        application = (AppApplication) mContext.getApplicationContext();
        // The user's level is read once, at construction. application.getCurrentUser() must be
        // non-null at that point.
        user_level = application.getCurrentUser().getGroup_id();
        this.initView(mContext);
    }

    /**
     * The row is inflated with a null parent, so the root layout_ attributes of search_result_item
     * are not applied.
     */
    public static SearchResultViewHolder create(Context mContext, int type, SearchResultActivity frament) {
        return new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_result_item, null),mContext,type,frament);

    }

    private void initView(Context mContext) {
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
        tv_share = (TextView) itemView.findViewById(R.id.tv_share);
        btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
        btn_tc = (TextView) itemView.findViewById(R.id.btn_tc);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
        iv_zy= (ImageView) itemView.findViewById(R.id.iv_zy);
        iv_fft= (ImageView) itemView.findViewById(R.id.iv_fft);
        tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
        // Group ids above 1 get the batch-order label and all others get buy-now. The label is set
        // once per holder, so only holders created after a level change show the new label.
        if(user_level>1){
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        }else {
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        tv_rebate_point = (TextView) itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point =  (LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
    }

    /**
     * Binds item and replaces the click listeners on every call, so each listener captures the
     * current item; position is not read here.
     */
    public void setData(final ProductCard item,int position, String fileMainUrl) {
        if (item == null) {
            return;
        }
        // A cover path containing "http" anywhere is used as it is. Otherwise fileMainUrl is put
        // in front, so "img/a.jpg" becomes fileMainUrl followed by "img/a.jpg".
        if(item.getCover_img().indexOf("http")!=-1){
            ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
        }else {
            ImageLoaderUtils.display(mContext, iv_image, fileMainUrl +item.getCover_img());
        }
        tv_title.setText(item.getTitle());
        // Appending "" makes the argument a String, whatever formatFloat returns.
        tv_price.setText(FormatUtil.formatFloat(item.getPrice())+"");
        tv_income.setText(FormatUtil.formatFloat(item.getIncome())+"");
        // The descriptions are parsed as HTML, so any markup in them is rendered as styling.
        tv_sales.setText(Html.fromHtml(item.getSales_desc()+""));
        tv_share.setText(Html.fromHtml(item.getForward_desc()+""));
        // Each amount or flag greater than zero shows its element, and anything else hides it. The
        // else branches matter because holders are reused.
        if(item.getIncome()>0){
            ll_income.setVisibility(View.VISIBLE);
        }else {
            ll_income.setVisibility(View.GONE);
        }
        if(item.getBrand_self()>0){
            iv_zy.setVisibility(View.VISIBLE);
        }else {
            iv_zy.setVisibility(View.GONE);
        }
        if(item.getPay_mt()>0){
            iv_fft.setVisibility(View.VISIBLE);
        }else {
            iv_fft.setVisibility(View.GONE);
        }

        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempletActivity.startAction(mContext,item.getGoods_id(),item.getBrand_id());
            }
        });
        //跳转到详情
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext,item.getGoods_id());
            }
        });
        // btn_tc opens the same detail screen as tapping the whole row.
        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext,item.getGoods_id());
            }
        });
        // Runs after the listeners are set and receives the item's buttons along with btn_tc and
        // btn_mt, with null for the other three slots.
        StatusTagUtil.updateTagVisibility(item.getButtons(),btn_tc,btn_mt,null,null,null);
        // The rebate block appears only when the rebate point is positive.
        if(item.getRebate_point()>0){
            tv_rebate_point.setText(item.getRebate_point()+"");
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else{
            ll_rebate_point.setVisibility(View.GONE);
        }
    }

}
