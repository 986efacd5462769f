// Stands in for com.laojiang.imagepickers.data.MediaDataBean of laojiang's ImagePicker (not served): one picked image or video.
package com.laojiang.imagepickers.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaDataBean implements Parcelable {

    private String imageId;
    private String mediaPath;
    private String thumbnailPath;

    public MediaDataBean() {
    }

    protected MediaDataBean(Parcel in) {
        imageId = in.readString();
        mediaPath = in.readString();
        thumbnailPath = in.readString();
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(mediaPath);
        dest.writeString(thumbnailPath);
    }

    public static final Creator<MediaDataBean> CREATOR = new Creator<MediaDataBean>() {
        @Override
        public MediaDataBean createFromParcel(Parcel in) {
            return new MediaDataBean(in);
        }

        @Override
        public MediaDataBean[] newArray(int size) {
            return new MediaDataBean[size];
        }
    };
}
