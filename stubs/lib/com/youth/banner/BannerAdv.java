// Stand-in for the banner fork's BannerAdv (com.youth.banner, not served): the same carousel, used in the show feed.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class BannerAdv extends Banner {

    public BannerAdv(Context context) {
        super(context);
    }

    public BannerAdv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
