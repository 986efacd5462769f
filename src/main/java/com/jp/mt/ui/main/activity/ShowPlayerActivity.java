/*
 * Plays one video URL from the "url" extra in a looping VideoView with a TikTokController. A buy
 * button opens the goods page when "goods_id" is positive. initView configures looping, the render
 * factory, the controller and the URL before start(), and the lifecycle overrides pause, resume
 * and release the player along with the activity.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.widget.controller.TikTokController;
import com.jp.mt.widget.render.RenderViewFactory;
import com.mt.mmt.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 秀视频播放页：全屏循环播放一条秀视频，有关联商品时可去购买
 */
public class ShowPlayerActivity extends BaseActivity implements View.OnClickListener {

    private VideoView mVideoView;
    private ImageView iv_buy;
    private String url;
    private int goodsId;

    public static void startAction(Context context, String url, int goodsId, int id, int status) {
        Intent intent = new Intent(context, ShowPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.show_player_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        goodsId = getIntent().getIntExtra("goods_id", 0);

        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_buy = (ImageView) findViewById(R.id.iv_buy);
        iv_buy.setOnClickListener(this);
        // goods_id defaults to 0, so the button is hidden when no goods id was passed.
        iv_buy.setVisibility(goodsId > 0 ? View.VISIBLE : View.GONE);

        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(RenderViewFactory.create());
        mVideoView.setVideoController(new TikTokController(this));
        // Looping, render factory and controller are all set before the URL and start(), so
        // playback begins with that setup.
        mVideoView.setUrl(url);
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_buy:
                GoodsActivity.startAction(mContext, goodsId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while another screen, such as the goods page opened by the
        // buy button, is on top; onResume continues it.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released on destroy so it does not keep running after the screen is gone.
        mVideoView.release();
    }
}
