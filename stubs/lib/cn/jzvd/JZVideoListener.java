// Stands in for the video listener of the app's JiaoZiVideoPlayer fork (cn.jzvd, not in the served 6.2.12).
package cn.jzvd;

public interface JZVideoListener {

    void onSurfaceClick();

    void onSurfaceLongClick();

    void onPrepared();
}
