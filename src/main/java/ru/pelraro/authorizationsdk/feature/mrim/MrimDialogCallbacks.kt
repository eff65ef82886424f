/*
 * Declares four dialog actions, none taking arguments or returning results: confirm, retry, cancel
 * and dismiss.
 */
package ru.pelraro.authorizationsdk.feature.mrim

internal interface MrimDialogCallbacks {
    fun onConfirm()
    fun onRetry()
    fun onCancel()
    fun onDismiss()
}
