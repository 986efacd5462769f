/*
 * Describes one order entry: the main product, a buyer address object, a sender string, the spec
 * lines with quantities, a cart group id, a message and the shipping fee. Only the buyer and the
 * goods list have getters, so these two are the parts a caller can inspect or change after setting
 * them; the other fields are write-only. YYLAdd reuses this type for its prize orders.
 */
package com.jp.mt.ui.goods.bean;

import java.util.List;

/**
 * 一条订单信息：主商品、收货人、发货人、商品、购物车分组、留言、运费
 */
public class OrderAddInfo {

    private int main_goods_id;
    private OrderAddress buyer;
    private String sender;
    private List<DataAddCartDetail> goods;
    private int shopcart_id;
    private String message;
    private float express_fee;

    public void setMain_goods_id(int main_goods_id) {
        this.main_goods_id = main_goods_id;
    }

    public OrderAddress getBuyer() {
        return buyer;
    }

    public void setBuyer(OrderAddress buyer) {
        this.buyer = buyer;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public List<DataAddCartDetail> getGoods() {
        return goods;
    }

    public void setGoods(List<DataAddCartDetail> goods) {
        this.goods = goods;
    }

    public void setShopcart_id(int shopcart_id) {
        this.shopcart_id = shopcart_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExpress_fee(float express_fee) {
        this.express_fee = express_fee;
    }
}
