/*
 * Puts text on the system clipboard as a plain-text clip with an empty label, replacing whatever
 * clip was there before.
 */
package com.jp.mt.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ClipboardUtils {

    //复制文本到系统剪贴板
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
    }
}
