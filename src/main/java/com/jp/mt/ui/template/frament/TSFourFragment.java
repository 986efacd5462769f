/*
 * Builds a product share card from a ProductCard passed in the fragment arguments. It shows the
 * product's first four images in two grids, a small one and a big one, along with the title,
 * price, description, a generated QR code and the current user's head image and nickname. Tapping
 * a grid cell records its position and opens the picker over all product images. The chosen image
 * is then written into that same position in both grids. The base class can read the composed
 * frame and switch between an image-only layout and an image-with-text layout.
 */
package com.jp.mt.ui.template.frament;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.adapter.TSFourImageAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ShareImage;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class TSFourFragment extends TSBaseFragment {

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.gridView_big)
    GridView gridView_big;
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.tv_intro)
    EditText tv_intro;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.ll_image_font)
    LinearLayout ll_image_font;
    @Bind(R.id.ll_image)
    LinearLayout ll_image;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    /**
     * Adapter for the small grid. It shares the four-image list with adapter_big.
     */
    private TSFourImageAdapter adapter;
    /**
     * Holds at most the first four product images. Both grids display these.
     */
    private List<ShareImage> list = new ArrayList<>();
    /**
     * Holds one picker entry for every product image, not just the first four.
     */
    private List<MediaDataBean> datas = new ArrayList<>();
    private ProductCard item;
    private TempletActivity activity;
    private TSFourImageAdapter adapter_big;
    /**
     * Position of the last tapped grid cell. returnImage replaces the image at this index, so a
     * click must come before the picker result.
     */
    private int currPosition = 0;
    /**
     * One listener serves both grids, so a position means the same cell in either grid.
     */
    private TSFourImageAdapter.OnItemClickListener onItemClickListener = new TSFourImageAdapter.OnItemClickListener() {

        @Override
        public void OnItemClick(int position) {
            currPosition = position;
            choosePhoto(datas);
        }
    };

    @Override
    protected void initView() {
        // initParams comes first, before the arguments and the activity are read.
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        activity = (TempletActivity) getActivity();
        // Given 6 images, list gets indices 0 to 3 and datas gets six beans with ids temp0 to
        // temp5. Each bean carries that image's thumbnail and original paths. A ProductCard with
        // no image list throws here, and that call is not covered by the try below.
        for (int i = 0; i < item.getImg_list().size(); i++) {
            if (i < 4) {
                list.add(item.getImg_list().get(i));
            }
            MediaDataBean bean = new MediaDataBean();
            bean.setThumbnailPath(item.getImg_list().get(i).getThumb_path());
            bean.setMediaPath(item.getImg_list().get(i).getOriginal_path());
            bean.setImageId("temp" + i);
            datas.add(bean);
        }
        adapter = new TSFourImageAdapter(getContext(), list, "", false);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        // The big adapter receives the same list instance, with true as its last flag where the
        // small grid passes false.
        adapter_big = new TSFourImageAdapter(getContext(), list, "", true);
        adapter_big.setOnItemClickListener(onItemClickListener);
        gridView_big.setAdapter(adapter_big);
        // Steps run in order and any exception is logged and shown to the user. An early failure
        // leaves the QR code, head image and nickname unset.
        try {
            tv_intro.setText(item.getQrcode_desc());
            tv_title.setText(item.getTitle());
            tv_price.setText("￥" + item.getPrice());
            Resources resources = getContext().getResources();
            // The app logo bitmap is passed to createCode along with the sale URL and the QR_CODE
            // format.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo);
            Bitmap qrBitmap = createCode(item.getSale_url(), bitmap, BarcodeFormat.QR_CODE);
            iv_qrcode.setImageBitmap(qrBitmap);
            // The head image comes from a local path built from the user id. For user 42 the path
            // is accountPath followed by head42.mt.
            Glide.with(getContext()).load(AppConstant.accountPath + "head" + application.getCurrentUser().getUserId() + ".mt").into(iv_head);
            tv_nick_name.setText(application.getCurrentUser().getNick_name());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "二维码或用户信息加载失败", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void returnImage(List<MediaDataBean> imagePaths) {
        // Only the first picked item is used, and an empty or null result changes nothing.
        if (imagePaths != null && imagePaths.size() > 0) {
            String path = imagePaths.get(0).getMediaPath();
            // The thumbnail path takes priority over the media path whenever it is non-null and
            // non-empty.
            if (imagePaths.get(0).getThumbnailPath() != null && !imagePaths.get(0).getThumbnailPath().equals("")) {
                path = imagePaths.get(0).getThumbnailPath();
            }
            // Both adapters are updated so the small and big grids show the same replacement at
            // currPosition.
            adapter.replaceImage(path, currPosition);
            adapter_big.replaceImage(path, currPosition);
        }
    }

    @Override
    public void initPresenter() {


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_four_frament;
    }

    @Override
    public void setRefreshIconVisibility(boolean visible) {
        // Works only after initView has created both adapters.
        adapter_big.setRefreshIconVisibility(visible);
        adapter.setRefreshIconVisibility(visible);
    }

    @Override
    public void switchImageFont(boolean flag) {
        super.switchImageFont(flag);
        // Returns without changes when the views are not bound.
        if (ll_image == null || ll_image_font == null) return;
        // A true flag shows the text layout and hides the image layout. A false flag does the
        // reverse.
        if (flag) {
            ll_image_font.setVisibility(View.VISIBLE);
            ll_image.setVisibility(View.GONE);
        } else {
            ll_image.setVisibility(View.VISIBLE);
            ll_image_font.setVisibility(View.GONE);
        }
    }

    @Override
    public View getImageView() {
        return fl_main;
    }

    @Override
    public boolean getShowFont() {
        // Reports false while the view is not bound. Otherwise the result is true only when
        // ll_image_font is VISIBLE.
        if (ll_image_font == null) return false;
        if (ll_image_font.getVisibility() == View.VISIBLE) return true;
        return false;
    }
}
