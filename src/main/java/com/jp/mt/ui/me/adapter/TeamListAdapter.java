/*
 * Renders team member rows in one layout with the name, join time, avatar, sales and share counts,
 * and last share time, copying each field from TeamMember with no click handling.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.me.bean.TeamMember;
import com.mt.mmt.R;

import java.util.List;

public class TeamListAdapter extends MultiItemRecyclerViewAdapter<TeamMember> {
    private String imgUrlRoot;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    public TeamListAdapter(Context context, List<TeamMember> datas) {
        super(context, datas, new MultiItemTypeSupport<TeamMember>() {
            @Override
            public int getItemViewType(int position, TeamMember item) {
                // Every row uses the same type and therefore the one team layout.
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.me_team_list_item;

            }
        });
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final TeamMember data, int position) {
        b_.setText(R.id.tv_name, data.getNick_name());
        b_.setText(R.id.tv_time, data.getJoin_time());
        b_.setImageUrl(R.id.iv_icon, data.getAvatar());
        // Counts are appended to "" so setText receives text rather than a number.
        b_.setText(R.id.tv_sales, data.getSales()+"");
        b_.setText(R.id.tv_share, data.getShares()+"");
        // A missing last share time shows as an empty string, which also clears any text left over
        // from a recycled row.
        b_.setText(R.id.tv_last_share_time, data.getLast_share_time() == null ? "" : data.getLast_share_time()+"");
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, TeamMember item) {

        setItemValues(b_, item, getPosition(b_));
    }
}
