/*
 * Receives analytics events for a failed WebView creation, a shown toast, and the update dialog's
 * display, button clicks and cancellation.
 */
package ru.pelraro.android_utils.webview

interface WebViewErrorAnalytics {
    fun webViewCreatingError()
    fun onToastShowed()
    fun onUpdateDialogShowed()
    fun onUpdateDialogPositiveButtonClicked()
    fun onUpdateDialogNegativeButtonClicked()
    fun onUpdateDialogNeutralButtonClicked()
    fun onUpdateDialogCancelled()
}
