// Stand-in for the video listener of the JiaoZi player fork (cn.jzvd, not served): taps, long presses and the prepared event of a video surface.
package cn.jzvd;

public interface JZVideoListener {
    void onSurfaceClick();

    void onSurfaceLongClick();

    void onPrepared();
}
