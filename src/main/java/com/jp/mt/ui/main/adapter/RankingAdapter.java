/*
 * Displays Ranking entries as fixed-size cards in a RecyclerView, each with a cover image, title
 * and description. Each card is sized once, when its holder is created, to a third of the screen
 * width, with the height in a fixed ratio. A tap posts the entry's sort id under the
 * "classify_product" tag through the adapter's RxManager, so the screen reacts to that event
 * rather than to a callback. setData swaps the list and redraws every row.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.main.bean.Ranking;
import com.mt.mmt.R;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    /**
     * Created in the constructor and public, so the owner can reach the same RxManager that click
     * events are posted through.
     */
    public com.jaydenxiao.common.baserx.RxManager mRxManager;
    private List<Ranking> data;
    private Context context;
    /**
     * Set when the adapter is attached to a RecyclerView; null before that.
     */
    private RecyclerView parentRecycler;

    public RankingAdapter(List<Ranking> data, Context context) {
        this.data = data;
        this.context = context;
        mRxManager =new  com.jaydenxiao.common.baserx.RxManager();
    }

    @Override
    public int getItemCount() {
        // data must be non-null here, since the constructor and setData both store the list
        // exactly as given.
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    public void setData(List<Ranking> data){
        this.data=data;
        this.notifyDataSetChanged();;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Ranking forecast = data.get(position);
        // The placeholder shows while the cover loads, and the same drawable stays if loading
        // fails.
        Glide.with(holder.itemView.getContext()).load(forecast.getCover_img())
                .placeholder(R.drawable.icon_image_load)
                .error(R.drawable.icon_image_load)
                .into(holder.imageView);

        holder.tv_title.setText(forecast.getTitle());
        holder.textView.setText(forecast.getDesc());
        // The listener is replaced on every bind, so a recycled card posts the sort id of the
        // entry it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxManager.post("classify_product",forecast.getSort_id());
            }
        });


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_card, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Computed per holder from AppConstant.screenWidth as it is when the holder is created;
         * e.g. a screen width of 1080 gives 360 wide and (int)(360 * 1.4583334) = 525 high.
         */
        private int width = AppConstant.screenWidth / 3;
        private int height = (int) (width  * 1.4583334f);
        private ImageView imageView;
        private LinearLayout ll_main;
        private RecyclerView.LayoutParams params;
        private TextView textView;
        private TextView tv_title;
        private RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView =(ImageView) itemView.findViewById(R.id.city_image);
            textView = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_main=(LinearLayout) itemView.findViewById(R.id.ll_main);
            container=(RelativeLayout) itemView.findViewById(R.id.container);


            //宽度为屏幕的1/3，高度按固定比例设定
            params = (RecyclerView.LayoutParams) ll_main.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) params).width = width;
            ((ViewGroup.MarginLayoutParams) params).height = height;

            // Setting the params back on the view is what applies the changed size to the layout.
            ll_main.setLayoutParams(params);
        }


        public void showText(){

        }

        public void hideText(){
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * A Glide listener that tints the image view with tintColor once a drawable is ready. Both
     * callbacks return false, which leaves Glide's own handling in place, so the target still
     * shows the drawable or the error image.
     */
    private static class TintOnLoad implements RequestListener<Drawable> {

        private ImageView imageView;
        private int tintColor;

        public TintOnLoad(ImageView imageView, int tintColor) {
            this.imageView = imageView;
            this.tintColor = tintColor;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            imageView.setColorFilter(tintColor);
            return false;
        }
    }
}
