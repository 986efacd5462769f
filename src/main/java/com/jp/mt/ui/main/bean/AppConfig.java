/*
 * Read-only holder for the GetAppConfig data: a URL string and an int flag. With no setters, its
 * fields are filled by JSON parsing.
 */
package com.jp.mt.ui.main.bean;

/**
 * 应用配置：协议网址、"我的"页销售栏开关
 */
public class AppConfig {

    private String xieYiUrl;
    private int openMineVipBar;

    public String getXieYiUrl() {
        return xieYiUrl;
    }

    public int getOpenMineVipBar() {
        return openMineVipBar;
    }
}
