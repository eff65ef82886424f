/*
 * Same-day checks for calendars and dates.
 */
package util2

import java.util.Calendar
import java.util.Date

fun Calendar.isSameDay(calendar: Calendar): Boolean {
    return get(Calendar.ERA) == calendar.get(Calendar.ERA) &&
        get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
}

fun Date.isSameDate(date: Date): Boolean {
    // Both dates are placed in calendars of the default time zone, so the day compared is the
    // local day.
    return Calendar.getInstance().also { it.time = this }
        .isSameDay(Calendar.getInstance().also { it.time = date })
}
