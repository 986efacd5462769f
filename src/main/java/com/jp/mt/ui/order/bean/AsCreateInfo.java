/*
 * Collects the values of an after-sale request as plain mutable fields, with getters and setters
 * that store and return them unchanged and run no checks.
 */
package com.jp.mt.ui.order.bean;

import java.util.ArrayList;
import java.util.List;

public class AsCreateInfo {

    private int goodsStatus;
    private int goodsReturnType;
    private int serviceType;
    private int reasonType;
    /**
     * Held as a float, so an amount such as 0.1 is stored inexactly and should be rounded when
     * shown.
     */
    private float refundAmount;
    private String applyContent;
    /**
     * Starts as an empty list, so a fresh object never returns null from getImages and callers can
     * add paths straight into the returned list; setImages replaces the reference, and passing
     * null removes that guarantee.
     */
    private List<String> images = new ArrayList<>();

    public String getApplyContent() {
        return applyContent;
    }

    public int getGoodsReturnType() {
        return goodsReturnType;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public int getReasonType() {
        return reasonType;
    }

    public float getRefundAmount() {
        return refundAmount;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setGoodsReturnType(int goodsReturnType) {
        this.goodsReturnType = goodsReturnType;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setRefundAmount(float refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
