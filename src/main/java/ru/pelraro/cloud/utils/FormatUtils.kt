/*
 * Formats dates and durations for display and converts time units to milliseconds. formatDateLabel
 * prefixes a "d MMMM yyyy" date with the localized today or yesterday word. To decide which, it
 * compares calendar fields against the current time shifted back one day and then forward again.
 * formatDuration builds an h:mm:ss, m:ss or bare-seconds string.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.R

object FormatUtils {
    /**
     * Compares only year, month and day, so the time of day is ignored.
     */
    private fun isSameDay(nowCalendar: Calendar, testCalendar: Calendar): Boolean =
        nowCalendar[Calendar.YEAR] == testCalendar[Calendar.YEAR] &&
                nowCalendar[Calendar.MONTH] == testCalendar[Calendar.MONTH] &&
                nowCalendar[Calendar.DAY_OF_MONTH] == testCalendar[Calendar.DAY_OF_MONTH]


    @JvmStatic
    fun formatDateLabel(context: Context, date: Long): String {
        val textToday = context.getString(R.string.disk_completions_today)
        val textYesterday = context.getString(R.string.disk_completions_yesterday)
        val current = Calendar.getInstance(Locale.getDefault())
        val test = Calendar.getInstance(Locale.getDefault())
        test.timeInMillis = date

        // The same Calendar is moved back a day to test yesterday and then restored to test today.
        // add carries the change across month and year boundaries.
        current.add(Calendar.DAY_OF_MONTH, -1)
        val isDateYesterday = FormatUtils.isSameDay(current, test)

        current.add(Calendar.DAY_OF_MONTH, 1)
        val isToday = FormatUtils.isSameDay(current, test)

        val formatedDate = SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date)

        return when {
            isToday -> "$textToday, $formatedDate"
            isDateYesterday -> "$textYesterday, $formatedDate"
            else -> formatedDate
        }
    }

    @JvmStatic
    fun formatDuration(millis: Long): String {
        // Example: 3723000 ms gives 1 hour, 2 minutes and 3 seconds, which prints "1:02:03". 65000
        // ms gives "1:05", and anything under 1000 ms gives an empty string.
        val hours: Long = millis / (1000 * 60 * 60)
        val minutes: Long = millis % (1000 * 60 * 60) / (1000 * 60)
        val seconds: Long = millis % 60000 / 1000

        return when {
            hours > 0 -> "${hours}${String.format(":%02d", minutes)}${
                String.format(":%02d", seconds)
            }"
            minutes > 0 -> "${minutes}${String.format(":%02d", seconds)}"
            seconds > 0 -> "$seconds"
            else -> ""
        }
    }


    private val min = TimeUnit.MINUTES.toSeconds(1)
    private val hour = TimeUnit.HOURS.toSeconds(1)
    private val day = TimeUnit.DAYS.toSeconds(1)

    @JvmStatic
    fun convertToMillis(
        unit: TimeUnit,
        time: Long
    ) : Long {
        return unit.toMillis(time)
    }
}
