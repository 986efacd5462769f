package com.jp.mt.ui.template.frament;

import android.widget.GridView;

import butterknife.Bind;

import com.jp.mt.ui.template.adapter.ShareImageGridAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ShareImage;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-image card: the first nine images in a grid; a tap opens the big-image pager. Saving and
 * sharing download the originals, so there is no captured view.
 */
public class TSMultiFragment extends TSBaseFragment {

    @Bind(R.id.gridView)
    GridView gridView;
    private ProductCard item;
    private List<ShareImage> list = new ArrayList<>();

    @Override
    protected void initView() {
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        if (item.getImg_list() != null) {
            for (int i = 0; i < item.getImg_list().size() && i < 9; i++) {
                list.add(item.getImg_list().get(i));
            }
        }
        gridView.setAdapter(new ShareImageGridAdapter(getContext(), list, ""));
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_multi_frament;
    }
}
