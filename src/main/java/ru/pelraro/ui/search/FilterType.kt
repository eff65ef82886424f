/*
 * Chip kinds: an unselected TOGGLE hides its icon, an unselected DIALOG shows an arrow.
 */
package ru.pelraro.ui.search

enum class FilterType {
    TOGGLE,
    DIALOG
}
