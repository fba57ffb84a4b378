/*
 * Formats times as yyyyMMdd day stamps in the default time zone, and treats two moments as the
 * same day when their stamps match.
 */
package com.seldalor.common_utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps and epoch seconds in the device's time zone.
 */
public class TimeUtil {

    private static String day(long millis) {
        // A fresh SimpleDateFormat on each call, because one instance must not be shared across
        // threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    /**
     * Today as "yyyyMMdd".
     */
    public static String nowDay() {
        return day(System.currentTimeMillis());
    }

    /**
     * Whether a time in epoch seconds falls on today.
     */
    public static boolean isSameDay(int seconds) {
        // The long multiply keeps large second counts from overflowing int; for example,
        // 1,700,000,000 × 1000 does not fit in an int.
        return day(seconds * 1000L).equals(nowDay());
    }

    /**
     * Now in epoch seconds.
     */
    public static int unixTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
