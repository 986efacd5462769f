/*
 * Keeps a list of NavDisplay entries and a current entry; setList, setIndex and changeDisplay each
 * keep that entry in step with the index.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

public class NavDisplayManager {
    private List<NavDisplay> list;

    private NavDisplay currDisplay;

    private int index = 0;

    /**
     * Advances cyclically; with 3 entries, index 2 becomes 3 and wraps to 0. Needs a non-null,
     * non-empty list.
     */
    public void changeDisplay(){
        index++;
        if(index>= list.size()){
            index = 0;
        }
        currDisplay = list.get(index);
    }

    public NavDisplay getCurrDisplay() {
        return currDisplay;
    }

    public int getIndex() {
        return index;
    }

    public List<NavDisplay> getList() {
        return list;
    }

    public void setIndex(int _index) {
        if(list == null){
            return;
        }
        // Only the upper bound is clamped: with 3 entries, 5 becomes 2, and negative values pass
        // through unchanged.
        if(_index>=list.size()){
            _index = list.size()-1;
        }
        index = _index;
        currDisplay = list.get(index);
    }

    public void setList(List<NavDisplay> list) {
        this.list = list;
        // Replacing the list always restarts at the first entry.
        this.index = 0;
        if(list == null || list.size()<=0){
            currDisplay = null;
        }
        else{
            currDisplay = list.get(0);
        }
    }
}
