/*
 * Formats a duration as zero-padded hours, minutes and seconds.
 */
package com.ralbenex.editvideo.utils;

public final class DateUtils {
    public static String getTime(long microSecond) {
        // Dividing by 1000 gives whole seconds. For example, 3725000 gives 3725 seconds, which
        // prints as 01:02:05. Hours are not capped, so 100 hours or more prints more than two
        // digits.
        int totalSeconds = (int) (microSecond / 1000);
        int hour = totalSeconds / 3600;
        int rest = totalSeconds % 3600;
        int minute = rest / 60;
        int second = rest % 60;
        return String.format("%02d", hour) + ":" + String.format("%02d", minute)
                + ":" + String.format("%02d", second);
    }
}
