/*
 * Dialog modes, each with a lowercase label; RateUsStrategy maps each one to a page set.
 */
package ru.pelraro.android.rateuslib

@Suppress("unused")
enum class Mode(val text: String) {
    SHORT("short"),
    LONG("long")
}
