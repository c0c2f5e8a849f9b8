// Stand-in for the maker's helper library (com.utilslib.utils): "yyyy-MM-dd" dates and relative times.
package com.utilslib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /** @param millis milliseconds since the epoch */
    public static String formatWithYMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** @param seconds seconds since the epoch; gives the time from then until now */
    public static String deltaT(long seconds) {
        long delta = System.currentTimeMillis() / 1000 - seconds;
        if (delta < 60) {
            return "刚刚";
        } else if (delta < 3600) {
            return delta / 60 + "分钟前";
        } else if (delta < 86400) {
            return delta / 3600 + "小时前";
        } else if (delta < 30 * 86400L) {
            return delta / 86400 + "天前";
        }
        return formatWithYMD(seconds * 1000);
    }
}
