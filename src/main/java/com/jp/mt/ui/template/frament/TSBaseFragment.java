/*
 * Base fragment with overridable hooks (link text and bitmap, image view, font toggle,
 * returnImage) and helpers for picking media, drawing a code bitmap with a centered logo, and
 * measuring a view. choosePhoto and choosePhotoByDatas start the picker with request code 1001,
 * and onActivityResult hands an OK result for 1001 to returnImage. createCode sizes both the code
 * and the logo from density, which stays 0 until initParams runs, so initParams must be called
 * first.
 */
package com.jp.mt.ui.template.frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseFragment;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.laojiang.imagepickers.ImagePicker;
import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;
import com.mt.mmt.R;

import java.util.Hashtable;
import java.util.List;

public class TSBaseFragment extends BaseFragment {

    private Fragment that;
    /**
     * Stays 0 until initParams; createCode then computes sizes of 0.
     */
    protected float density = 0;
    protected AppApplication application;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Base sizes that createCode scales by density / 3.
     */
    private int IMAGE_HALFWIDTH = 16;
    private int QR_WIDTH = 240;

    public TSBaseFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_single_frament;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        that = this;
    }

    /**
     * The hooks below do nothing or return "", null or false; subclasses override the ones they
     * use.
     */
    public void setRefreshIconVisibility(boolean arg0) {
    }

    public String getLinkText() {
        return "";
    }

    public Bitmap getLinkBitmap() {
        return null;
    }

    public boolean getShowFont() {
        return false;
    }

    public void switchImageFont(boolean bshow) {
    }

    public void returnImage(List<MediaDataBean> arg) {
    }

    public View getImageView() {
        return null;
    }

    /**
     * 选择图片
     */
    protected void choosePhoto(List<MediaDataBean> list) {

        // SINGLE pick type, at most 9 items, no camera, video allowed, and the given list passed
        // in as initial data.
        ImagePicker.Builder builder = new ImagePicker.Builder();
        ImagePicker picker = builder.pickType(ImagePickType.SINGLE)
                .maxNum(9)
                .needCamera(false)
                .cachePath(AppConstant.mediaTempPath)
                .displayer(new GlideImagePickerDisplayer())
                .needVideo(true)
                .initData(list)
                .build();
        // Request code 1001 must match the case in onActivityResult, or the picked items are never
        // delivered.
        picker.start(this, 1001, Activity.RESULT_OK);
    }

    protected void choosePhotoByDatas(List<MediaDataBean> list) {

        ImagePicker.Builder builder = new ImagePicker.Builder();
        // Same settings as choosePhoto, except the DEFAULT_DATA pick type.
        ImagePicker picker = builder.pickType(ImagePickType.DEFAULT_DATA)
                .maxNum(9)
                .needCamera(false)
                .cachePath(AppConstant.mediaTempPath)
                .displayer(new GlideImagePickerDisplayer())
                .needVideo(true)
                .initData(list)
                .build();
        picker.start(this, 1001, Activity.RESULT_OK);
    }

    public Bitmap createCode(String text, Bitmap image, BarcodeFormat format) throws WriterException {
        // 需要引入zxing包
        int halfWidth = (int) (IMAGE_HALFWIDTH * density / 3);
        int qrWidth = (int) (QR_WIDTH * density / 3);
        Matrix m = new Matrix();
        // Scales the logo to a 2*halfWidth square: a 100x50 logo with halfWidth 16 gets sx 0.32
        // and sy 0.64, giving about 32x32.
        float sx = (float) halfWidth * 2 / image.getWidth();
        float sy = (float) halfWidth * 2 / image.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        // 将logo图片按martix设置的信息缩放
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                image.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.QR_VERSION, "7");
        // Width and height are read back from the matrix below rather than reusing qrWidth, so the
        // loop follows the size the writer actually produced.
        BitMatrix matrix = writer.encode(text, format, qrWidth, qrWidth, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bounds are strict: for width 240 and halfWidth 16, x runs from 105 to 135 and
                // maps to logo columns 1 to 31, so logo column 0 and row 0 are never drawn.
                if (x > halfW - halfWidth && x < halfW + halfWidth
                        && y > halfH - halfWidth && y < halfH
                        + halfWidth) {
                    pixels[y * width + x] = image.getPixel(x - halfW
                            + halfWidth, y - halfH + halfWidth);
                } else if (matrix.get(x, y)) {
                    // Pixels outside the logo that are not set stay 0, which in ARGB_8888 is fully
                    // transparent, not white.
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public void getSize(View view) {
        // UNSPECIFIED with size 0 lets the view report its natural size; the results stay 0 until
        // getSize is called.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        viewHeight = view.getMeasuredHeight();
        viewWidth = view.getMeasuredWidth();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity that = getActivity();
        // Any result other than RESULT_OK is dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Passes the "ImageBeans" list, which may be null, straight to returnImage.
                List<MediaDataBean> datas = data.getParcelableArrayListExtra("ImageBeans");
                returnImage(datas);
                break;
            default:
                break;
        }
    }

    public void initParams() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        density = dm.density;
        // getActivity must be non-null here, and the cast requires the application object to be an
        // AppApplication.
        application = (AppApplication) this.getActivity().getApplication();
    }
}
