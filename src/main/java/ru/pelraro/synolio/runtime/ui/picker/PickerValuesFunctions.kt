@file:JvmName("PickerValuesKt")

package ru.pelraro.synolio.runtime.ui.picker

private fun <T : Comparable<T>> parsedOrNull(
    value: String?,
    property: String,
    properties: PickerProperties<T>,
    onIssue: (writerProperty: String, message: () -> String) -> Unit,
): T? {
    // Null and empty both mean unset and are never reported as issues.
    if (value.isNullOrEmpty()) return null
    return runCatching { properties.parse(value) }
        .onFailure { onIssue(property) { "$property is not ${properties.expected}: '$value'" } }
        .getOrNull()
}

/**
 * Converts a selection value to its picker string.
 */
public fun pickerSelectionValue(selected: Any): String = selected.toString()

/**
 * Parses and validates the selection and range values against [properties], delegating parse
 * failures and inverted ranges to [onIssue]. Bounds that fail to parse are treated as absent,
 * and both are dropped when `min > max`.
 */
internal fun <T : Comparable<T>> pickerValues(
    selected: String?,
    min: String?,
    max: String?,
    properties: PickerProperties<T>,
    onIssue: (writerProperty: String, message: () -> String) -> Unit,
): PickerValues<T> {
    val parsedMin = parsedOrNull(min, properties.min, properties, onIssue)
    val parsedMax = parsedOrNull(max, properties.max, properties, onIssue)
    // A missing bound cannot invert the range, so it only checks when both parsed.
    val validBounds = parsedMin == null || parsedMax == null || parsedMin <= parsedMax
    if (!validBounds) {
        // Reported once under a combined key for both properties, not per bound.
        onIssue("${properties.min}..${properties.max}") {
            "${properties.min} is after ${properties.max}, both bounds are dropped"
        }
    }
    // The selection is not clamped here; callers clamp it against the returned bounds.
    val selectedValue = parsedOrNull(selected, properties.selected, properties, onIssue)
    return PickerValues(
        selected = selectedValue,
        min = parsedMin.takeIf { validBounds },
        max = parsedMax.takeIf { validBounds },
    )
}

/**
 * What a picker should show: [selected], or [shown] — the value the picker already displays —
 * when there is none, clamped to `[min, max]`.
 */
internal fun <T : Comparable<T>> shownValue(
    selected: T?,
    shown: T,
    min: T?,
    max: T?,
): T = (selected ?: shown).coerceIn(min, max)
