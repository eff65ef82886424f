/*
 * Outcome of the unlimited autoupload check, and the flag defaults to false.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

data class HasUnlimAutouploadResult(
    val isSuccess: Boolean,
    val hasUnlimAutoupload: Boolean = false
)
