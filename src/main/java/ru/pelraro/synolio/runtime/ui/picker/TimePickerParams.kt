/*
 * Carries a time picker's selected time, bounds and clock format, each nullable.
 */
package ru.pelraro.synolio.runtime.ui.picker

import kotlinx.datetime.LocalTime

data class TimePickerParams internal constructor(
    val selectedTime: LocalTime?,
    val minTime: LocalTime?,
    val maxTime: LocalTime?,
    val use24Hour: Boolean?,
)
