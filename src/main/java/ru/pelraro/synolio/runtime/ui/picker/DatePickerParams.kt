package ru.pelraro.synolio.runtime.ui.picker

import java.time.DayOfWeek
import kotlinx.datetime.LocalDate

/**
 * Parsed parameters passed from Synolio to a native date picker.
 *
 * @property selectedDate validated initially selected ISO date. It is already coerced into the
 *   `minDate..maxDate` range and is `null` when absent or not an ISO date.
 * @property minDate validated inclusive minimum ISO date. Values omitted or invalid are not kept:
 *   they fall back to [PickerSpec.DatePicker.DEFAULT_MIN_DATE], so this is always set and UI
 *   implementations do not need fallback date-range constants.
 * @property maxDate validated inclusive maximum ISO date. Values omitted or invalid are not kept:
 *   they fall back to [PickerSpec.DatePicker.DEFAULT_MAX_DATE], so this is always set and UI
 *   implementations do not need fallback date-range constants.
 * @property firstDayOfWeek validated first day of the week, or `null` when not specified or
 *   invalid — the platform applies its default.
 */
public data class DatePickerParams internal constructor(
    val selectedDate: LocalDate?,
    val minDate: LocalDate,
    val maxDate: LocalDate,
    val firstDayOfWeek: DayOfWeek?,
)
