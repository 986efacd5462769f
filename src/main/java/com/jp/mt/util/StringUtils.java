/*
 * String emptiness checks, format checks and whitespace removal; most checks take a trim flag and
 * are built on isNotEmpty, directly or through isValid.
 */
package com.jp.mt.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    //非空判断，trim为true时先去掉首尾空白
    public static boolean isNotEmpty(String str, boolean trim) {
        if (str == null) {
            return false;
        }
        if (trim) {
            str = str.trim();
        }
        return str.length() > 0;
    }

    public static boolean isEmpty(String str, boolean trim) {
        return !isNotEmpty(str, trim);
    }

    //有内容(调用处在有值时才处理)
    public static boolean isNullStr(String str, boolean trim) {
        return isNotEmpty(str, trim);
    }

    //有内容且不是服务器返回的"null"
    public static boolean isValid(String str, boolean trim) {
        // The "null" comparison follows the trim flag: " null " is rejected with trim true but
        // accepted with trim false, and "NULL" is accepted either way.
        return isNotEmpty(str, trim) && !"null".equals(trim ? str.trim() : str);
    }

    public static boolean isAvailable(String str, boolean trim) {
        return isValid(str, trim);
    }

    //商品口令是否有效
    public static boolean isCommandValid(String command, boolean trim) {
        return isValid(command, trim);
    }

    public static boolean isValidCommand(String command, boolean trim) {
        return isValid(command, trim);
    }

    //联系人姓名
    public static boolean isValidName(String name, boolean trim) {
        return isValid(name, trim);
    }

    //手机号码
    public static boolean isMobile(String mobile) {
        // Trims, then needs exactly eleven digits starting with 1; inner spaces or a leading +
        // fail.
        return mobile != null && mobile.trim().matches("1\\d{10}");
    }

    //http(s)链接
    public static boolean isUrl(String url, boolean trim) {
        if (!isNotEmpty(url, trim)) {
            return false;
        }
        String s = (trim ? url.trim() : url).toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    //去掉空白和换行，null返回""
    public static String filter(String str) {
        if (str == null) {
            return "";
        }
        // \s matches ASCII whitespace only, so spaces, tabs and line breaks go but a full-width
        // space stays.
        return str.replaceAll("\\s", "");
    }

    public static String cleanText(String str) {
        return filter(str);
    }

    //从剪贴板文本中取出口令
    public static String extractCommand(String str) {
        return filter(str);
    }
}
