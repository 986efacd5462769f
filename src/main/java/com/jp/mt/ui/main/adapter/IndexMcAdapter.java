/*
 * Shows IndexMc entries in an AdapterView, each as an icon loaded by Glide plus a title, inflating
 * a row only when no convertView can be reused. Tapping the icon opens MarketActivity for that
 * entry's id. If a listener was supplied, the position is then also reported to the
 * OnClickListener.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.baseadapter.BaseAblistViewAdapter;
import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.jp.mt.ui.main.bean.IndexMc;
import com.mt.mmt.R;

public class IndexMcAdapter extends BaseAblistViewAdapter<IndexMc> {
    /**
     * Leaves listener null, so taps only open the market screen.
     */
    public IndexMcAdapter(Context context) {
        super(context);
        this.context=context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.index_mc_list_item, parent,false);
        }
        ImageView mImageView = ViewHolderUtil.get(convertView, R.id.iv_image);
        TextView tv_title = ViewHolderUtil.get(convertView, R.id.tv_title);
        IndexMc item=getData().get(position);

        Glide.with(mContext).load(item.getIcon()).into(mImageView);
        tv_title.setText(item.getTitle());
        // Set again on every getView, so a reused view opens the entry it now shows rather than
        // the one it held before.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context field, not the base class's mContext, starts the activity; both
                // constructors set it.
                MarketActivity.startAction(context,item.getId());
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        return convertView;
    }

    private Context context;
    private OnClickListener listener;
    public IndexMcAdapter(Context context, OnClickListener listener) {
        super(context);
        this.listener=listener;
        this.context=context;
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
