/*
 * Two one-shot UI effects: a nullable expiry value or a write-access flag.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.update

sealed class UiEffect {
    data class UpdateTimeEffect(val expires: Long?) : UiEffect()
    data class UpdateAccessEffect(val writable: Boolean) : UiEffect()
}
