/*
 * Binds one product card into a list row that also shows how many of that product are in the
 * shopping cart. The create factory inflates the row, and the constructor caches the views, the
 * current user's group id and the cart list from the application object. setData fills text,
 * badges and click targets for one item, rebuilds the quantity picker from the cart, and passes
 * picker changes to the GoodsBarListener. RecyclerView reuses holders, so setData sets every
 * visibility, picker value and listener on each call so that nothing from a previous item carries
 * over.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.bratetec.numpickerview.NumberPickerView;

import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.bean.ShoppingCartDetail;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.util.StatusTagUtil;
import com.mt.mmt.R;

import java.util.List;

public class BrandGoodsListViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_income;
    public TextView tv_sales;
    public TextView tv_share;
    public ImageView iv_image;
    public TextView btn_tc;
    public TextView btn_mt;
    public LinearLayout ll_root;
    public TableLayout tl_content;
    public LinearLayout ll_income;
    public ImageView iv_zy;
    public ImageView iv_fft;
    public TextView tv_income_txt;

    private int position;
    private String original_path = "";
    private String thumb_path = "";
    private Context mContext;
    private View itemView;
    private int type;
    private NumberPickerView npv_number;
    /**
     * Holds the last cart detail line examined by the scan in setData; its value only matters
     * during that scan.
     */
    private ShoppingCartDetail detail;

    /**
     * listener
     */
    private GoodsBarListener goodsBarListener;

    private ProductCard circleItem;

    /**
     * Group id of the current user, read once at construction, so a later change of the current
     * user does not reach this holder.
     */
    private int user_level = 0;
    private AppApplication application;
    /**
     * Cart groups, each holding detail lines; setData reloads this because the cart can change
     * after the holder is built.
     */
    private List<ShoppingCart> listCart;

    /**
     * Requires the application context to be an AppApplication with a current user, otherwise the
     * cast or the getGroup_id call fails before any view is looked up.
     */
    public BrandGoodsListViewHolder(View itemView, Context mContext, int type, GoodsBarListener goodsBarListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.goodsBarListener = goodsBarListener;
        application = (AppApplication) mContext.getApplicationContext();
        user_level = application.getCurrentUser().getGroup_id();
        listCart = application.getShoppingCartData().getList();
        initView();
    }

    public static BrandGoodsListViewHolder create(Context context, int type, GoodsBarListener goodsBarListener) {
        // Inflating with a null parent means the layout_ attributes on the row's root element are
        // not applied.
        return new BrandGoodsListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.brand_goods_list_item, null), context, type, goodsBarListener);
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

        npv_number = itemView.findViewById(R.id.npv_number);
        tl_content = itemView.findViewById(R.id.tl_content);
    }

    public void setData(final ProductCard item, int position, String goods_attribute) {
        // A null item returns early and leaves the row showing whatever the previous binding put
        // there.
        if (null == item) return;
        listCart = application.getShoppingCartData().getList();
        ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
        tv_title.setText(item.getTitle());
        tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
        tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
        // Sales and forward descriptions are parsed as HTML markup, so tags in them render as
        // styled text.
        tv_sales.setText(Html.fromHtml(item.getSales_desc() + ""));
        tv_share.setText(Html.fromHtml(item.getForward_desc() + ""));
        // Both branches set visibility because a reused row may hold the other state; an income of
        // 0 or below hides the whole income block.
        if (item.getIncome() > 0) ll_income.setVisibility(View.VISIBLE);
        else ll_income.setVisibility(View.GONE);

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

        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
            }
        });

        tl_content.setOnClickListener(new View.OnClickListener() {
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

        // Group ids above 1 get the batch order label and 1 or below get buy now, so group 2 shows
        // batch_order and group 1 shows buy_now.
        if (user_level > 1) {
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        } else {
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        //根据商品按钮配置更新按钮显示
        StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, null, null, null);
        // These run after the tag update, so in this row both buttons end up hidden whatever the
        // item's button configuration, which leaves the quantity picker as the way to change the
        // cart from the row.
        btn_tc.setVisibility(View.GONE);
        btn_mt.setVisibility(View.GONE);
        // Resets the picker to 0, hidden, with the item's stock as its ceiling before the cart
        // scan; without this a reused row would show the previous product's count.
        npv_number.resetBounds();
        npv_number.setCurrentNum(0);
        npv_number.setNumberVisible(false);
        npv_number.setMaxValue(item.getStock());
        // Checks every detail line of every cart group for this goods id with a positive quantity.
        // If several lines match, the last one wins, so quantities 2 then 5 leave the picker at 5.
        // With no match the picker stays at 0 and hidden.
        if (listCart != null && listCart.size() > 0) {
            for (int index_brand = 0; index_brand < listCart.size(); index_brand++) {
                for (int index_goods = 0; index_goods < listCart.get(index_brand).getDetial().size(); index_goods++) {
                    detail = listCart.get(index_brand).getDetial().get(index_goods);
                    if (detail.getGoods_id() == item.getGoods_id() && detail.getQuantity() > 0) {
                        npv_number.setCurrentNum(detail.getQuantity());
                        npv_number.setNumberVisible(true);
                    }
                }
            }
        }
        // Replaced on each bind so the callbacks refer to the item currently shown, not one from
        // an earlier binding.
        npv_number.setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onNumberChangeBefore(int minValue, int maxValue) {

            }

            @Override
            public void onNumberChange(int oldValue, int newValue) {
                if (goodsBarListener != null) {
                    // Reports the new total quantity for this goods id, not the difference from
                    // the old value; the third argument is always null here.
                    goodsBarListener.onAddShoppingCart(item.getGoods_id(), newValue, null);
                }
                // Dropping to 0 hides the number again, the same state used for items that are not
                // in the cart.
                npv_number.setNumberVisible(newValue > 0);
            }

            @Override
            public void onWarningMaxInput(int maxValue) {

            }

            @Override
            public void onWarningMinInput(int minValue) {

            }

            @Override
            public void onWarningForInventory(int marginValue) {
                // Shows a short out-of-stock toast when the picker raises its inventory warning.
                ToastUitl.showShort("库存不足");
            }
        });
    }

    /**
     * 提供外部访问监听器的方法
     *
     * @param goodsBarListener
     */
    public void setOnItemClickListener(GoodsBarListener goodsBarListener) {
        // Replaces the listener given at construction; onNumberChange reads this field when it
        // fires, so rows that are already bound use the new listener too.
        this.goodsBarListener = goodsBarListener;
    }
}
