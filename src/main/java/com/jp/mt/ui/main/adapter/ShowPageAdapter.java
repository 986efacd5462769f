/*
 * Shows MtShow items for show pages with two alternating view types. Holders are created through
 * ShowPageViewHolder, which receives the parent ViewGroup as well as the owning ShowPageFrament,
 * and each item is bound with its position and the image root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowPageFrament;
import com.jp.mt.ui.main.viewholder.ShowPageViewHolder;

import java.util.List;

/**
 * 秀页面列表adapter
 *
 */
public class ShowPageAdapter extends BaseReclyerViewAdapter<MtShow> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0; // 默认类型
    public static final int ITEM_VIEW_TYPE_IMAGE = 1; // 图片类型
    public static final int ITEM_VIEW_TYPE_VIDEO = 2; // 视频类型
    public static final int ITEM_VIEW_TYPE_URL = 3; // 网址类型
    private Context mContext;
    private ShowPageFrament frament;

    /**
     * 图片路径
     */
    private String imgUrlRoot;

    public ShowPageAdapter(Context context, List<MtShow> datas, ShowPageFrament frament) {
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
     * Even positions get type 0 and odd ones type 1, so position 7 gives 1 and neighbouring rows
     * always differ in view type.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return position % 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ShowPageViewHolder){
            ((ShowPageViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the other factories called from these adapters, this one also receives the parent
        // ViewGroup.
        return ShowPageViewHolder.create(mContext,parent, viewType, frament);
    }


}
