/*
 * Lists menu groups, with each row showing a group name above a nested four-column grid of that
 * group's options. Each bind builds a new ServerWebListAdapter for the group's items and hands it
 * the MeFragment, which the inner adapter uses to open in-app pages. setData swaps the whole list
 * and redraws every row.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.mt.ui.main.bean.MeMenuGroup;
import com.jp.mt.ui.main.fragment.MeFragment;
import com.mt.mmt.R;

import java.util.List;

public class ServerWebGroupAdapter extends RecyclerView.Adapter<ServerWebGroupAdapter.ViewHolder> {
    private Context mContext;
    private List<MeMenuGroup> data;
    /**
     * Holds only the inner adapter created by the most recent bind, since each group row gets its
     * own instance.
     */
    private ServerWebListAdapter mServerWebListAdapter;
    private RecyclerView parentRecycler;
    private MeFragment mMeFragment;

    public ServerWebGroupAdapter(Context context, List<MeMenuGroup> list, MeFragment meFragment){
        this.mContext = context;
        this.data = list;
        mMeFragment = meFragment;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no groups.
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    public void setData(List<MeMenuGroup> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MeMenuGroup item = data.get(i);
        viewHolder.tv_group_name.setText(item.getGroup_name());

        // A fresh adapter and layout manager are set on every bind because the nested grid view is
        // reused across groups. For example, a row recycled from group 0 must show group 3's
        // options.
        mServerWebListAdapter = new ServerWebListAdapter(mContext, item.getItems(), mMeFragment);
        viewHolder.rv_server.setLayoutManager(new GridLayoutManager(mContext, 4));
        viewHolder.rv_server.setAdapter(mServerWebListAdapter);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.me_server_group_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_group_name;
        private RecyclerView rv_server;
        private LinearLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            tv_group_name = view.findViewById(R.id.tv_group_name);
            rv_server = view.findViewById(R.id.rv_server);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
