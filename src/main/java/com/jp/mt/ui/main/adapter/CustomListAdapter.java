/*
 * Shows ProductCard items in a RecyclerView, with each item's own view_type code choosing the row
 * layout. CustomListViewHolder.create builds each holder with the logo flag, display mode and
 * click listener, all fixed at creation. Rows are then filled fully or partly, depending on
 * whether the bind call carries a payload. The image URL root stays null on binds until
 * setImgUrlRoot has been called.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.viewholder.CustomListViewHolder;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

public class CustomListAdapter extends BaseReclyerViewAdapter<ProductCard> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;//图文消息
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;//图片
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;//视频
    public static final int ITEM_VIEW_TYPE_URL = 3;//链接
    /**
     * Null until setImgUrlRoot is called; each full bind passes the current value to the holder.
     */
    private String imgUrlRoot;
    private Context mContext;
    private GoodsBarListener onItemClickListener;

    public CustomListAdapter(Context context, List<ProductCard> dataList,int showLogo,int display,GoodsBarListener listener) {
        super(context);
        mContext=context;
        this.showLogo=showLogo;
        this.display=display;
        this.onItemClickListener = listener;
        setData(dataList);
    }

    /**
     * Java runs field initializers before the constructor body whatever their position in the
     * class, so the constructor's arguments replace these defaults.
     */
    private int showLogo=0;
    private int display = 1;

    /**
     * Stores the mode and has every row rebound; the mode itself reaches holders only through
     * onCreateViewHolder.
     */
    public void setDisplay(int display) {
        this.display = display;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The card's own code becomes the RecyclerView view type, so cards with different codes
        // never share a holder.
        return  getData().get(position).getView_type();
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,List<Object> payloads) {
        super.onBindViewHolder(holder, position,payloads);
        // No payload means a full bind; a call such as notifyItemChanged(position, payload)
        // produces a non-empty list and asks only for a partial update.
        if (payloads.isEmpty()) {
            ((CustomListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        } else {
            if (holder instanceof CustomListViewHolder) {
                String tag="";
                if(payloads!=null&&payloads.size()>0){
                    // RecyclerView may merge several payloads into this list, but only the first
                    // is read; e.g. notifyItemChanged(2, p) leads to setPartData(get(2), 2,
                    // p.toString()).
                    tag=payloads.get(0).toString();
                }
                ((CustomListViewHolder) holder).setPartData(get(position),position,tag);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CustomListViewHolder.create(mContext,viewType,showLogo,display,onItemClickListener);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
