/*
 * Receives the update dialog's positive, negative and neutral button clicks and its cancellation.
 */
package ru.pelraro.android_utils.webview

interface WebViewUpdateDialogCallbacks {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
    fun onNeutralButtonClicked()
    fun onCancelled()
}
