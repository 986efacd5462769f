package com.jp.mt.bean;

import org.json.JSONObject;

/**
 * The JSON content of a pushed message, read key by key.
 */
public class JpushAction {
    private JSONObject json;

    public JpushAction(String content) {
        try {
            json = new JSONObject(content);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public String getValue(String key) {
        return json.optString(key, "");
    }
}
