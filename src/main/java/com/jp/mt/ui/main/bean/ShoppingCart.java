package com.jp.mt.ui.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 */
public class ShoppingCart implements Serializable{
    /**
     * Serializable, so every field type must be serializable too, including ShoppingCartDetail
     * inside detial. With no serialVersionUID declared, the default one follows the class shape,
     * so adding or removing a field breaks reading back data written before the change.
     */
    private int id;
    private int brand_id;
    private String brand_name;
    /**
     * Money values are float, so sums can drift. For example, 0.1f added ten times gives
     * 1.0000001f, not 1.0f.
     */
    private float price;
    private int main_goods_id;
    private float express_fee;
    private String title;
    private int subQuantity;
    private float subAmount;
    private float subAmountSale;
    private String cover_img;
    private String sale_url;
    private String brand_icon;
    private int bonded_goods;
    /**
     * selectBuy and selectShare are int flags starting at 0; nothing here limits them to 0 or 1.
     */
    private int selectBuy=0;
    private int selectShare=0;
    /**
     * The name is spelled detial and the accessors follow it (getDetial/setDetial); renaming the
     * field alone does not rename them.
     */
    private List<ShoppingCartDetail> detial;
    //赠送给谁
    private String sender="";
    /**
     * These recipient fields start as "", so their getters return "" rather than null unless a
     * setter passes null.
     */
    private String address="";
    private String mobile="";
    private String user_name="";
    private String province="";
    private String city="";
    private String county="";
    private String message="";
    /**
     * buyer_name and buyer_phone have no initializer, unlike the fields around them, so they read
     * as null until set.
     */
    private String buyer_name;
    private String buyer_phone;

    /**
     * Starts as "" like the recipient fields, not null like buyer_name.
     */
    private String buyer_IDnumber="";


    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    /**
     * 获取
     *
     * @return address
     */
    public String getAddress() {
        return address;
    }

    /**
     * 获取
     *
     * @return bonded_goods
     */
    public int getBonded_goods() {
        return bonded_goods;
    }

    /**
     * 获取
     *
     * @return brand_icon
     */
    public String getBrand_icon() {
        return brand_icon;
    }

    /**
     * 获取
     *
     * @return brand_id
     */
    public int getBrand_id() {
        return brand_id;
    }

    /**
     * 获取
     *
     * @return brand_name
     */
    public String getBrand_name() {
        return brand_name;
    }

    /**
     * 获取
     *
     * @return buyer_IDnumber
     */
    public String getBuyer_IDnumber() {
        return buyer_IDnumber;
    }

    /**
     * 获取
     *
     * @return city
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取
     *
     * @return county
     */
    public String getCounty() {
        return county;
    }

    /**
     * 获取
     *
     * @return cover_img
     */
    public String getCover_img() {
        return cover_img;
    }

    /**
     * 获取
     *
     * @return detial
     */
    public List<ShoppingCartDetail> getDetial() {
        return detial;
    }

    /**
     * 获取
     *
     * @return express_fee
     */
    public float getExpress_fee() {
        return express_fee;
    }

    /**
     * 获取
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取
     *
     * @return main_goods_id
     */
    public int getMain_goods_id() {
        return main_goods_id;
    }

    /**
     * 获取
     *
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取
     *
     * @return mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 获取
     *
     * @return price
     */
    public float getPrice() {
        return price;
    }

    /**
     * 获取
     *
     * @return province
     */
    public String getProvince() {
        return province;
    }

    /**
     * 获取
     *
     * @return sale_url
     */
    public String getSale_url() {
        return sale_url;
    }

    /**
     * 获取
     *
     * @return selectBuy
     */
    public int getSelectBuy() {
        return selectBuy;
    }

    /**
     * 获取
     *
     * @return selectShare
     */
    public int getSelectShare() {
        return selectShare;
    }

    /**
     * 获取
     *
     * @return sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * 获取
     *
     * @return subAmount
     */
    public float getSubAmount() {
        return subAmount;
    }

    public float getSubAmountSale() {
        return subAmountSale;
    }


    /**
     * 获取
     *
     * @return subQuantity
     */
    public int getSubQuantity() {
        return subQuantity;
    }

    /**
     * 获取
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取
     *
     * @return user_name
     */
    public String getUser_name() {
        return user_name;
    }

    /**
     * 设置
     *
     * @param address
     */
    public void setAddress(String address) {
        // Stores the argument as given, so passing null replaces the "" default.
        this.address = address;
    }

    /**
     * 设置
     *
     * @param bonded_goods
     */
    public void setBonded_goods(int bonded_goods) {
        this.bonded_goods = bonded_goods;
    }

    /**
     * 设置
     *
     * @param brand_icon
     */
    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    /**
     * 设置
     *
     * @param brand_id
     */
    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * 设置
     *
     * @param brand_name
     */
    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * 设置
     *
     * @param buyer_IDnumber
     */
    public void setBuyer_IDnumber(String buyer_IDnumber) {
        this.buyer_IDnumber = buyer_IDnumber;
    }

    /**
     * 设置
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置
     *
     * @param county
     */
    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * 设置
     *
     * @param cover_img
     */
    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * 设置
     *
     * @param detial
     */
    public void setDetial(List<ShoppingCartDetail> detial) {
        // Keeps the caller's list reference; changes to that list later show up in this cart.
        this.detial = detial;
    }

    /**
     * 设置
     *
     * @param express_fee
     */
    public void setExpress_fee(float express_fee) {
        this.express_fee = express_fee;
    }

    /**
     * 设置
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置
     *
     * @param main_goods_id
     */
    public void setMain_goods_id(int main_goods_id) {
        this.main_goods_id = main_goods_id;
    }

    /**
     * 设置
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 设置
     *
     * @param price
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * 设置
     *
     * @param province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 设置
     *
     * @param sale_url
     */
    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    /**
     * 设置
     *
     * @param selectBuy
     */
    public void setSelectBuy(int selectBuy) {
        this.selectBuy = selectBuy;
    }

    /**
     * 设置
     *
     * @param selectShare
     */
    public void setSelectShare(int selectShare) {
        this.selectShare = selectShare;
    }

    /**
     * 设置
     *
     * @param sender
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * 设置
     *
     * @param subAmount
     */
    public void setSubAmount(float subAmount) {
        // subAmount and subAmountSale are independent fields; setting one does not update the
        // other.
        this.subAmount = subAmount;
    }

    public void setSubAmountSale(float subAmountSale) {
        this.subAmountSale = subAmountSale;
    }

    /**
     * 设置
     *
     * @param subQuantity
     */
    public void setSubQuantity(int subQuantity) {
        this.subQuantity = subQuantity;
    }

    /**
     * 设置
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置
     *
     * @param user_name
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
