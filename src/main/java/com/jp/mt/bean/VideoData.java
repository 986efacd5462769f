package com.jp.mt.bean;

/**
 * Item type of the news presenters.
 */
public class VideoData {
}
