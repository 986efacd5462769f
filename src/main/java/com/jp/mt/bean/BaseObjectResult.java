package com.jp.mt.bean;

/**
 * Server answer whose data is read as a plain object.
 */
public class BaseObjectResult {
    private int resultCode;
    private String resultDesc;
    private Object data;
}
