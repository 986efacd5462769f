/*
 * Binds one MtMessage to a message list row: an icon with a badge, the title, time and content,
 * and a click that opens either a support screen or a web page. create inflates message_list_item,
 * and the constructor stores the context and the application before initView finds the child
 * views. setData fills the views and installs a new row listener on every bind, so a recycled row
 * always acts on its current message.
 */
package com.jp.mt.ui.main.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.main.activity.ImChatListActivity;
import com.jp.mt.ui.main.activity.KfActivity;
import com.jp.mt.ui.main.bean.MtMessage;
import com.mt.mmt.R;

public class MessageViewHolder extends RecyclerView.ViewHolder{
    private View itemView;
    private Context mContext;
    private int type ;
    public BGABadgeImageView iv_image;
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_content;
    public LinearLayout ll_root;
    private Activity frament;
    private int position;
    private AppApplication application;

    /**
     * The application context must be an AppApplication, or the cast throws ClassCastException.
     * The application object is kept so the click handler can read app info later.
     */
    public MessageViewHolder(View itemView, Context mContext, int type, Activity frament) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.frament = frament;
        application = (AppApplication)mContext.getApplicationContext();
        initView();
    }

    /**
     * 创建ViewHolder
     */
    public static MessageViewHolder create(Context mContext, int type, Activity frament) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
        return new MessageViewHolder(view, mContext, type, frament);
    }

    private void initView() {
        iv_image = (BGABadgeImageView) itemView.findViewById(R.id.iv_image);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
    }

    public void setData(final MtMessage item, int position, String imagePath) {

        // A null message returns early, so the badge and text from the previous bind stay in
        // place.
        if (item == null) {
            return;
        }

        // The icon string is passed to the loader as given, and the badge is set on the same view
        // below.
        ImageLoaderUtils.display(mContext, iv_image, item.getIcon());
        tv_title.setText(item.getTitle());
        tv_time.setText(item.getTime());

        tv_content.setText(item.getContent());
        // getNew_msg() must not be null. "0" hides the badge. "*" takes the branch without text,
        // and any other value, e.g. "5", is shown as badge text.
        if (!item.getNew_msg().equals("0")){
            if(item.getNew_msg().equals("*")){
                iv_image.showCirclePointBadge();
            }else{
                iv_image.showTextBadge("" + item.getNew_msg());
            }
        } else {
            iv_image.hiddenBadge();
        }

        // The listener replaces any earlier one and captures this bind's message. A "kefu" message
        // reads the IM switch from app info when clicked, not when bound: im_open 1 opens the chat
        // list, and any other value opens KfActivity. Any other type opens WebActivity with the
        // message URL and title. getMsg_type() and the app info chain must not be null.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getMsg_type().equals("kefu")){
                    if(application.getAppInfo().getIm_params().getIm_open() == 1){
                        ImChatListActivity.startAction(mContext);
                    }else{
                        KfActivity.startAction(mContext);
                    }
                }else{
                    WebActivity.startAction(mContext, item.getUrl(), item.getTitle(), false, "");
                }
            }
        });


    }
}
