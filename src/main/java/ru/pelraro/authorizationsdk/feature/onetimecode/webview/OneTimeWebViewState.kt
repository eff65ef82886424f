/*
 * Holds the states of the one-time-code WebView retry flow: a reset, a numbered retry attempt, or
 * a final failure.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode.webview

sealed class OneTimeWebViewState {
    object Reset : OneTimeWebViewState()
    class Retry(val attemptNumber: Int) : OneTimeWebViewState()
    object Failed : OneTimeWebViewState()
}
