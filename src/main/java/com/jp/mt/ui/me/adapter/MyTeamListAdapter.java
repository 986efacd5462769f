/*
 * Renders team member rows with avatar, name, level label, own and team order amounts, member
 * count, parent nickname and date. For direct subordinates that have an instant-messaging account,
 * the row shows a send-message block that opens ChatActivity for that account. The Activity kept
 * from construction launches the chat screen.
 */
package com.jp.mt.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.ui.me.bean.TeamMember;
import com.mt.mmt.R;

import java.util.List;

import jiguang.chat.activity.ChatActivity;

public class MyTeamListAdapter extends MultiItemRecyclerViewAdapter<TeamMember> {
    private String imgUrlRoot;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private Activity context;

    public MyTeamListAdapter(Activity context, List<TeamMember> datas) {
        super(context, datas, new MultiItemTypeSupport<TeamMember>() {
            @Override
            public int getItemViewType(int position, TeamMember item) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.me_team_list_item_new;

            }
        });
        this.context = context;
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final TeamMember data, int position) {
        b_.setText(R.id.tv_name, data.getNick_name());
        // Level "0" shows one label, and every other value, including unexpected ones, shows the
        // other.
        if(data.getLevel().equals("0")) {
            b_.setText(R.id.tv_vip_level, "会员");
        }else {
            b_.setText(R.id.tv_vip_level, "批发商");
        }

        b_.setImageUrl(R.id.iv_icon, data.getAvatar());
        // Numeric fields are appended to "" to turn them into text before setText.
        b_.setText(R.id.tv_order_amount_me, data.getOrder_amount_me()+"");
        b_.setText(R.id.tv_member, data.getSub_count()+"");
        b_.setText(R.id.tv_order_amount_team, data.getOrder_amount_sub()+"");
        b_.setText(R.id.tv_parent_nick_name, data.getParent_nick_name());
        b_.setText(R.id.tv_date, data.getDate()+"");
        // The block is hidden first on every bind, so a recycled row never keeps a previous
        // member's chat button.
        b_.setVisible(R.id.ll_send_msg, false);

        // Both conditions must hold: direct_sub is exactly 1 and the IM account is non-empty. The
        // account must also be non-null for equals to work.
        if(data.getDirect_sub() == 1 && !data.getJg_im_account().equals("")) {
            b_.setVisible(R.id.ll_send_msg, true);
            b_.setOnClickListener(R.id.ll_send_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // The chat screen reads the title, the target account and the app key from
                    // these extras.
                    intent.putExtra("conv_title", data.getNick_name());
                    intent.putExtra("targetId", data.getJg_im_account());
                    intent.putExtra("targetAppKey", ApiConfig.appSecret);
                    intent.setClass(context, ChatActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, TeamMember item) {

        setItemValues(b_, item, getPosition(b_));
    }
}
