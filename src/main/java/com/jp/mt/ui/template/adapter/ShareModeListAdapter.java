/*
 * Lists share-mode choices as icon-and-title items and tracks which one is selected. Static
 * factories build the candidate ShareMode lists for each content kind, and put a live entry (mode
 * 7) first when their argument is 1. setMode and the set*Mode methods install one of those lists
 * and then call setStoreIndex, which restores the selected position from PreferenceUtil or resets
 * it to 0 when the stored content type differs or the stored position does not fit the new list.
 * Taps and activeClick report the chosen position and its mode code to the OnItemClickListener,
 * and taps also write the position back to preferences.
 */
package com.jp.mt.ui.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.ui.template.bean.ShareMode;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class ShareModeListAdapter extends RecyclerView.Adapter<ShareModeListAdapter.ViewHolder> {

    private RecyclerView parentRecycler;
    /**
     * A position in data, not a mode code; the item at this position is drawn with the pressed
     * icon and color, and the value is persisted through PreferenceUtil.setShareMode.
     */
    private int selectIndex = 0;
    /**
     * Title colors for unselected and selected items, resolved once in the constructor.
     */
    private int color_n = 0;
    private int color_p = 0;
    private Context context;

    //全部分享模式
    public static List<ShareMode> getAllMode(int type) {

        // Four parallel lists are zipped by index in the loop below, so each title needs its
        // matching icon pair and mode code at the same position. With type 1 the modes are
        // [7,1,2,3,4,5,6]; with any other value the live entry is left out and the list starts at
        // mode 1.
        List<ShareMode> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> imags_n = new ArrayList<>();
        List<Integer> imags_p = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();

        if (type == 1) {
            titles.add("直播");
            imags_n.add(R.drawable.icon_t_6_n);
            imags_p.add(R.drawable.icon_t_6_p);
            modes.add(7);
        }

        titles.add("单图");
        titles.add("多图");
        titles.add("四宫格");
        titles.add("视频");
        titles.add("链接");
        titles.add("小程序");
        imags_n.add(R.drawable.icon_t_1_n);
        imags_n.add(R.drawable.icon_t_mutil_n);
        imags_n.add(R.drawable.icon_t_4_n);
        imags_n.add(R.drawable.icon_t_video_n);
        imags_n.add(R.drawable.icon_t_link_n);
        imags_n.add(R.drawable.icon_t_5_n);
        imags_p.add(R.drawable.icon_t_1_p);
        imags_p.add(R.drawable.icon_t_mutil_p);
        imags_p.add(R.drawable.icon_t_4_p);
        imags_p.add(R.drawable.icon_t_video_p);
        imags_p.add(R.drawable.icon_t_link_p);
        imags_p.add(R.drawable.icon_t_5_p);
        modes.add(1);//单图
        modes.add(2);//多图
        modes.add(3);//四宫格
        modes.add(4);//视频
        modes.add(5);//链接
        modes.add(6);//小程序

        for (int i = 0; i < modes.size(); i++) {
            list.add(new ShareMode(titles.get(i), imags_n.get(i), imags_p.get(i), modes.get(i)));
        }

        return list;
    }


    //图片模式
    public static List<ShareMode> getImageMode(int type) {

        // Same as getAllMode without the video entry (mode 4); type 0 gives modes [1,2,3,5,6],
        // five items, which is the list the adapter starts with.
        List<ShareMode> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> imags_n = new ArrayList<>();
        List<Integer> imags_p = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();

        if (type == 1) {
            titles.add("直播");
            imags_n.add(R.drawable.icon_t_6_n);
            imags_p.add(R.drawable.icon_t_6_p);
            modes.add(7);
        }
        titles.add("单图");
        titles.add("多图");
        titles.add("四宫格");
        titles.add("链接");
        titles.add("小程序");
        imags_n.add(R.drawable.icon_t_1_n);
        imags_n.add(R.drawable.icon_t_mutil_n);
        imags_n.add(R.drawable.icon_t_4_n);
        imags_n.add(R.drawable.icon_t_link_n);
        imags_n.add(R.drawable.icon_t_5_n);
        imags_p.add(R.drawable.icon_t_1_p);
        imags_p.add(R.drawable.icon_t_mutil_p);
        imags_p.add(R.drawable.icon_t_4_p);
        imags_p.add(R.drawable.icon_t_link_p);
        imags_p.add(R.drawable.icon_t_5_p);
        modes.add(1);//单图
        modes.add(2);//多图
        modes.add(3);//四宫格
        modes.add(5);//链接
        modes.add(6);//小程序

        for (int i = 0; i < modes.size(); i++) {
            list.add(new ShareMode(titles.get(i), imags_n.get(i), imags_p.get(i), modes.get(i)));
        }

        return list;
    }

    public static List<ShareMode> getImagesLinkMode(int type) {

        // Modes [2,5,6], or [7,2,5,6] when type is 1.
        List<ShareMode> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> imags_n = new ArrayList<>();
        List<Integer> imags_p = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        if (type == 1) {
            titles.add("直播");
            imags_n.add(R.drawable.icon_t_6_n);
            imags_p.add(R.drawable.icon_t_6_p);
            modes.add(7);
        }
        titles.add("多图");
        titles.add("链接");
        titles.add("小程序");
        imags_n.add(R.drawable.icon_t_mutil_n);
        imags_n.add(R.drawable.icon_t_link_n);
        imags_n.add(R.drawable.icon_t_5_n);
        imags_p.add(R.drawable.icon_t_mutil_p);
        imags_p.add(R.drawable.icon_t_link_p);
        imags_p.add(R.drawable.icon_t_5_p);
        modes.add(2);//多图
        modes.add(5);//链接
        modes.add(6);//小程序

        for (int i = 0; i < modes.size(); i++) {
            list.add(new ShareMode(titles.get(i), imags_n.get(i), imags_p.get(i), modes.get(i)));
        }

        return list;
    }

    //链接,单图
    public static List<ShareMode> getLinkMode(int type) {

        // Link comes first here: type 1 gives modes [7,5,1,6], any other value gives [5,1,6].
        List<ShareMode> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> imags_n = new ArrayList<>();
        List<Integer> imags_p = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        if (type == 1) {
            titles.add("直播");
            imags_n.add(R.drawable.icon_t_6_n);
            imags_p.add(R.drawable.icon_t_6_p);
            modes.add(7);
        }
        titles.add("链接");
        titles.add("单图");
        titles.add("小程序");
        imags_n.add(R.drawable.icon_t_link_n);
        imags_n.add(R.drawable.icon_t_1_n);
        imags_n.add(R.drawable.icon_t_5_n);
        imags_p.add(R.drawable.icon_t_link_p);
        imags_p.add(R.drawable.icon_t_1_p);
        imags_p.add(R.drawable.icon_t_5_p);
        modes.add(5);//链接
        modes.add(1);//单图
        modes.add(6);//小程序

        for (int i = 0; i < modes.size(); i++) {
            list.add(new ShareMode(titles.get(i), imags_n.get(i), imags_p.get(i), modes.get(i)));
        }

        return list;
    }

    //视频
    public static List<ShareMode> getVideoMode(int type) {

        // Video comes first: [4,1,5,6], or [7,4,1,5,6] when type is 1.
        List<ShareMode> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> imags_n = new ArrayList<>();
        List<Integer> imags_p = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        if (type == 1) {
            titles.add("直播");
            imags_n.add(R.drawable.icon_t_6_n);
            imags_p.add(R.drawable.icon_t_6_p);
            modes.add(7);
        }
        titles.add("视频");
        titles.add("单图");
        titles.add("链接");
        titles.add("小程序");
        imags_n.add(R.drawable.icon_t_video_n);
        imags_n.add(R.drawable.icon_t_1_n);
        imags_n.add(R.drawable.icon_t_link_n);
        imags_n.add(R.drawable.icon_t_5_n);
        imags_p.add(R.drawable.icon_t_video_p);
        imags_p.add(R.drawable.icon_t_1_p);
        imags_p.add(R.drawable.icon_t_link_p);
        imags_p.add(R.drawable.icon_t_5_p);
        modes.add(4);//视频
        modes.add(1);//单图
        modes.add(5);//链接
        modes.add(6);//小程序

        for (int i = 0; i < modes.size(); i++) {
            list.add(new ShareMode(titles.get(i), imags_n.get(i), imags_p.get(i), modes.get(i)));
        }

        return list;
    }

    private void setStoreIndex(int type) {

        // A change of content type discards the stored position and writes 0 back, so switching
        // from video (2) to image (1) starts on the first item.
        if (PreferenceUtil.getShareType(context) != type) {
            selectIndex = 0;
            PreferenceUtil.setShareMode(context, 0);
        } else {
            // Rejects a position saved for a longer list. A stored 5 with the five-item image list
            // fails 5 < 5 and falls back to 0, while the six-item list with the live entry keeps
            // it. This reads the current data, so data must already be replaced before this runs.
            if(PreferenceUtil.getShareMode(context) < data.size()){
                selectIndex = PreferenceUtil.getShareMode(context);
            }  else {
                selectIndex = 0;
            }

        }
        // Written last so the next call compares against the type just installed.
        PreferenceUtil.setShareType(context, type);
    }

    /**
     * Replays the current selection to the listener with a null view and holder. It relies on
     * selectIndex lying inside data, which setStoreIndex ensures after each set*Mode call; setData
     * on its own does not recheck it.
     */
    public void activeClick() {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(null, null, selectIndex, data.get(selectIndex).getMode());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerView.LayoutParams params;
        private ImageView imageView;
        private TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_image);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * viewHolder is null in both calls made by this adapter; view is also null when the event
     * comes from activeClick.
     */
    public interface OnItemClickListener {
        public void OnItemClick(View view, ViewHolderHelper viewHolder, int position, int mode);
    }

    /**
     * While null, taps still change and persist the selection but nothing is notified.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 设置RecyclerView子项的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    //构造函数
    public ShareModeListAdapter(Context context) {
        this.context = context;
        color_n = context.getResources().getColor(R.color.gray_font_light);
        color_p = context.getResources().getColor(R.color.peach_font_light);
        // Runs after the data field's initializer has filled data with getImageMode(0), because
        // Java runs instance initializers before the constructor body; the range check in
        // setStoreIndex therefore sees those five items.
        setStoreIndex(1);
    }


    /**
     * The list shown before any set*Mode call: the image modes without the live entry.
     */
    private List<ShareMode> data = getImageMode(0);

    public void setMode(int type, int circlePermission) {
        // Types other than 1 to 4 leave the list and selection unchanged. circlePermission becomes
        // the factories' argument, so a value of 1 adds the live entry.
        switch (type) {

            case 1: //图
                setImageMode(type, circlePermission);
                break;
            case 2: //视频
                setVideoMode(type, circlePermission);
                break;

            case 3: //链接
                setLinkMode(type, circlePermission);
                break;
            case 4: //多图、链接
                setImagesLinkMode(type, circlePermission);
                break;

        }
    }

    /**
     * Stores type 1, the same type as image mode, so moving between the full list and image mode
     * keeps the saved position when it fits.
     */
    public void setAllMode(int circlePermission) {
        setData(getAllMode(circlePermission));
        setStoreIndex(1);
        notifyDataSetChanged();
    }

    public void setData(List<ShareMode> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setImageMode(int type, int circlePermission) {
        // setData comes before setStoreIndex so the stored position is checked against the new
        // list's size.
        setData(getImageMode(circlePermission));
        setStoreIndex(type);
        notifyDataSetChanged();
    }

    public void setVideoMode(int type, int circlePermission) {
        setData(getVideoMode(circlePermission));
        setStoreIndex(type);
        notifyDataSetChanged();
    }

    public void setImagesLinkMode(int type, int circlePermission) {
        setData(getImagesLinkMode(circlePermission));
        setStoreIndex(type);
        notifyDataSetChanged();
    }

    //链接,单图
    public void setLinkMode(int type, int circlePermission) {
        setData(getLinkMode(circlePermission));
        setStoreIndex(type);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false so RecyclerView gets proper layout
        // params and attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_mode_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShareMode item = data.get(position);
        holder.tv_title.setText(item.getTitle());
        // The selected item gets the pressed icon, the selected color and a rounded gray
        // background; every other item gets the normal icon on white.
        if (position == selectIndex) {
            holder.imageView.setImageResource(item.getImage_p());
            holder.tv_title.setTextColor(color_p);
            holder.imageView.setBackgroundResource(R.drawable.bg_gray_corner);
        } else {
            holder.imageView.setImageResource(item.getImage_n());
            holder.tv_title.setTextColor(color_n);
            holder.imageView.setBackgroundResource(R.color.white);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws every row so the previous selection loses its highlight; the saved
                // position lets a later setStoreIndex with the same type restore it.
                selectIndex = position;
                PreferenceUtil.setShareMode(context, position);
                ShareModeListAdapter.this.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, null, position, item.getMode());
                }
            }
        });
    }

}
