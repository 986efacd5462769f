/*
 * Binds after-sale type entries to rows showing a title, a description and an icon loaded through
 * ImageLoaderUtils.displayBlank. A tap on a row reports only the entry's type code to an
 * OnViewClickListener, not the entry or its position.
 */
package com.jp.mt.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.order.bean.AsType;
import com.mt.mmt.R;

import java.util.List;

/**
 * 选择售后类型
 */

public class AsTypeAdapter extends MultiItemRecyclerViewAdapter<AsType> {
    private String imgUrlRoot;
    private int parentPosition;
    public static final int TYPE_ITEM = 0;//定义item类型作区分
    public static final int TYPE_PHOTO_ITEM = 1;
    public com.jaydenxiao.common.baserx.RxManager mRxManager;
    private Context mContext;
    private OnViewClickListener onViewClickListener;

    public AsTypeAdapter(Context context, List<AsType> list, int parentPosition) {
        super(context, list, new MultiItemTypeSupport<AsType>() {
            @Override
            public int getItemViewType(int position, AsType fileBean) {
                // Every row gets this same view type, so as_type_list_item is the only layout.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.as_type_list_item;
            }
        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        mRxManager = new com.jaydenxiao.common.baserx.RxManager();
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final AsType data, int position) {
        holder.setText(R.id.tv_title, data.getTypeName());
        holder.setText(R.id.tv_desc, data.getTypeDesc());
        ImageView view = holder.getView(R.id.iv_icon);
        ImageLoaderUtils.displayBlank(mContext, view, data.getIcon());

        // The listener is checked at bind time, not at tap time: setOnViewClickListener must be
        // called before rows are bound, or rows bound while it is null get no tap handler from
        // this method until they are bound again.
        if (onViewClickListener != null) {
            holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClickListener.onMainViewClick(data.getType());
                }
            });
        }

    }

    /**
     * Rows bound while a listener was set read this field when tapped, so replacing it with
     * another listener sends their later taps to the new one.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, AsType data) {
        setItemValues(holder, data, getPosition(holder));
    }

    public interface OnViewClickListener {
        void onMainViewClick(int type);
    }
}
