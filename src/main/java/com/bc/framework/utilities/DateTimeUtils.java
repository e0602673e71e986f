/*
 * Converts millisecond timestamps to formatted dates and whole days, with fixed day, year and
 * 30-day durations in milliseconds.
 */
package com.bc.framework.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtils {

    public final static long LONG_TIME_ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * A year is counted as 365 days, so leap days are left out.
     */
    public final static long LONG_TIME_ONE_YEAR = LONG_TIME_ONE_DAY * 365;
    public final static long LONG_TIME_DEMO = LONG_TIME_ONE_DAY * 30;

    private DateTimeUtils() {
    }

    public static String toString(long datetime) {
        return toString(datetime, "yyyy/MM/dd");
    }

    public static String toString(long datetime, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(datetime));
    }

    public static int toDays(long datetime) {
        // Truncates toward zero: 172800000 ms gives 2, and 172799999 gives 1.
        return (int) (datetime / LONG_TIME_ONE_DAY);
    }
}
