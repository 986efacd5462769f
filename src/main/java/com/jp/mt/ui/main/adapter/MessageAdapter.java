/*
 * Binds MtMessage items to MessageViewHolder rows in a RecyclerView. Each holder receives the
 * Activity when created, and the message, position and image URL root on each bind.
 */
package com.jp.mt.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.bean.MtMessage;
import com.jp.mt.ui.main.viewholder.MessageViewHolder;

import java.util.List;

public class MessageAdapter extends BaseReclyerViewAdapter<MtMessage> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;//图文消息
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;//图片
    public static final int ITEM_VIEW_TYPE_URL = 2;//链接
    /**
     * Null until setImgUrlRoot is called; each bind passes whatever value is current.
     */
    private String imgUrlRoot;
    private Context mContext;
    private Activity frament;

    public MessageAdapter(Context context, List<MtMessage> dataList, Activity frament) {
        super(context);
        mContext=context;
        this.frament=frament;
        setData(dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all messages share one holder layout and one
        // recycling pool whatever their content.
        return  ITEM_VIEW_TYPE_IMAGE;
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Other holder classes get only the base bind.
        if(holder instanceof MessageViewHolder){
            ((MessageViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MessageViewHolder.create(mContext,viewType,frament);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
