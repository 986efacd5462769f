// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonutils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class FormatUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Two decimals, e.g. 12.5f gives "12.50". */
    public static String formatFloat(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** The whole part, e.g. 45.9f gives "45". */
    public static String formatInt(float value) {
        return String.valueOf((int) value);
    }

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
