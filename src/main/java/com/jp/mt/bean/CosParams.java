package com.jp.mt.bean;

/**
 * Upload settings of the app info (cos_params).
 */
public class CosParams {
}
