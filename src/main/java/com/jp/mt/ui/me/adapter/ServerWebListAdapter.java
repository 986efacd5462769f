/*
 * Shows menu options as icon-and-title cells and routes each tap by the option's URL. Any URL
 * containing "http" opens a web screen chosen by the option's label, along with the option's share
 * data serialized to JSON. Any other URL is passed to MeFragment.openAppPage as an in-app page
 * key. The share data is built from the option on each bind so the click listener carries it.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.activity.WebHYActivity;
import com.jp.mt.ui.main.bean.MeMenuOption;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.main.fragment.MeFragment;
import com.mt.mmt.R;

import java.util.List;

public class ServerWebListAdapter extends RecyclerView.Adapter<ServerWebListAdapter.ViewHolder> {
    private Context mContext;
    private List<MeMenuOption> data;
    private RecyclerView parentRecycler;
    private MeFragment mMeFragment;

    public ServerWebListAdapter(Context context, List<MeMenuOption> list, MeFragment meFragment){
        this.mContext = context;
        this.data = list;
        mMeFragment = meFragment;
    }

    @Override
    public int getItemCount() {
        // The option list must be non-null, and setData replaces it and redraws all cells.
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    public void setData(List<MeMenuOption> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MeMenuOption item = data.get(i);
        // Copies the option's share fields into a ShareURL so the web screens receive them as one
        // JSON string.
        ShareURL shareURL = new ShareURL();
        shareURL.setCover_image(item.getCover_image());
        shareURL.setDesc(item.getShare_desc());
        shareURL.setIcon(item.getIcon());
        shareURL.setShare_title(item.getShare_title());
        shareURL.setShare_title_circle(item.getShare_title_circle());
        shareURL.setUrl(item.getUrl());

        Glide.with(viewHolder.itemView.getContext())
                .load(item.getIcon()).into(viewHolder.imageView);

        viewHolder.tv_title.setText(item.getTitle());

        // The listener captures item and shareURL from this bind, so a recycled cell opens its
        // current option.
        viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check matches "http" anywhere in the URL, which must be non-null. A URL
                // starting with https goes to a web screen, while a bare key such as "wallet" goes
                // to openAppPage.
                if(item.getUrl().indexOf("http") != -1) {
                    // Only the exact label "heiying" picks WebHYActivity; a null or any other
                    // label falls back to WebActivity. The false argument is passed unchanged to
                    // both screens.
                    if(item.getLabel() != null && item.getLabel().equals("heiying")) {
                        WebHYActivity.startAction(mContext, item.getUrl(), item.getTitle(), false, JsonUtils.toJson(shareURL));
                    }else {
                        WebActivity.startAction(mContext, item.getUrl(), item.getTitle(), false, JsonUtils.toJson(shareURL));
                    }
                }else {
                    //没有http 默认就是APP的页面需要进行处理
                    mMeFragment.openAppPage(item.getUrl());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.me_server_web_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView tv_title;
        private LinearLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
            ll_root = view.findViewById(R.id.ll_root);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
