package com.jp.mt.bean;

/**
 * Data part of an answer that carries nothing the app reads.
 */
public class Result {
}
