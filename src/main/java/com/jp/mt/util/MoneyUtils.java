/*
 * Formats and parses money amounts held as floats, rounding half up through BigDecimal.
 */
package com.jp.mt.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具类
 */
public class MoneyUtils {

    //保留两位小数，如 12.5 → 12.50
    public static String format(float amount) {
        // Going through Float.toString keeps the short decimal form, so 2.345f becomes "2.345" and
        // rounds to 2.35 without float error; NaN or infinity throws NumberFormatException.
        return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(float amount) {
        return format(amount);
    }

    //百分比，保留整数
    public static String formatPercent(float percent) {
        return new BigDecimal(Float.toString(percent)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    //解析金额文本，无法解析时返回0
    public static float parseAmount(String amount) {
        if (amount == null) {
            return 0;
        }
        try {
            return Float.parseFloat(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
