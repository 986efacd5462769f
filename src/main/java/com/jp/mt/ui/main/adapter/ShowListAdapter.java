/*
 * Shows MtShow items with two alternating view types. Rows are created through ShowListViewHolder
 * with the owning ShowListFrament, and each item is bound with its position and the image root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowListFrament;
import com.jp.mt.ui.main.viewholder.ShowListViewHolder;

import java.util.List;

/**
 * 秀列表adapter
 *
 */
public class ShowListAdapter extends BaseReclyerViewAdapter<MtShow> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0; // 默认类型
    public static final int ITEM_VIEW_TYPE_IMAGE = 1; // 图片类型
    public static final int ITEM_VIEW_TYPE_VIDEO = 2; // 视频类型
    public static final int ITEM_VIEW_TYPE_URL = 3; // 网址类型
    private Context mContext;
    /**
     * Passed to every holder created; the adapter itself calls nothing on it.
     */
    private ShowListFrament frament;

    /**
     * 图片路径
     */
    private String imgUrlRoot;

    public ShowListAdapter(Context context, List<MtShow> datas, ShowListFrament frament) {
        super(context);
        this.mContext = context;
        this.frament = frament;
        setData(datas);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    /**
     * The type depends only on position parity, not on the item: position 4 gives 0
     * (ITEM_VIEW_TYPE_DEFAULT) and position 5 gives 1 (ITEM_VIEW_TYPE_IMAGE). The VIDEO and URL
     * values are never returned here.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return position % 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ShowListViewHolder){
            ((ShowListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShowListViewHolder.create(mContext, viewType, frament);
    }


}
