/*
 * Adds a fixed gap above and to the left of each RecyclerView item, and draws nothing.
 */
package com.jp.mt.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int spec;

    public MyItemDecoration(Context context,int dp) {
        // The dp value is converted to pixels once; 8 dp on a density-2 display gives 16 pixels.
        spec = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top only, so items at the right and bottom edges get no trailing gap.
        outRect.set(spec,spec,0,0);
    }
}
