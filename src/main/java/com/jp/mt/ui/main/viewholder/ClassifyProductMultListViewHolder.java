/*
 * Binds one product card into a multi-column category row. It shows the same product details,
 * badges and action buttons as the single list row, plus a rebate points row. The constructor
 * caches the views and the current user's group id from the application object. setData fills them
 * for one item and attaches click handlers that open the goods page or the template page. Each
 * visibility is set in both branches because RecyclerView reuses the holder for other items.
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

public class ClassifyProductMultListViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_income;
    public TextView tv_sales;
    public TextView tv_share;
    public ImageView iv_image;
    public TextView btn_tc;
    public TextView btn_mt;
    public LinearLayout ll_root;
    public LinearLayout ll_income;
    public ImageView iv_zy;
    public ImageView iv_fft;
    public TextView tv_income_txt;

    private TextView tv_rebate_point;//购物点
    private LinearLayout ll_rebate_point;//购物点

    private int position;
    private String original_path = "";
    private String thumb_path = "";
    private Context mContext;
    private View itemView;
    private int type;

    /**
     * listener
     */
    private GoodsBarListener goodsBarListener;

    private ProductCard circleItem;

    /**
     * Read once at construction, so a later change of the current user does not reach this holder.
     */
    private int user_level = 0;
    private AppApplication application;

    /**
     * Requires the application context to be an AppApplication with a current user, otherwise the
     * cast or the getGroup_id call fails before any view is looked up.
     */
    public ClassifyProductMultListViewHolder(View itemView, Context mContext, int type, GoodsBarListener goodsBarListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.goodsBarListener = goodsBarListener;
        application = (AppApplication) mContext.getApplicationContext();
        user_level = application.getCurrentUser().getGroup_id();
        initView();
    }

    public static ClassifyProductMultListViewHolder create(Context context, int type, GoodsBarListener goodsBarListener) {
        // Inflating with a null parent means the layout_ attributes on the row's root element are
        // not applied.
        return new ClassifyProductMultListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.classify_product_mult_list_item, null), context, type, goodsBarListener);
    }

    private void initView() {
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_income = itemView.findViewById(R.id.tv_income);
        tv_sales = itemView.findViewById(R.id.tv_sales);
        tv_share = itemView.findViewById(R.id.tv_share);
        btn_mt = itemView.findViewById(R.id.btn_mt);
        btn_tc = itemView.findViewById(R.id.btn_tc);

        ll_root = itemView.findViewById(R.id.ll_root);
        ll_income = itemView.findViewById(R.id.ll_income);
        iv_zy = itemView.findViewById(R.id.iv_zy);
        iv_fft = itemView.findViewById(R.id.iv_fft);
        tv_income_txt = itemView.findViewById(R.id.tv_income_txt);

        tv_rebate_point = itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point = itemView.findViewById(R.id.ll_rebate_point);
    }

    public void setData(final ProductCard item, int position, String goods_attribute) {
        // A null item returns early and leaves the row showing whatever the previous binding put
        // there.
        if (null == item) return;

        ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
        tv_title.setText(item.getTitle());
        tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
        tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
        // Sales and forward descriptions are parsed as HTML markup before display.
        tv_sales.setText(Html.fromHtml(item.getSales_desc() + ""));
        tv_share.setText(Html.fromHtml(item.getForward_desc() + ""));
        // An income of 0 or below hides the whole income block and a positive income shows it;
        // both branches are needed for reused rows.
        if (item.getIncome() > 0) ll_income.setVisibility(View.VISIBLE);
        else ll_income.setVisibility(View.GONE);

        // Brand_self and pay_mt each switch one badge; any positive value shows it and 0 or below
        // hides it.
        if (item.getBrand_self() > 0) {
            iv_zy.setVisibility(View.VISIBLE);
        } else {
            iv_zy.setVisibility(View.GONE);
        }

        if (item.getPay_mt() > 0) {
            iv_fft.setVisibility(View.VISIBLE);
        } else {
            iv_fft.setVisibility(View.GONE);
        }

        // Opens the template page with the goods id and the brand id; handlers are recreated on
        // each bind so they capture the current item.
        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
            }
        });

        // A tap on the row and a tap on btn_tc both open the same goods page for this goods id.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });

        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });

        // Group ids above 1 get the batch order label and 1 or below get buy now, so group 3 shows
        // batch_order.
        if (user_level > 1) {
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        } else {
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        //根据商品按钮配置更新按钮显示
        StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, null, null, null);

        // The rebate points row appears only for a positive value, so 10 shows "10" while 0 hides
        // the row. When hidden, the old text stays in the view, which is harmless because it
        // cannot be seen.
        if(item.getRebate_point()>0){
            tv_rebate_point.setText(item.getRebate_point()+"");
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else {
            ll_rebate_point.setVisibility(View.GONE);
        }
    }

    /**
     * 提供外部访问监听器的方法
     *
     * @param goodsBarListener
     */
    public void setOnItemClickListener(GoodsBarListener goodsBarListener) {
        // Replaces the listener given at construction.
        this.goodsBarListener = goodsBarListener;
    }
}
