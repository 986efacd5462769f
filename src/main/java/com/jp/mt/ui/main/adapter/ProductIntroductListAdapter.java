/*
 * Shows ProductIntroductItem entries as ProductIntroductListViewHolder rows, mapping each item's
 * one-letter type to a view type that picks the holder layout. Holders are created with the
 * GoodsChatFragment, an item click listener, a super_user value and the list size at that moment.
 * Each bind passes a flag to the holder. It is false for a full bind without payloads, and true
 * for a bind with payloads or one through the two-argument overload.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.goods.bean.ProductIntroductItem;
import com.jp.mt.ui.goods.fragment.GoodsChatFragment;
import com.jp.mt.ui.main.viewholder.ProductIntroductListViewHolder;

import java.util.List;

public class ProductIntroductListAdapter extends BaseReclyerViewAdapter<ProductIntroductItem> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;//图文消息
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;//图片
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;//视频
    public static final int ITEM_VIEW_TYPE_URL = 3;//链接
    private String imgUrlRoot;
    private Context mContext;
    private GoodsChatFragment frament;
    private ProductIntroductListViewHolder.OnItemClickListener onItemClickListener;
    private  int super_user;
    public ProductIntroductListAdapter(Context context, List<ProductIntroductItem> dataList, GoodsChatFragment frament,
                                       ProductIntroductListViewHolder.OnItemClickListener onItemClickListener,int super_user) {
        super(context);
        mContext=context;
        this.frament=frament;
        this.super_user=super_user;
        this.onItemClickListener=onItemClickListener;
        setData(dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "T" to 1, "P" to 2, "V" to 3 and "L" to 4; any other letter falls back to 1, the
        // same as "T".
        String type=getData().get(position).getType();
        if(type.equals("T")){
            return 1;
        }else if(type.equals("P")){
            return  2;
        }else if(type.equals("V")){
            return  3;
        }else if(type.equals("L")){
            return  4;
        }
        return 1;
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ProductIntroductListViewHolder){
            // An empty payload list means a full bind, so the holder gets false; a
            // notifyItemChanged(position, payload) call yields a non-empty list and true.
            if (payloads.isEmpty()) {
                ((ProductIntroductListViewHolder) holder).setData(get(position),position,false);
            } else {
                ((ProductIntroductListViewHolder) holder).setData(get(position),position,true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ProductIntroductListViewHolder){
            ((ProductIntroductListViewHolder) holder).setData(get(position),position,true);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size is read when the holder is built; a holder reused after items are added or
        // removed keeps the count from its creation.
        return ProductIntroductListViewHolder.create(mContext,viewType,frament,getData().size(),onItemClickListener,super_user);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
