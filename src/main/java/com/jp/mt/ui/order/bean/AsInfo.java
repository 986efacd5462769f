/*
 * Read-only holder of an after-sale's progress, filled directly into its fields; the steps come as
 * a list of AsInfoItem, while the node, remark, receiver and logistics details are separate text
 * values.
 */
package com.jp.mt.ui.order.bean;

import java.util.List;

/**
 * The progress of an order's after-sale: its steps, the current node, the return address and
 * the return logistics.
 */
public class AsInfo {
    /**
     * Null when the response carries no steps, so check it before iterating.
     */
    private List<AsInfoItem> listStatus;
    private String nodeTitle;
    private String nodeDesc;
    private String remarkTitle;
    private String remarkDesc;
    private String receiver;
    private String receiverPhone;
    private String receiverAddress;
    private String logisticsNo;
    /**
     * status and canCancel are ints, not booleans or enums, so callers compare them to numbers;
     * both are 0 when absent from the response.
     */
    private int status;
    private int canCancel;
    private String asOrderNo;

    public List<AsInfoItem> getListStatus() {
        return listStatus;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public String getNodeDesc() {
        return nodeDesc;
    }

    public String getRemarkTitle() {
        return remarkTitle;
    }

    public String getRemarkDesc() {
        return remarkDesc;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public int getStatus() {
        return status;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public String getAsOrderNo() {
        return asOrderNo;
    }
}
