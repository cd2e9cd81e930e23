package cn.calnolix;

import java.util.Arrays;
import java.util.List;

/**
 * Day-of-week names as a Quartz cron expression writes them, indexed by Calendar.DAY_OF_WEEK.
 */
public final class WeekdayNames {

    // Calendar.DAY_OF_WEEK counts from 1 (Sunday), so index 0 names no day.
    private static final List<String> WEEKDAYS = Arrays.asList(
            null, "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT");

    public static List<String> getWeekdays() {
        return WEEKDAYS;
    }
}
