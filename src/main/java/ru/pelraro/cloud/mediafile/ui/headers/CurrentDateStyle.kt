/*
 * Selects how the header formats dates from other years.
 */
package ru.pelraro.cloud.mediafile.ui.headers

enum class CurrentDateStyle {
    Default,
    Compact
}
