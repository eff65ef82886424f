/*
 * Formats two dates as a localized range in a long or a short form. The end date is always printed
 * in full, and the start date keeps only the parts that differ from it. Equal dates collapse to a
 * single date, and both methods return an empty string unless both dates are given.
 */
package app.albums.util

import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateRangeFormatter {
    // Months written in full in Russian short ranges
    private val longGenitiveMonths = setOf(Month.MARCH, Month.MAY, Month.JUNE, Month.JULY)

    fun formatFullDateRange(start: LocalDate?, end: LocalDate?, locale: Locale): String {
        return when {
            start != null && end != null -> {
                val endDateFormat = DateTimeFormatter.ofPattern("d MMMM yyyy", locale)
                val endDateFormatted = end.format(endDateFormat)

                when {
                    start == end -> endDateFormatted

                    start.year != end.year -> start.format(endDateFormat) +
                            " — " +
                            endDateFormatted

                    // Same year but different months: the start drops its year, so 28 April and 3
                    // May 2024 give "28 April — 3 May 2024" in English.
                    start.month != end.month -> start.format(DateTimeFormatter.ofPattern("d MMMM", locale)) +
                            " — " +
                            endDateFormatted

                    else -> "${start.dayOfMonth}–$endDateFormatted"
                }
            }

            else -> ""
        }
    }

    fun formatShortDateRange(start: LocalDate?, end: LocalDate?, locale: Locale): String {
        return when {
            start != null && end != null -> {
                val endDateFormatPattern =
                    if (locale.language == "ru" && end.month in longGenitiveMonths) {
                        "MMMM"
                    } else {
                        "MMM"
                    }
                val endDateFormat = DateTimeFormatter.ofPattern("d $endDateFormatPattern yyyy", locale)
                val endDateFormatted = end.format(endDateFormat)

                if (start == end) {
                    endDateFormatted
                } else {
                    "${start.dayOfMonth}–$endDateFormatted"
                }
            }

            else -> ""
        }
    }

}
