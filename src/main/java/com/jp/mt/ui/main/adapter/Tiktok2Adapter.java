/*
 * Builds the pages of a paged feed of posts. Each page is inflated from one MtShow and shows
 * either a video cover, with a preload task registered for its media URL, or an image banner.
 * Price, caption, view count and nickname are shown on every page. The inflated view itself is the
 * page key, and its ViewHolder is stored as the view's tag so that destroyItem can find the MtShow
 * it was built for and drop that preload task. Share actions are handed back to the owning
 * fragment through showShareLayout.
 */
package com.jp.mt.ui.main.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.widgets.GlideImageLoader;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowTiktokFrament;
import com.jp.mt.ui.main.widget.TikTokView;
import com.jp.mt.videocache.PreloadManager;
import com.mt.mmt.R;
import com.youth.banner.BannerAdv;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {

    /**
     * Backing list, read directly by position, so a change only reaches the pager after
     * notifyDataSetChanged.
     */
    private List<MtShow> mVideoBeans;
    /**
     * Fragment that receives share requests from the more button and from a banner long press.
     */
    private ShowTiktokFrament frament;
    /**
     * Used for the clipboard and for starting activities. Banner clicks cast it to Activity, so it
     * must be an Activity there.
     */
    private Context mContext;
    private List<View> mViewPool = new ArrayList();

    public Tiktok2Adapter(List<MtShow> videoBeans, ShowTiktokFrament frament,Context mContext) {
        mVideoBeans = videoBeans;
        this.frament = frament;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        if(mVideoBeans == null) return 0;

        return mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so an identity comparison
        // is enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int mPosition) {
        Context context = container.getContext();
        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        final MtShow item = mVideoBeans.get(mPosition);
        System.out.println("======count:"+mVideoBeans.size()+" -- position:"+mPosition);
        // Only view type "V" takes the video path; any other non-null value takes the banner path.
        if(item.getView_type().equals("V")){
            // The task is registered with the media URL and page position, and destroyItem later
            // removes it by the same URL.
            PreloadManager.getInstance(context).addPreloadTask(item.getMedia_url(), mPosition);
            RequestBuilder builder = Glide.with(context).asBitmap();
            // The cover is loaded as a Bitmap into TransformationUtils, so the thumbnail height
            // follows the cover's aspect ratio; white shows until it arrives.
            builder.load(item.getCover_img());
            ((RequestBuilder) builder.placeholder(android.R.color.white)).into(new TransformationUtils(viewHolder.mThumb));
            // The video layout and the banner are mutually exclusive on a page.
            viewHolder.ll_video.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);
        }
        else{
            final List big_photos = new ArrayList<>();

            // With a null or empty img_list the banner is started with an empty list.
            if(item.getImg_list()!=null && item.getImg_list().size()>0){
                for(int i=0;i<item.getImg_list().size();i++){
                    big_photos.add(new com.youth.banner.bean.BannerMediaItem(item.getImg_list().get(i).getOriginal_path()));
                }
            }

            // Auto-play is off, so images only change when the user swipes.
            viewHolder.banner.setImages(big_photos).setImageLoader(new GlideImageLoader()).isAutoPlay(false).setBannerStyle(2).start();
            viewHolder.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener(){
                @Override
                public void OnBannerClick(int position) {
                    // Opens the full-screen viewer on the same path list, at the tapped index.
                    ImagePagerActivity.startImagePagerActivity((Activity) mContext,big_photos,position);
                }

                @Override
                public void OnBannerLongClick(int position) {
                    // Shares a single image: a throwaway MtShow of type "P" carries only the
                    // pressed image's path, as both media and cover.
                    if(item.getImg_list()!=null && item.getImg_list().size()>0){
                        MtShow share_show = new MtShow();
                        share_show.setView_type("P");
                        share_show.setMedia_url(item.getImg_list().get(position).getOriginal_path());
                        share_show.setCover_img(item.getImg_list().get(position).getOriginal_path());
                        frament.showShareLayout(share_show);
                    }
                }
            });
            viewHolder.ll_video.setVisibility(View.GONE);
            viewHolder.banner.setVisibility(View.VISIBLE);
        }

        // Only a positive goods id shows the buy button and price; zero or a negative id hides
        // both.
        if(item.getGoods_id()>0){
            viewHolder.iv_buy.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            // Price is a float, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
            viewHolder.tv_price.setText("￥"+item.getPrice());

            viewHolder.iv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsActivity.startAction(mContext,item.getGoods_id());
                }
            });
        }
        else{
            viewHolder.iv_buy.setVisibility(View.GONE);
            viewHolder.tv_price.setVisibility(View.GONE);
        }

        viewHolder.tv_content.setText(item.getContent());
        viewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(item.getContent());
                ToastUitl.showLong("文案已复制");
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });

        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video posts are shared as they are. Picture posts share only the image currently
                // shown in the banner, together with the caption.
                if(item.getView_type().equals("V")){
                    frament.showShareLayout(item);
                }
                else{

                    if(item.getImg_list()!=null && item.getImg_list().size()>0){
                        MtShow share_show = new MtShow();
                        share_show.setView_type("P");
                        share_show.setContent(item.getContent());
                        // The banner's current item is used directly as the index into img_list.
                        share_show.setMedia_url(item.getImg_list().get(viewHolder.banner.getCurrentItem()).getOriginal_path());
                        share_show.setCover_img(item.getImg_list().get(viewHolder.banner.getCurrentItem()).getOriginal_path());
                        frament.showShareLayout(share_show);
                    }
                }
            }
        });

        // Concatenation makes a String; passing the int itself to setText would be read as a
        // string resource id.
        viewHolder.tv_browse.setText(""+item.getBrowse_amount());

        viewHolder.tv_nick_name.setText("@"+item.getNick_name());
        // mItem is what destroyItem reads back through the view tag.
        viewHolder.mPosition = mPosition;
        viewHolder.mItem = item;
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // The item is taken from the page's holder, so this works after the list has changed. The
        // preload task is removed by that item's media URL.
        MtShow item = ((ViewHolder) ((View) object).getTag()).mItem;
        PreloadManager.getInstance(container.getContext()).removePreloadTask(item.getMedia_url());
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and re-create every page after notifyDataSetChanged, because
        // pages do not track where their item moved.
        return POSITION_NONE;
    }


    //按图片宽高比调整缩略图高度
    public class TransformationUtils extends ImageViewTarget<Bitmap> {
        /**
         * Same view as the inherited view field, kept to update its layout params.
         */
        private ImageView target;
        public TransformationUtils(ImageView view) {
            super(view);
            target = view;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // A null bitmap leaves both the image and the height unchanged.
            if (resource == null){
                return;
            }
            ImageView imageView = view;
            imageView.setImageBitmap(resource);

            int width = resource.getWidth();
            int height = resource.getHeight();
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // The 0.1 factors cancel, so the ratio is view width over bitmap width. For example, a
            // view 1080 wide and a 720x1280 bitmap give 1.5 and a height of 1920.
            float hieghtS = (float) (target.getWidth()*0.1)/(float) (width*0.1);
            layoutParams.height = (int) (height * hieghtS);
            target.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the page's child views; the constructor stores it as the page view's tag.
     */
    public static class ViewHolder {
        /**
         * Position the page was built for, set in instantiateItem.
         */
        public int mPosition;
        /**
         * Item this page was built for, set at the end of instantiateItem.
         */
        public MtShow mItem;
        public ImageView iv_head, iv_more,iv_buy;
        public TextView tv_content, tv_browse, tv_nick_name,tv_price;

        public LinearLayout ll_video;

        public BannerAdv banner;

        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;

        public TextView mTitle;
        public ImageView mThumb;

        ViewHolder(View view) {
            iv_head = view.findViewById(R.id.iv_head);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_browse = (TextView) view.findViewById(R.id.tv_browse);
            tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            iv_more = view.findViewById(R.id.iv_more);
            ll_video = view.findViewById(R.id.ll_video);

            banner = view.findViewById(R.id.banner);

            iv_buy = view.findViewById(R.id.iv_buy);
            tv_price = view.findViewById(R.id.tv_price);

            mPlayerContainer = view.findViewById(R.id.container);
            mTikTokView = view.findViewById(R.id.tiktok_View);

            // The layout must contain tiktok_View; otherwise mTikTokView is null and these two
            // lookups throw.
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);

            // Lets destroyItem get from the page view back to this holder and its item.
            view.setTag(this);
        }
    }
}
