/*
 * Static helpers that format epoch-millisecond timestamps and measure calendar or elapsed time
 * against the device clock, using the default locale and time zone.
 */
package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    // Formats a timestamp as yyyy-MM-dd HH:mm:ss, or "" on failure.
    public static String formatTimestamp(long timestamp) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timestampStr = "";
        try {
            timestampStr = sdf.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestampStr;
    }

    public static boolean isSameDay(long day1, long day2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(day1));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(day2));
        // Compares year and day-of-year in the default time zone, so 23:59 and 00:01 the next
        // morning count as different days.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static int daysSince(long timestamp) {
        // Elapsed time is divided as a double and cut toward zero: 36 hours ago gives 1, and a
        // timestamp in the future gives 0 or a negative count.
        return (int)((System.currentTimeMillis() - timestamp) / 1000.0 / 60 / 60 / 24);
    }

    public static int hoursSince(long timestamp) {
        return (int)((System.currentTimeMillis() - timestamp) / 1000.0 / 60 / 60);
    }

    public static int minutesSince(long timestamp) {
        return (int)((System.currentTimeMillis() - timestamp) / 1000.0 / 60);
    }


}
