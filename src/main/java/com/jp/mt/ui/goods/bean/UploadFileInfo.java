/*
 * Collects uploaded files as ShareImage entries, plus a video path and a cover image path. Only
 * the file list has a getter, so it is the one part a caller can read back after setting it; the
 * video path and cover are write-only.
 */
package com.jp.mt.ui.goods.bean;

import com.jp.mt.ui.template.bean.ShareImage;

import java.util.List;

/**
 * 网页上传的文件：图片、视频和封面地址（以JSON交给网页）
 */
public class UploadFileInfo {

    private List<ShareImage> files;
    private String video_path;
    private String cover_img;

    public List<ShareImage> getFiles() {
        return files;
    }

    public void setFiles(List<ShareImage> files) {
        this.files = files;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
}
