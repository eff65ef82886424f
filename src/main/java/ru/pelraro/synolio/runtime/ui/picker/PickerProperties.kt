package ru.pelraro.synolio.runtime.ui.picker

/**
 * Per-picker naming for shared selection logic: the property names and expected format used in
 * issue messages, and the parser for the values.
 */
internal class PickerProperties<T : Comparable<T>>(
    val selected: String,
    val min: String,
    val max: String,
    val expected: String,
    val parse: (String) -> T,
)
