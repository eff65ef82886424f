package ru.pelraro.synolio.runtime.ui.picker

import kotlinx.datetime.j_2

/**
 * Each bound and flag is nullable; null leaves that setting unspecified. Only this module can
 * construct it.
 */
data class TimePickerParams internal constructor(
    val selectedTime: j_2?,
    val minTime: j_2?,
    val maxTime: j_2?,
    val use24Hour: Boolean?,
)
