/*
 * Builds a localized date string from a Unix timestamp in seconds, using the resources' month-name
 * arrays and the day-month or day-month-year format strings. The public entry always passes
 * forceWithYear as true, so every result has day, month and year, with full month names unless
 * forceShortMonth is set.
 */
package com.vk.superapp.utils

import android.content.Context
import java.util.Calendar
import kotlin.math.min

/**
 * Utility for formatting dates as day and month, with the year when needed.
 */
object DateFormatter2 {
    private val calendarLocal: ThreadLocal<Calendar> = object : ThreadLocal<Calendar>() {
        override fun initialValue(): Calendar {
            return Calendar.getInstance()
        }
    }

    private fun buildDateString(
        context: Context,
        dt: Int,
        forceShortMonth: Boolean,
        isSystem: Boolean,
        forceWithYear: Boolean
    ): String {
        // A fresh Calendar is made on each call; YEAR is read before the time is set, so year
        // holds the current year.
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]

        val res = context.resources

        // The value is widened to Long before multiplying, so the conversion from seconds to
        // milliseconds cannot overflow Int; for example, 2,000,000,000 s times 1000 is outside the
        // Int range but fits in a Long.
        val dt = dt.toLong()
        calendar.timeInMillis = dt * 1000

        // This branch is taken when the date falls in another year or when forceWithYear is true,
        // so a date from a past year lands here even without the flag.
        if (calendar[Calendar.YEAR] != year || forceWithYear) {
            val monthNames: Array<String> =
                res.getStringArray(
                    if (!forceShortMonth && forceWithYear) {
                        com.vk.superapp.core.R.array.months_full
                    } else {
                        com.vk.utils.time.R.array.months_short
                    }
                )

            // min keeps the month index at most 11.
            return res.getString(
                com.vk.utils.time.R.string.date_day_month_year,
                calendar[Calendar.DAY_OF_MONTH],
                monthNames[min(calendar[Calendar.MONTH], 11)], calendar[Calendar.YEAR]
            )
        } else {
            val currentMonthNames: Array<String> = res.getStringArray(
                if (forceShortMonth) {
                    com.vk.utils.time.R.array.months_short
                } else {
                    com.vk.superapp.core.R.array.months_full
                }
            )

            return res.getString(
                com.vk.utils.time.R.string.date_day_month,
                calendar[Calendar.DAY_OF_MONTH],
                currentMonthNames[min(calendar[Calendar.MONTH], 11)]
            )
        }
    }

    /**
     * Formats a date with day, month and year.
     */
    fun formatRelativeDate(
        context: Context,
        dt: Int,
        forceShortMonth: Boolean,
        isSystem: Boolean
    ): String {
        return buildDateString(context, dt, forceShortMonth, isSystem, true)
    }
}
