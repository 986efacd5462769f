package com.jp.mt.bean;

import java.io.Serializable;

/**
 * A news channel, kept in the ACache.
 */
public class NewsChannelTable implements Serializable {
    private String newsChannelName;
    private String newsChannelId;
    private String newsChannelType;
    private boolean newsChannelSelect;
    private int newsChannelIndex;
    private boolean newsChannelFixed;

    public NewsChannelTable(String newsChannelName, String newsChannelId, String newsChannelType,
                            boolean newsChannelSelect, int newsChannelIndex, boolean newsChannelFixed) {
        this.newsChannelName = newsChannelName;
        this.newsChannelId = newsChannelId;
        this.newsChannelType = newsChannelType;
        this.newsChannelSelect = newsChannelSelect;
        this.newsChannelIndex = newsChannelIndex;
        this.newsChannelFixed = newsChannelFixed;
    }
}
