/*
 * Turns an optional date range into display text: null gives null, equal begin and end dates give
 * one date, and otherwise two dates are joined by " - ". Both ends use the short date format with
 * the year if either end is outside the current year, and the platform's date-range formatter
 * otherwise.
 */
package ru.pelraro.ui.advancedfiltersview

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date

object AdvancedFiltersFormatter {

    fun formatDatesRange(context: Context, selectedDatesRange: AdvancedFiltersView.DatesRange?): String? {
        if (selectedDatesRange != null) {
            val currentDate = Date()
            val isBeginDateWithYear = selectedDatesRange.beginDate.year != currentDate.year
            val isEndDateWithYear = selectedDatesRange.endDate.year != currentDate.year
            // A single end outside the current year adds the year to both ends, e.g. Dec 30 of
            // last year to Jan 2 of this year.
            val useYear = isBeginDateWithYear || isEndDateWithYear
            val beginDate = formatDate(context, selectedDatesRange.beginDate, useYear)

            return if (selectedDatesRange.beginDate == selectedDatesRange.endDate) {
                beginDate
            } else {
                "$beginDate - ${formatDate(context, selectedDatesRange.endDate, useYear)}"
            }
        }

        return null
    }

    private fun formatDate(context: Context, date: Date, useYear: Boolean): String? {
        return if (useYear) {
            DateFormat.getDateInstance(DateFormat.SHORT).format(date)
        } else {
            DateUtils.formatDateRange(context, date.time, date.time, DateUtils.FORMAT_SHOW_DATE)
        }
    }
}
