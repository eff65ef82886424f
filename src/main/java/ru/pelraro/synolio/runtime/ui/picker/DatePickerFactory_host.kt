package ru.pelraro.synolio.runtime.ui.picker

import java.time.DayOfWeek
import kotlinx.datetime.LocalDate
import ru.pelraro.synolio.spec.PickerSpec
import ru.pelraro.synolio.spec.dayOfWeekOfCalendarNumber

/**
 * Property names and the expected format are what issue reports show for date props.
 */
private val PROPERTIES = PickerProperties<LocalDate>(
    selected = "selected_date",
    min = "min_date",
    max = "max_date",
    expected = "an ISO date like 2026-08-03",
    parse = LocalDate.Companion::parse,
)

/**
 * Parses this calendar day number into a [DayOfWeek], or `null` when absent or not a day number.
 */
private fun Int?.asFirstDayOfWeek(onIssue: (property: String, message: () -> String) -> Unit): DayOfWeek? {
    // An absent day number is reported by no one and leaves the platform default.
    if (this == null) return null
    // Warn only on an unknown day number, not on the absence the caller opted into.
    return dayOfWeekOfCalendarNumber(this) ?: run {
        // The message is lazy, so it is only built if the caller uses it.
        onIssue("first_day_of_week") { "first_day_of_week is not a day number: $this, the device value is used instead" }
        null
    }
}

/**
 * Parses raw picker props into [DatePickerParams], using this module's defaults for absent or
 * invalid dates.
 *
 * A date that cannot be parsed is reported through [onIssue] and its default is used instead.
 * [onIssue] receives only the message.
 *
 * @param firstDayOfWeek calendar day number, or `null` to keep the platform default. An invalid
 *   value is reported and the platform default is kept.
 */
public fun datePickerParams(
    selectedDate: String?,
    minDate: String?,
    maxDate: String?,
    firstDayOfWeek: Int?,
    onIssue: (message: String) -> Unit,
): DatePickerParams =
    datePickerParams(selectedDate, minDate, maxDate, firstDayOfWeek) { _, message -> onIssue(message()) }

/** Same as the overload above, but [onIssue] also receives the property name and a lazy message. */
public fun datePickerParams(
    selectedDate: String?,
    minDate: String?,
    maxDate: String?,
    firstDayOfWeek: Int?,
    onIssue: (property: String, message: () -> String) -> Unit,
): DatePickerParams {
    // Unparsable dates come back as null here, after being reported through onIssue.
    val values = pickerValues(selectedDate, minDate, maxDate, PROPERTIES, onIssue)
    val min = values.min ?: PickerSpec.DatePicker.DEFAULT_MIN_DATE
    val max = values.max ?: PickerSpec.DatePicker.DEFAULT_MAX_DATE
    // Coercing after defaults keeps the selection inside the final range, e.g. 2030-01-01 with max
    // 2029-12-31 becomes 2029-12-31.
    return DatePickerParams(
        selectedDate = values.selected?.coerceIn(min, max),
        minDate = min,
        maxDate = max,
        firstDayOfWeek = firstDayOfWeek.asFirstDayOfWeek(onIssue),
    )
}
