/*
 * Fills `CalendarFields` from epoch seconds using one `Calendar` that is reused on every call.
 */
package app.time.format

import java.util.Calendar
import java.util.TimeZone

/**
 * Resolves calendar fields in the system default time zone via [java.util.Calendar].
 */
internal class SystemCalendarFields : CalendarFieldsProvider {
    /**
     * The zone is fixed at construction, so later changes to the default zone are not seen.
     */
    private val calendar = Calendar.getInstance(TimeZone.getDefault())

    override fun fillFields(epochSecond: Long, out: CalendarFields) {
        calendar.timeInMillis = epochSecond * 1000
        out.year = calendar.get(Calendar.YEAR)
        // `Calendar.MONTH` is zero-based, so January (0) is stored as 1.
        out.month = calendar.get(Calendar.MONTH) + 1
        out.day = calendar.get(Calendar.DAY_OF_MONTH)
        out.hour = calendar.get(Calendar.HOUR_OF_DAY)
        out.minute = calendar.get(Calendar.MINUTE)
        out.second = calendar.get(Calendar.SECOND)
    }
}
