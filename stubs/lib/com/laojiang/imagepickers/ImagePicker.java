// Stands in for com.laojiang.imagepickers.ImagePicker of laojiang's ImagePicker (not served): starts the picker screen for a result.
package com.laojiang.imagepickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.ui.grid.view.ImageDataActivity;
import com.laojiang.imagepickers.utils.IImagePickerDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private final Builder options;

    private ImagePicker(Builder options) {
        this.options = options;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        activity.startActivityForResult(intent(activity, resultCode), requestCode);
    }

    public void start(Fragment fragment, int requestCode, int resultCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), resultCode), requestCode);
    }

    private Intent intent(Context context, int resultCode) {
        Intent intent = new Intent(context, ImageDataActivity.class);
        intent.putExtra(ImageDataActivity.EXTRA_PICK_TYPE, options.pickType.name());
        intent.putExtra(ImageDataActivity.EXTRA_MAX_NUM, options.maxNum);
        intent.putExtra(ImageDataActivity.EXTRA_NEED_VIDEO, options.needVideo);
        intent.putExtra(ImageDataActivity.EXTRA_CACHE_PATH, options.cachePath);
        intent.putExtra(ImageDataActivity.EXTRA_CROP, options.crop);
        intent.putExtra(ImageDataActivity.EXTRA_RESULT_CODE, resultCode);
        if (options.initData != null) {
            intent.putParcelableArrayListExtra(ImageDataActivity.EXTRA_INIT_DATA, new ArrayList<>(options.initData));
        }
        return intent;
    }

    public static class Builder {

        private ImagePickType pickType = ImagePickType.MUTIL;
        private int maxNum = 1;
        /**
         * Kept but never put into the intent, so this stub shows no camera entry, unlike the
         * library, whose picker grid offers one when this is true.
         */
        private boolean needCamera = true;
        private boolean needVideo;
        private String cachePath;
        private int[] crop;
        /**
         * Never read here, as this stub draws no thumbnails; in the library the displayer loads
         * the images its picker grid shows.
         */
        private IImagePickerDisplayer displayer;
        private List<MediaDataBean> initData;

        public Builder pickType(ImagePickType pickType) {
            this.pickType = pickType;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder needVideo(boolean needVideo) {
            this.needVideo = needVideo;
            return this;
        }

        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder doCrop(int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = new int[]{aspectX, aspectY, outputX, outputY};
            return this;
        }

        public Builder displayer(IImagePickerDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder initData(List<MediaDataBean> initData) {
            this.initData = initData;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}
