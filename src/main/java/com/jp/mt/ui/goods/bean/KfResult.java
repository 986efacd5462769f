/*
 * Plain holder for a kf id, a kf name and a numeric logs id, with getters and setters only.
 */
package com.jp.mt.ui.goods.bean;

public class KfResult {

    private String kf_id;
    private String kf_name;
    /**
     * As a primitive int, logs_id reads 0 until it is set, while the two string fields read null.
     */
    private int logs_id;

    public String getKf_id() {
        return kf_id;
    }

    public String getKf_name() {
        return kf_name;
    }

    public int getLogs_id() {
        return logs_id;
    }

    public void setKf_id(String kf_id) {
        this.kf_id = kf_id;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
    }

    public void setLogs_id(int logs_id) {
        this.logs_id = logs_id;
    }
}
