package com.jp.mt.ui.template.frament;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

/**
 * Video card: the template's video (media_url) with the cover as its thumbnail. Saving and sharing
 * download the video itself.
 */
public class TSVideoFragment extends TSBaseFragment {

    @Bind(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    private ProductCard item;

    @Override
    protected void initView() {
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        videoplayer.setUp(item.getMedia_url(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, item.getTitle());
        Glide.with(getContext()).load(item.getCover_img()).into(videoplayer.thumbImageView);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_video_frament;
    }
}
