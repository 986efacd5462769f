/*
 * Binds one ProductCard to a row that adds a sort name and a grid of up to four thumbnails to the
 * usual product fields. create inflates index_fl_list_item. The constructor records the user's
 * group id, and initView finds the child views and builds the single IndexFlGridAdapter that the
 * holder keeps for its whole life. Each setData rebuilds the thumbnail list, hands it to that
 * adapter, refreshes text and visibility, and replaces the click listeners so a recycled row acts
 * on its current card. Clicks on the row, a grid cell or btn_tc open the product page, and btn_mt
 * opens the template screen.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.adapter.IndexFlGridAdapter;
import com.jp.mt.ui.main.fragment.GoodsFragment;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.util.StatusTagUtil;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class IndexFlListViewHolder extends RecyclerView.ViewHolder{
    private View itemView;
    private Context mContext;
    private int type ;
    public ImageView iv_image;
    public ImageView iv_zy;
    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_income;
    public TextView tv_income_txt;
    public TextView tv_sales;
    public TextView tv_sort_name;
    public TextView tv_share;
    public TextView btn_mt;
    public TextView btn_tc;
    public LinearLayout ll_root;
    public LinearLayout ll_income;
    private ProductCard circleItem;
    private GoodsFragment frament;
    private int position;
    private GoodsBarListener goodsBarListener;
    private String original_path = "";
    private String thumb_path = "";
    private AppApplication application;
    private int user_level = 0;
    public TextView tv_rebate_point;
    public LinearLayout ll_rebate_point;

    private IndexFlGridAdapter mIndexFlGridAdapter;
    private NoScrollGridView gridview;
    private List<String> imageDatas = new ArrayList<>();
    /**
     * The application context must be an AppApplication, or the cast throws ClassCastException.
     * initView comes last because it reads itemView and mContext, which are set above it.
     */
    public IndexFlListViewHolder(View itemView, Context mContext, int type, GoodsFragment frament, GoodsBarListener goodsBarListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.frament = frament;
        this.goodsBarListener = goodsBarListener;
        application = (AppApplication)mContext.getApplicationContext();
        // The level is captured once per holder. Later user changes do not reach holders that
        // already exist. getCurrentUser() must not return null.
        user_level = application.getCurrentUser().getGroup_id();
        initView();
    }

    /**
     * 创建ViewHolder
     */
    public static IndexFlListViewHolder create(Context mContext, int type, GoodsFragment frament, GoodsBarListener goodsBarListener) {
        // The layout is inflated with no parent, and the holder is built around the resulting
        // view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_fl_list_item, null);
        return new IndexFlListViewHolder(view, mContext, type, frament, goodsBarListener);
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
        tv_sort_name = (TextView) itemView.findViewById(R.id.tv_sort_name);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        gridview = (NoScrollGridView) itemView.findViewById(R.id.gridview);
        iv_zy = (ImageView) itemView.findViewById(R.id.iv_zy);
        tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
        // One grid adapter is made per holder and reused for every card bound to it. setData
        // changes only the data it holds.
        mIndexFlGridAdapter = new IndexFlGridAdapter(mContext);

        tv_rebate_point = (TextView) itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point = (LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
        ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
    }

    public void setData(final ProductCard item, int position, String imagePath) {

        // When the card is null nothing is rebound, so text, badges and grid keep the previous
        // card's content.
        if (item == null) {
            return;
        }

        // The cover string is passed to the loader as given, with no base path added.
        ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
        tv_sort_name.setText(item.getSort());
        tv_title.setText(item.getTitle());
        tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
        tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
        if (item.getBrand_self() > 0){
            iv_zy.setVisibility(View.VISIBLE);
        }else{
            iv_zy.setVisibility(View.GONE);
        }
        // The "" prefix makes a null description show as the text "null".
        tv_sales.setText(Html.fromHtml("" + item.getSales_desc()));
        tv_share.setText(Html.fromHtml("" + item.getForward_desc()));

        // Each bind replaces the listener with one that captures this item. It opens the template
        // screen for this goods id and brand id.
        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
            }
        });
        // A fresh list is made on each bind so the grid never shows an earlier card's thumbnails.
        // The count is the smaller of the list size and 4: six images give 4 thumbnails, two give
        // 2, and an empty list gives an empty grid. getImg_list() must not be null.
        imageDatas = new ArrayList<>();
        int count = item.getImg_list().size() < 4 ? item.getImg_list().size() : 4;
        for (int i = 0; i< count; i++){
            imageDatas.add(item.getImg_list().get(i).getThumb_path());
        }
        // The same adapter is set again on each bind and then given this card's thumbnail paths
        // through reset.
        gridview.setAdapter(mIndexFlGridAdapter);
        mIndexFlGridAdapter.reset(imageDatas);

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });

        // Tapping any thumbnail opens the product page, the same as tapping the row. The tapped
        // position and id are ignored.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });

        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.startAction(mContext, item.getGoods_id());
            }
        });
        // Group id above 1 shows the batch order label, otherwise buy now. btn_tc opens the
        // product page in both cases.
        if (user_level > 1){
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        }else{
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        // Receives the card's buttons with btn_tc and btn_mt after the label has been set, and the
        // other three slots are null.
        StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, null, null, null);

        // A positive rebate point shows its value. Zero or below hides the whole section.
        if (item.getRebate_point() > 0){
            tv_rebate_point.setText("" + item.getRebate_point());
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else{
            ll_rebate_point.setVisibility(View.GONE);
        }
        // Income is hidden when it is zero or below, even though tv_income was already filled.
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
