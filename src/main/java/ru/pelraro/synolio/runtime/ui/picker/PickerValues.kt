package ru.pelraro.synolio.runtime.ui.picker

/**
 * Parsed selection and range values of a picker.
 *
 * Bounds satisfy `min <= max` when both are set.
 */
internal class PickerValues<T : Comparable<T>>(
    val selected: T?,
    val min: T?,
    val max: T?,
)
