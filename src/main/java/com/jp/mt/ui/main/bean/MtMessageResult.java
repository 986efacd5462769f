/*
 * Wraps the message-centre list; getList returns null if the list was never filled.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

/**
 * 消息中心列表
 */
public class MtMessageResult {
    private List<MtMessage> list;

    public List<MtMessage> getList() {
        return list;
    }
}
