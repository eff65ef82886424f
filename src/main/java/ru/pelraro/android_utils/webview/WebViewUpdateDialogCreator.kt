/*
 * Builds the WebView update AlertDialog for an Activity through three overloads, which optionally
 * add button callbacks and custom analytics. Each overload takes a DialogCallback, a single-method
 * fun interface that can be passed as a lambda, for dismissing the dialog.
 */
package ru.pelraro.android_utils.webview

import android.app.Activity

import androidx.appcompat.app.AlertDialog

interface WebViewUpdateDialogCreator {
    fun interface DialogCallback {
        fun dismissDialog()
    }

    fun createWebViewUpdateDialog(context: Activity, dialogCallback: DialogCallback): AlertDialog
    fun createWebViewUpdateDialog(
        context: Activity,
        webViewUpdateDialogCallbacks: WebViewUpdateDialogCallbacks,
        dialogCallback: DialogCallback
    ): AlertDialog

    /**
     * Both nullable parameters default to null, so callers can omit them by passing dialogCallback
     * as a named argument.
     */
    fun createWebViewUpdateDialog(
        context: Activity,
        webViewUpdateDialogCallbacks: WebViewUpdateDialogCallbacks? = null,
        customAnalytics: WebViewErrorAnalytics? = null,
        dialogCallback: DialogCallback
    ): AlertDialog
}
