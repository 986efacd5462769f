package com.jp.mt.ui.goods.bean;

import java.util.List;

/**
 * 加入购物车：主商品和各规格数量
 */
public class DataAddCart {

    private int main_goods_id;
    private List<DataAddCartDetail> goods;

    public void setMain_goods_id(int main_goods_id) {
        this.main_goods_id = main_goods_id;
    }

    public void setGoods(List<DataAddCartDetail> goods) {
        this.goods = goods;
    }
}
