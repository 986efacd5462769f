// Stand-in for IRecyclerView's BaseAnimation (com.aspsine.irecyclerview.animation, not served).
package com.aspsine.irecyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
