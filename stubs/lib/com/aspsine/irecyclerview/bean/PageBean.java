// Stand-in for IRecyclerView's PageBean (com.aspsine.irecyclerview.bean, not served): whether the list is being refreshed.
package com.aspsine.irecyclerview.bean;

import java.io.Serializable;

public class PageBean implements Serializable {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
