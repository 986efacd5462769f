// Stands in for com.tencent.mid.util.Util of Tencent's MTA MID SDK (not served): isEmpty only.
package com.tencent.mid.util;

public class Util {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
