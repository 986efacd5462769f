/*
 * Binds one entry of a product-introduction list that is text, picture, video or link, chosen by
 * the type code passed to create. create inflates the layout for that type, the constructor looks
 * up the views that layout holds, and setData fills them from a ProductIntroductItem. Text,
 * picture and video entries get a long-press menu whose choices go to the OnItemClickListener
 * along with the row position. Tapping a picture or video opens ImagePagerActivity with a single
 * item. Picture and video sizes are scaled by changeSize against limits taken from
 * AppConstant.screenWidth, and for those two types setData also shows an upload mask with
 * progress.
 */
package com.jp.mt.ui.main.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.goods.bean.ProductIntroductItem;
import com.jp.mt.ui.goods.fragment.GoodsChatFragment;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;
import com.noober.menu.FloatMenu;
import com.youth.banner.bean.BannerMediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品介绍列表的ViewHolder
 */
public class ProductIntroductListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_image;
    public TextView tv_content, tv_blank;
    private ProductIntroductListViewHolder.OnItemClickListener onItemClickListener;
    private View itemView;
    private Context mContext;
    private JZVideoPlayerStandard videoplayer;
    private int position;
    private int type;//1:文字 2:图片 3:视频 4:链接
    /**
     * Width limit for media that is not wider than tall; like the two limits below, its 200
     * default is overwritten in the constructor.
     */
    private int maxImageWidth =200;
    /**
     * Width limit used instead of maxImageWidth when the media is wider than tall.
     */
    private int maxImageWidthH =200;
    /**
     * Narrower media is scaled up to this width, keeping its aspect ratio.
     */
    private int minImageWidth =200;
    private ProductCard circleItem;
    private GoodsChatFragment frament;
    private int count;
    private int super_user;//0普通员工 1超级用户
    private AppApplication application;

    public ProductIntroductListViewHolder(View itemView, Context mContext, int type, GoodsChatFragment frament, int count, ProductIntroductListViewHolder.OnItemClickListener onItemClickListener, int super_user) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.frament = frament;
        this.super_user = super_user;
        application = (AppApplication) mContext.getApplicationContext();

        // On a 1080 pixel screen the limits become 540 for portrait, 648 for landscape and 360 as
        // the minimum, so landscape media may be drawn wider than portrait media.
        maxImageWidth = AppConstant.screenWidth / 2;
        maxImageWidthH = AppConstant.screenWidth * 3 / 5;
        minImageWidth = AppConstant.screenWidth / 3;
        this.count=count;
        this.onItemClickListener = onItemClickListener;
        this.initView();
    }

    /**
     * Returns {width, height} for showing media of the given pixel size with its aspect ratio
     * kept: widths above the limit shrink to it, widths below minImageWidth grow to it, and others
     * pass through unchanged. On a 1080 screen, 1296x972 is landscape with limit 648, scale 0.5,
     * giving 648x486; 200x400 is portrait and below 360, scale 1.8, giving 360x720. The int cast
     * truncates heights toward zero.
     */
    private int[] changeSize(int widthM,int heightM){
        int size[] = new int[2];
        int retWidth=0;//记录返回的宽度
        int retHeight=0;//记录返回的高度
        int maxImageWidth_new=maxImageWidth;//取宽或者高的标准像素点
        // Equal width and height count as portrait and keep the smaller maxImageWidth limit.
        if (widthM>heightM){
            maxImageWidth_new=maxImageWidthH;
        }

        if (widthM>maxImageWidth_new){//宽度大于要求宽度
            float percent = (float) maxImageWidth_new/(float) widthM;
            retWidth = maxImageWidth_new;
            retHeight = (int) (heightM*percent);
        }else if (widthM<minImageWidth){//宽度小于要求宽度
            float percent = (float) minImageWidth/(float) widthM;
            retWidth = minImageWidth;
            retHeight = (int) (heightM*percent);
        }else {//大于最小宽度，小于最大宽度
            retWidth = widthM;
            retHeight = heightM;
        }
        size[0]=retWidth;
        size[1]=retHeight;
        return size;
    }

    /**
     * The text layout is inflated first and replaced only for types 2, 3 and 4, so any other type
     * code gets a text holder. Every layout is inflated with a null parent, so its root layout_
     * attributes are not applied.
     */
    public static ProductIntroductListViewHolder create(Context mContext, int type, GoodsChatFragment frament, int count, ProductIntroductListViewHolder.OnItemClickListener onItemClickListener, int super_user) {
        ProductIntroductListViewHolder mHolder = new ProductIntroductListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pii_item_text, null), mContext, type, frament, count, onItemClickListener, super_user);
        if (type == 2) {
            mHolder = new ProductIntroductListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pii_item_pic, null), mContext, type, frament, count, onItemClickListener, super_user);
        } else if (type == 3) {
            mHolder = new ProductIntroductListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pii_item_video_pic, null), mContext, type, frament, count, onItemClickListener, super_user);
        }else if (type == 4) {
            mHolder = new ProductIntroductListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pii_item_link, null), mContext, type, frament, count, onItemClickListener, super_user);
        }
        return mHolder;
    }

    public LinearLayout ll_mask;
    public DonutProgress donut_progress;
    private void initView() {
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        videoplayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        tv_blank = (TextView) itemView.findViewById(R.id.tv_blank);
        // The mask and progress views are looked up only for the picture and video layouts, and
        // setData uses them only for the same two types.
        if (this.type == 2 || this.type == 3) {
            ll_mask = (LinearLayout) itemView.findViewById(R.id.ll_mask);
            donut_progress = (DonutProgress) itemView.findViewById(R.id.donut_progress);
        }
        // Only the video layout has a play button.
        if (this.type == 3) {
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    public ImageView iv_play;

    /**
     * Binds msg at position. When layoutMark is true, only the upload mask is refreshed, and the
     * method returns before content, sizes, menus or the trailing spacer are set. A full bind
     * creates new menus and listeners that capture this call's msg and position, replacing those
     * from an earlier bind of the reused holder.
     */
    public void setData(ProductIntroductItem msg, int position, boolean layoutMark) {
        if (msg == null) {
            return;
        }
        if (this.type == 2 || this.type == 3) {
            // While uploading, the donut shows msg.getProgress() over the mask. Otherwise the mask
            // is hidden, so a reused holder does not keep an old overlay.
            if (msg.isUploading()) {
                donut_progress.setProgress(msg.getProgress());
                ll_mask.setVisibility(View.VISIBLE);
            } else {
                ll_mask.setVisibility(View.GONE);
            }
        }
        if (layoutMark == true) {
            return;
        }
        FrameLayout.LayoutParams fParams;
        FrameLayout.LayoutParams fParams1;
        int size[];
        switch (type) {
            case 1:
                tv_content.setText(msg.getContent());
                //设置浮动菜单
                FloatMenu contectmenu = new FloatMenu(mContext, tv_content);
                // Super users get a second list with 删除 as the fourth entry. The first three
                // entries are the same in both lists, so positions 0 to 2 map to the same actions
                // either way.
                contectmenu.items(new String[]{"转发给好友", "转发朋友圈", "复制"});
                if(super_user==1){
                    contectmenu.items(new String[]{"转发给好友", "转发朋友圈", "复制", "删除"});
                }
                contectmenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int menuPosition) {
                        // Copying also depends on a listener being set, even though it does not
                        // call one. The listener is read from the field at click time, so a
                        // listener set later with setOnItemClickListener is the one used.
                        if (onItemClickListener!=null){
                            switch (menuPosition){
                                case 0://转发给好友
                                    onItemClickListener.onForwardText(position,msg.getContent(),1);
                                    break;
                                case 1://转发到朋友圈
                                    onItemClickListener.onForwardText(position,msg.getContent(),0);
                                    break;
                                case 2://复制
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(msg.getContent());
                                    break;
                                case 3://删除
                                    onItemClickListener.onDelete(position,msg.getId());
                                    break;
                            }
                        }
                    }
                });
                tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        contectmenu.show();
                        // Returns false, leaving the long press unconsumed; the picture and video
                        // menus return true instead.
                        return false;
                    }
                });
                break;
            case 2:
                // The picture layout puts iv_image inside a LinearLayout, so its params are
                // LinearLayout params; the video layout uses a FrameLayout.
                LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                size = changeSize(msg.getWidth(),msg.getHeight());
                lParams1.width = size[0];
                lParams1.height = size[1];
                iv_image.setLayoutParams(lParams1);

                // The mask is 8dp larger than the scaled image in each dimension, so the upload
                // overlay covers the whole image.
                fParams = (FrameLayout.LayoutParams) ll_mask.getLayoutParams();
                fParams.width = size[0] + DisplayUtil.dip2px(8);
                fParams.height = size[1] + DisplayUtil.dip2px(8);
                ll_mask.setLayoutParams(fParams);
                ImageLoaderUtils.display(mContext, iv_image, msg.getImg_url());


                //设置浮动菜单
                FloatMenu picmenu = new FloatMenu(mContext, iv_image);
                picmenu.items(new String[]{"转发给好友", "转发朋友圈", "下载"});
                if(super_user==1){
                    picmenu.items(new String[]{"转发给好友", "转发朋友圈", "下载","删除"});
                }
                picmenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int menuPosition) {
                        if (onItemClickListener!=null){
                            switch (menuPosition){
                                case 0://转发给好友
                                    // The arguments after the URL follow the codes described on
                                    // OnItemClickListener.onDownload.
                                    onItemClickListener.onDownload(position,msg.getImg_url(),1,0,1);
                                    break;
                                case 1://转发到朋友圈
                                    onItemClickListener.onDownload(position,msg.getImg_url(),0,0,1);
                                    break;
                                case 2://下载
                                    onItemClickListener.onDownload(position,msg.getImg_url(),0,0,0);
                                    break;
                                case 3://删除
                                    onItemClickListener.onDelete(position,msg.getId());
                                    break;
                            }
                        }
                    }
                });
                iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        picmenu.show();
                        // Returns true to consume the long press, so releasing after the menu
                        // opens does not also fire the tap that opens the pager.
                        return true;
                    }
                });

                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager gets a one-item list and starts at index 0. The cast requires
                        // mContext to be an Activity.
                        List<BannerMediaItem> urls = new ArrayList<>();
                        urls.add(new BannerMediaItem(msg.getImg_url()));
                        ImagePagerActivity.startImagePagerActivity((Activity) mContext, urls, 0);
                    }
                });
                break;
            case 3:
                fParams1 = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
                size = changeSize(msg.getWidth(),msg.getHeight());
                fParams1.width = size[0];
                fParams1.height = size[1];
                iv_image.setLayoutParams(fParams1);

                fParams = (FrameLayout.LayoutParams) ll_mask.getLayoutParams();
                fParams.width = size[0] + DisplayUtil.dip2px(8);
                fParams.height = size[1] + DisplayUtil.dip2px(8);
                ll_mask.setLayoutParams(fParams);
                ImageLoaderUtils.display(mContext, iv_image, msg.getImg_url());
                //设置浮动菜单
                FloatMenu videomenu = new FloatMenu(mContext, iv_image);
                // The video menu has a single forward action; super users get 删除 as the third
                // entry, at position 2.
                videomenu.items(new String[]{"转发", "下载"});
                if(super_user==1){
                    videomenu.items(new String[]{"转发", "下载","删除"});
                }
                videomenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int menuPosition) {
                        if (onItemClickListener!=null){
                            switch (menuPosition){
                                case 0://转发
                                    // Video actions pass media_url rather than the thumbnail URL.
                                    onItemClickListener.onDownload(position,msg.getMedia_url(),1,1,1);
                                    break;
                                case 1://下载
                                    onItemClickListener.onDownload(position,msg.getMedia_url(),0,1,0);
                                    break;
                                case 2://删除
                                    onItemClickListener.onDelete(position,msg.getId());
                                    break;
                            }
                        }
                    }
                });

                iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        videomenu.show();
                        return true;
                    }
                });

                // Tapping the thumbnail and tapping iv_play do the same thing: open the pager with
                // one entry of type "video", using img_url as the thumbnail and media_url as the
                // stream.
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<BannerMediaItem> urls = new ArrayList<>();
                        BannerMediaItem mItem = new BannerMediaItem(msg.getImg_url());
                        mItem.setVideoUrl(msg.getMedia_url());
                        mItem.setType("video");
                        urls.add(mItem);
                        ImagePagerActivity.startImagePagerActivity((Activity) mContext, urls, 0);
                    }
                });
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<BannerMediaItem> urls = new ArrayList<>();
                        BannerMediaItem mItem = new BannerMediaItem(msg.getImg_url());
                        mItem.setVideoUrl(msg.getMedia_url());
                        mItem.setType("video");
                        urls.add(mItem);
                        ImagePagerActivity.startImagePagerActivity((Activity) mContext, urls, 0);
                    }
                });
                break;
            case 4:
                // Link entries show only text and a thumbnail, with no menu and no tap handling.
                tv_content.setText(msg.getContent());
                ImageLoaderUtils.display(mContext, iv_image, msg.getImg_url());

                break;
        }
        // The spacer under the row is shown only at the last position the fragment reports.
        // Otherwise it is hidden, because holders are reused.
        if (position == frament.getDataCount() - 1) {
            tv_blank.setVisibility(View.VISIBLE);
        } else {
            tv_blank.setVisibility(View.GONE);
        }
    }

    /**
     * description:item内控件点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * The values setData passes are: tag 1 for sending to a friend and 0 otherwise; isPic 0
         * for pictures and 1 for videos; modle 1 for forwarding and 0 for saving.
         */
        void onDownload(int position, String content, int tag,int isPic,int modle);

        /**
         * id is the entry's own getId(), sent by the delete entry of any of the three menus.
         */
        void onDelete(int position, int id);

        /**
         * location is 1 for forwarding to a friend and 0 for moments.
         */
        void onForwardText(int position, String content, int location);
    }

    /**
     * Replaces the listener given to create. Menus already bound read the field when clicked, so
     * they also use the new listener.
     */
    public void setOnItemClickListener(ProductIntroductListViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
