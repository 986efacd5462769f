package com.jp.mt.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择用的时间工具类
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    //"yyyy-MM-dd"(withTime为true时"yyyy-MM-dd HH:mm")转毫秒时间戳，解析失败返回-1
    public static long parseToTimestamp(String date, boolean withTime) {
        SimpleDateFormat format = new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long parse(String date, boolean withTime) {
        return parseToTimestamp(date, withTime);
    }

    //时间戳转Calendar，0表示当前时间
    public static Calendar toCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp > 0) {
            calendar.setTimeInMillis(timestamp);
        }
        return calendar;
    }

    public static Calendar getCalendar(long timestamp) {
        return toCalendar(timestamp);
    }

    //时间戳转"yyyy-MM-dd"，withTime为true时"yyyy-MM-dd HH:mm"
    public static String formatTimestamp(long timestamp, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(timestamp);
    }
}
