// Stand-in for the banner fork's OnBannerListener (com.youth.banner.listener, not served): taps and long presses on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);

    void OnBannerLongClick(int position);
}
