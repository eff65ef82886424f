package ru.pelraro.synolio.runtime.ui.picker

import android.widget.DatePicker
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

/**
 * The date the widget currently shows, converted from its 0-based month, e.g. year 2026, month 7,
 * day 3 gives 2026-08-03.
 */
@Suppress("DEPRECATION")
public val DatePicker.shownDate: LocalDate get() = widgetDate(year, month, dayOfMonth)

/** Midnight at the start of this date as epoch milliseconds, as [DatePicker.setMinDate] expects. */
internal fun LocalDate.atStartOfDayMillis(): Long =
    atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

/**
 * Reads widget bounds back as dates in the system zone, the zone atStartOfDayMillis writes them
 * in, so an unchanged bound compares equal.
 */
@Suppress("DEPRECATION")
private fun Long.asLocalDate(): LocalDate =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault()).date

/** Builds a date from a widget's year, 0-based month and day, as [DatePicker] reports them. */
public fun widgetDate(year: Int, widgetMonth: Int, day: Int): LocalDate = LocalDate(year, widgetMonth + 1, day)

/** A [DatePicker]'s month is 0-based; Kotlin's [LocalDate] counts from 1. */
internal val LocalDate.widgetMonth: Int get() = monthNumber - 1

/** Copy of these params whose selected date is resolved against the date the widget shows. */
public fun DatePickerParams.showing(shown: LocalDate): DatePickerParams =
    copy(selectedDate = shownValue(selectedDate, shown, minDate, maxDate))

/** Whether this picker's bounds already match those of [params]. */
@Suppress("DEPRECATION")
public fun DatePicker.showsBoundsOf(params: DatePickerParams): Boolean =
    minDate.asLocalDate() == params.minDate && maxDate.asLocalDate() == params.maxDate
