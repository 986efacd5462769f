/*
 * A vertical LinearLayout that keeps the Context it was built with, a SpecData set through
 * setData, and an OnSelectedListener. setData stores the data before calling getView, which reads
 * its key values, so getView needs data to be set first.
 */
package com.jp.mt.widget.specselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShoppingSelectView extends LinearLayout {

    private Context context;
    private OnSelectedListener selectedListener;
    private SpecData data;


    private int paddingTop = 8;
    private int textSize = 16;
    private int rowHeight = 25;
    private int paddingBottom = 10;
    private int paddingLeft = 8;
    private int paddingRight = 10;

    public ShoppingSelectView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors route through here so that the orientation and the stored context are set
     * the same way.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }
    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public void getView() {
        data.getKeyValues();

        throw new NullPointerException();
    }


    public void setData(SpecData data) {
        this.data = data;
        this.getView();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }
}
