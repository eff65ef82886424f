/*
 * An unchecked error for the billing web view whose message always gets a fixed prefix.
 */
package ru.pelraro.cloud.billing.webview.ui

internal class BillingWebViewException(message: String) :
    RuntimeException("BillingWebView Error: $message")
