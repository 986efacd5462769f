// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers for server times written as "yyyy-MM-dd HH:mm:ss". */
public class TimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static long toMillis(String date) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /** Server time minus device time: add it to the device clock to get the server clock. */
    public static long timeDiffMillisecond(String systemTime) {
        return toMillis(systemTime) - System.currentTimeMillis();
    }

    /** -1 if date lies before the server's now (device now plus diffMillisecond), 1 if after, 0 if equal. */
    public static int compareDateSystemDiff(String date, long diffMillisecond) {
        return Long.compare(toMillis(date), System.currentTimeMillis() + diffMillisecond);
    }

    /** -1 if date1 lies before date2, 1 if after, 0 if equal. */
    public static int compare_date(String date1, String date2) {
        return Long.compare(toMillis(date1), toMillis(date2));
    }

    /** Days, hours, minutes and seconds from the server's now (device now plus diffMillisecond) to endDate; all 0 once passed. */
    public static long[] timeDiffPart(String endDate, long diffMillisecond) {
        return parts(toMillis(endDate) - (System.currentTimeMillis() + diffMillisecond));
    }

    /** Days, hours, minutes and seconds from the device's now to endDate; all 0 once passed. */
    public static long[] timeDiffPart(String endDate) {
        return timeDiffPart(endDate, 0L);
    }

    /** Days, hours, minutes and seconds from startDate to endDate; all 0 if endDate is not later. */
    public static long[] timeDiffPart(String endDate, String startDate) {
        return parts(toMillis(endDate) - toMillis(startDate));
    }

    private static long[] parts(long millis) {
        long seconds = Math.max(0L, millis / 1000);
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /** Two digits at least, e.g. 5 gives "05". */
    public static String fillZero(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
