package com.jp.mt.bean;

/**
 * Server answer: {"resultCode":int,"resultDesc":String,"data":T}.
 */
public class BaseResult<T> {
    private int resultCode;
    private String resultDesc;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public T getData() {
        return data;
    }
}
