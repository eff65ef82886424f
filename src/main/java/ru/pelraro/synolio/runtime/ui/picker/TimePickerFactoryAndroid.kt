@file:JvmName("TimePickerFactory_androidKt")

package ru.pelraro.synolio.runtime.ui.picker

import kotlinx.datetime.LocalTime

/**
 * Clamps, so 07:00 with minTime 08:00 selects 08:00; with no bounds the time is kept.
 */
internal fun TimePickerParams.selecting(time: LocalTime): TimePickerParams =
    copy(selectedTime = time.coerceIn(minTime, maxTime))

/**
 * Like [selecting], but keeps the params' own selected time when it is set, falling back to
 * [shown], the time the picker already shows.
 */
internal fun TimePickerParams.showing(shown: LocalTime): TimePickerParams =
    selecting(selectedTime ?: shown)
