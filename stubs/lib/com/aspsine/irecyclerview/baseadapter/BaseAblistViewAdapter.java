// Stand-in for IRecyclerView's BaseAblistViewAdapter (com.aspsine.irecyclerview.baseadapter, not served): a ListView/GridView adapter over a list.
package com.aspsine.irecyclerview.baseadapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAblistViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> data = new ArrayList<>();

    public BaseAblistViewAdapter(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        return data;
    }

    public void reset(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
