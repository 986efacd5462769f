/*
 * Full-screen pager over the image URLs in the "imgurls" extra, opened at the index in "position".
 * initView reads the extras, builds an ImageAdapter over the same imgUrls list, and keeps the
 * "n/total" indicator in step through the page-change listener. A buy button appears only when
 * "goods_id" is positive, and it opens that goods page. finish() is overridden so exits that go
 * through it, including a tap on an image, fade out.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 秀图片浏览页：左右滑动查看一条秀的全部图片，有关联商品时可去购买
 */
public class ShowImagePagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tv_indicator;
    private ImageView iv_buy;
    private List<String> imgUrls;
    private int goodsId;

    public static void startImagePagerActivity(Activity context, List<String> imgUrls, int position, int goodsId, int id, int status) {
        Intent intent = new Intent(context, ShowImagePagerActivity.class);
        // The URL list is copied into a new ArrayList because putStringArrayListExtra takes that
        // type.
        intent.putStringArrayListExtra("imgurls", new ArrayList<String>(imgUrls));
        intent.putExtra("position", position);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.show_image_pager_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        // A missing extra becomes an empty list, so getCount and the indicator work with zero
        // pages instead of failing on null.
        if (imgUrls == null) {
            imgUrls = new ArrayList<String>();
        }
        int position = getIntent().getIntExtra("position", 0);
        goodsId = getIntent().getIntExtra("goods_id", 0);

        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_buy = (ImageView) findViewById(R.id.iv_buy);
        iv_buy.setOnClickListener(this);
        // goods_id defaults to 0, so the buy button is hidden when no goods id was sent.
        iv_buy.setVisibility(goodsId > 0 ? View.VISIBLE : View.GONE);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        // setCurrentItem clamps an out-of-range position, so the indicator reads getCurrentItem
        // rather than the requested value. For example, position 7 with 3 images shows "3/3".
        viewPager.setCurrentItem(position);
        setIndicator(viewPager.getCurrentItem());
    }

    private void setIndicator(int position) {
        // With no images the indicator is blank instead of showing "1/0".
        if (imgUrls.size() == 0) {
            tv_indicator.setText("");
        } else {
            // Positions are 0-based, so index 0 of 4 images reads "1/4".
            tv_indicator.setText((position + 1) + "/" + imgUrls.size());
        }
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
    public void finish() {
        // The fade is applied after super.finish(), so it replaces the default closing transition
        // on every path that ends here.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the activity's list, which initView guarantees is non-null before this adapter
            // is set.
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity comparison matches a page to
            // its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built per page, and destroyItem removes it from the container
            // when the pager drops that page.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderUtils.display(mContext, imageView, imgUrls.get(position));
            // 点击图片关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
