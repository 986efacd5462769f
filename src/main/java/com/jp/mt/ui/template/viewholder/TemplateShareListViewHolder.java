/*
 * Builds the holder for a share-list row. The factory inflates the row layout, the constructor
 * keeps the context, row type, owning fragment and application object, and initView caches the
 * child views. As in the product list, a ViewStub is filled once with an image grid, a video cover
 * or a link preview chosen by type, so each holder serves a single media type.
 */
package com.jp.mt.ui.template.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.frament.TemplateShareListFrament;
import com.jp.mt.ui.zone.widget.MultiImageView;
import com.mt.mmt.R;

public class TemplateShareListViewHolder extends RecyclerView.ViewHolder {
    public ImageView headIv;
    public TextView nameTv;
    public TextView contentTv;
    public TextView tvAddressOrDistance;
    public TextView snsBtn;

    public TextView deleteBtn;
    public TextView tv_mt;

    public MultiImageView multiImageView;
    public TextView tv_icon_dl,tv_icon_mt,urlTipTv,tv_sales,tv_sy,tv_last_time;
    public TextView tv_to_dl;
    public ImageView iv_image;
    public ImageView iv_play;
    public ImageView iv_url_image;
    public LinearLayout ll_url;
    public TextView tv_url_title;
    private Context mContext;
    private View itemView;
    /**
     * 2 means video, 3 means link, and any other value means an image grid. It is fixed at
     * construction and decides which stub layout initView inflates.
     */
    private int type;
    private ProductCard circleItem;
    private int position;
    private String original_path = "";
    private String thumb_path = "";
    private TemplateShareListFrament frament;
    private AppApplication application;



    public static TemplateShareListViewHolder create(Context context, int type, TemplateShareListFrament frament) {
        // Inflated with no parent, so the item root's layout attributes are not applied at this
        // point.
        View view = LayoutInflater.from(context).inflate(R.layout.template_share_list_item, null);//加载item布局
        return new TemplateShareListViewHolder(view,context,type,frament);
    }


    public TemplateShareListViewHolder(View itemView, Context mContext, int type, TemplateShareListFrament frament) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.frament = frament;
        // Throws ClassCastException if the application context is not an AppApplication.
        application = (AppApplication) mContext.getApplicationContext();
        initView();
    }

    private void initView() {

        //UI初始化
        ViewStub stub = (ViewStub) itemView.findViewById(R.id.linkOrImgViewStub);
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        contentTv = (TextView) itemView.findViewById(R.id.contentTv);
        urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
        tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
        tvAddressOrDistance = (TextView) itemView.findViewById(R.id.tv_address_or_distance);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        tv_icon_dl = (TextView) itemView.findViewById(R.id.tv_icon_dl);
        tv_icon_mt = (TextView) itemView.findViewById(R.id.tv_icon_mt);
        tv_sy = (TextView) itemView.findViewById(R.id.tv_sy);
        snsBtn =  (TextView) itemView.findViewById(R.id.commentBtn);
        tv_mt = (TextView) itemView.findViewById(R.id.tv_mt);
        tv_last_time= (TextView) itemView.findViewById(R.id.tv_last_time);
        tv_to_dl= (TextView) itemView.findViewById(R.id.tv_to_dl);

        //2:视频 3:链接 其他:图片
        switch (type) {
            // Type values other than 2 and 3 take this branch. The stub can be inflated only once,
            // so only this branch's fields are set and the video and link fields stay null.
            default:
                stub.setLayoutResource(R.layout.item_circle_viewstub_imgbody);//设置要显示的布局
                stub.inflate();//真正加载
                MultiImageView gridImageView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
                // multiImageView stays null when the inflated layout has no view with that id.
                if (gridImageView != null) {
                    multiImageView = gridImageView;
                }

                break;
            case 2:
                // Video rows keep only the cover image and the play button.
                stub.setLayoutResource(R.layout.item_video_image_list);//设置要显示的布局
                stub.inflate();//真正加载
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                break;
            case 3:
                // Link rows keep the cover, the title and the clickable container.
                stub.setLayoutResource(R.layout.item_url_list);//设置要显示的布局
                stub.inflate();//真正加载
                iv_url_image = (ImageView) itemView.findViewById(R.id.iv_url_image);
                tv_url_title = (TextView) itemView.findViewById(R.id.tv_url_title);
                ll_url = (LinearLayout) itemView.findViewById(R.id.ll_url);
                break;
        }
    }

    public void setData(final ProductCard circleItem, int maxLines ,String beseUrl) {

    }



}
