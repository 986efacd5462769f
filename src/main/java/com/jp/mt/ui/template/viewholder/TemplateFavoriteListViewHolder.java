/*
 * Holds one row of the followed-cards list and fills it in setData. The row shows the brand icon
 * and name, the card text, the cover, and a price for products. Its click handlers call back into
 * the owning fragment to unfollow, apply as an agent or open the share menu, and btn_mt opens
 * TempletActivity. tv_favorite_mark is the state the follow click reads to pick its flag.
 */
package com.jp.mt.ui.template.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.frament.TemplateFavoriteListFrament;
import com.mt.mmt.R;

/**
 * One followed card: brand, text, cover, the follow toggle, agent application, the share menu and
 * forwarding. tv_favorite_mark holds "1" while the card is followed.
 */
public class TemplateFavoriteListViewHolder extends RecyclerView.ViewHolder {
    public ImageView headIv;
    public TextView nameTv;
    public TextView contentTv;
    public ImageView iv_image;
    public TextView tv_price;
    public ImageView iv_favorite;
    public TextView tv_favorite;
    public TextView tv_favorite_mark;
    private View ll_favorite;
    private View tv_dl;
    private View tv_more;
    private View btn_mt;
    private Context mContext;
    private TemplateFavoriteListFrament frament;

    public static TemplateFavoriteListViewHolder create(Context context, TemplateFavoriteListFrament frament) {
        // Inflates without a parent, so the RecyclerView supplies the row's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.template_favorite_list_item, null);
        return new TemplateFavoriteListViewHolder(view, context, frament);
    }

    public TemplateFavoriteListViewHolder(View itemView, Context mContext, TemplateFavoriteListFrament frament) {
        super(itemView);
        this.mContext = mContext;
        this.frament = frament;
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        contentTv = (TextView) itemView.findViewById(R.id.contentTv);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        iv_favorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
        tv_favorite = (TextView) itemView.findViewById(R.id.tv_favorite);
        tv_favorite_mark = (TextView) itemView.findViewById(R.id.tv_favorite_mark);
        ll_favorite = itemView.findViewById(R.id.ll_favorite);
        tv_dl = itemView.findViewById(R.id.tv_dl);
        tv_more = itemView.findViewById(R.id.tv_more);
        btn_mt = itemView.findViewById(R.id.btn_mt);
    }

    public void setData(final ProductCard item, final int position, String imgUrlRoot) {
        ImageLoaderUtils.displayRound(mContext, headIv, item.getBrand_icon());
        nameTv.setText(item.getBrand_name());
        // Turns the two characters backslash and n into real line breaks. "a\\nb" therefore shows
        // as two lines.
        contentTv.setText(item.getMt_doc().replace("\\n", "\n"));
        String cover = item.getCover_img();
        if (cover.indexOf("http://") == -1 && cover.indexOf("https://") == -1) {
            cover = imgUrlRoot + cover;
        }
        ImageLoaderUtils.display(mContext, iv_image, cover);
        // Only product cards show a price. Other types clear the text, because a reused row may
        // still hold an earlier price.
        if (item.getType().equals(AppConstant.SHARE_TYPE_PRODUCT)) {
            tv_price.setText("￥" + FormatUtil.formatFloat(item.getPrice()));
        } else {
            tv_price.setText("");
        }
        // 关注列表里的卡片都已关注（行被复用时恢复）
        iv_favorite.setImageResource(R.drawable.icon_favorite_selected);
        tv_favorite.setText("取消关注");
        tv_favorite_mark.setText("1");
        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已关注时取消关注，否则关注
                int flag = tv_favorite_mark.getText().toString().equals("1") ? 0 : 1;
                // The third argument is 0. position goes with the request so the result can be
                // matched to this row.
                frament.SubmitFavorite(item.getGoods_id(), flag, 0, position);
            }
        });
        tv_dl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frament.applayDL(item.getBrand_id() + "");
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's screen position, x then y, tells showMenu where to place the menu.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // NewsMainFragment.showMenu(text, mt_link_title, url, screenX, screenY, shareType, images, view_type)
                frament.showMenu(item.getMt_doc(), item.getMt_link_title(), item.getSale_url(), location[0], location[1],
                        item.getType(), item.getImg_list(), item.getView_type());
            }
        });
        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the template page for this card's goods id and brand id.
                TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
            }
        });
    }
}
