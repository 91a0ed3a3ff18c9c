package com.norvirex.android.util;

/**
 * Labels for scorecard values: partnership durations and wicket numbers.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** Whole minutes between two date-times in AppUtils.DATE_TIME_FORMAT, as text; "0" if unknown. */
    public static String getDuration(String startDateTime, String endDateTime) {
        long start = AppUtils.parseDateToMillis(startDateTime, AppUtils.DATE_TIME_FORMAT);
        long end = AppUtils.parseDateToMillis(endDateTime, AppUtils.DATE_TIME_FORMAT);
        if (start == 0 || end <= start) {
            return "0";
        }
        return String.valueOf((end - start) / (60 * 1000));
    }

    /** The wicket a partnership is for: 1 gives "1st", 2 "2nd", 3 "3rd", 4 "4th". */
    public static String getWicketLabel(int wicket) {
        return getOrdinal(wicket);
    }

    static String getOrdinal(int number) {
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }
}
