// Stand-in for the banner fork's media item (com.youth.banner, not served): an image, or a video with its cover image.
package com.youth.banner.bean;

public class BannerMediaItem {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    private String url;
    private String videoUrl;
    private String type = TYPE_IMAGE;

    public BannerMediaItem() {
    }

    public BannerMediaItem(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
