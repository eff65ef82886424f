@file:JvmName("TimePickerFactory_hostKt")

package ru.pelraro.synolio.runtime.ui.picker

import kotlinx.datetime.LocalTime

/**
 * These names are the writer properties passed to onIssue and appear in messages.
 */
private val PROPERTIES =
    PickerProperties<LocalTime>(
        selected = "selected_time",
        min = "min_time",
        max = "max_time",
        expected = "an ISO time like 09:30",
        parse = LocalTime::parse,
    )

/**
 * Creates a [TimePickerParams] instance from optional string attributes.
 *
 * Parses the provided string time values and reports any invalid values via the provided
 * [onIssue] lambda. Values that fail to parse are left unset.
 *
 * @param selectedTime The selected time as a string (e.g., "14:30:15").
 * @param minTime The minimum time as a string (e.g., "08:00:00").
 * @param maxTime The maximum time as a string (e.g., "20:00:00").
 * @param use24Hour Whether to use 24-hour time format.
 * @param onIssue A lambda that receives a message for each invalid input.
 * @return A [TimePickerParams] instance with the parsed values.
 */
public fun timePickerParams(
    selectedTime: String?,
    minTime: String?,
    maxTime: String?,
    use24Hour: Boolean?,
    onIssue: (message: String) -> Unit,
): TimePickerParams = timePickerParams(selectedTime, minTime, maxTime, use24Hour) { _, message ->
    onIssue(message())
}

internal fun timePickerParams(
    selectedTime: String?,
    minTime: String?,
    maxTime: String?,
    use24Hour: Boolean?,
    onIssue: (writerProperty: String, message: () -> String) -> Unit,
): TimePickerParams {
    // Invalid bounds are already dropped here, so minTime and maxTime are either both usable or
    // partly unset.
    val values = pickerValues(selectedTime, minTime, maxTime, PROPERTIES, onIssue)
    @Suppress("UNCHECKED_CAST")
    return TimePickerParams(
        // The `min/max` pair is non-inverted by contract of `pickerValues`, so clamping is safe.
        selectedTime = values.selected?.coerceIn(values.min, values.max),
        minTime = values.min as LocalTime?,
        maxTime = values.max as LocalTime?,
        use24Hour = use24Hour,
    )
}
