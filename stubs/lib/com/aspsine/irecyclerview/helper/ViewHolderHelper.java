// Stand-in for the ViewHolderHelper that some callers import from com.aspsine.irecyclerview.helper (not served): the universaladapter holder under that name.
package com.aspsine.irecyclerview.helper;

import android.view.View;

public class ViewHolderHelper extends com.aspsine.irecyclerview.universaladapter.ViewHolderHelper {

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }
}
