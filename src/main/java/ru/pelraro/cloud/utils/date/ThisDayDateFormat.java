package ru.pelraro.cloud.utils.date;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.pelraro.cloud.R;

/**
 * Titles of the "this day" sections, one per content type: a day or month alone when the section
 * spans several years, with the year when it is one, a year, or the season of the date.
 */
public final class ThisDayDateFormat {

    private ThisDayDateFormat() {
    }

    public static String formatDayInHistory(Date date) {
        return format("d MMMM", date);
    }

    public static String formatDayWithYear(Date date) {
        return format("d MMMM yyyy", date);
    }

    public static String formatMonthInHistory(Date date) {
        return format("LLLL", date);
    }

    public static String formatMonthWithYear(Date date) {
        return format("LLLL yyyy", date);
    }

    public static String formatYear(Date date) {
        return format("yyyy", date);
    }

    public static String formatSeasonInHistory(Context context, Date date) {
        return context.getString(seasonOf(date));
    }

    public static String formatSeasonWithYear(Context context, Date date) {
        return context.getString(seasonOf(date)) + " " + formatYear(date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * December, January and February are winter; each following three months make the next season.
     */
    private static int seasonOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.MARCH:
            case Calendar.APRIL:
            case Calendar.MAY:
                return R.string.this_day_season_spring;
            case Calendar.JUNE:
            case Calendar.JULY:
            case Calendar.AUGUST:
                return R.string.this_day_season_summer;
            case Calendar.SEPTEMBER:
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
                return R.string.this_day_season_autumn;
            default:
                return R.string.this_day_season_winter;
        }
    }
}
