/*
 * A web view is idle, loaded at a URL, or reloading.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

sealed class WebViewState {

    object Idle : WebViewState()

    data class Loaded(
       val url: String
    ) : WebViewState()

    class Reload(
        val needLoadUrlAgain: Boolean
    ) : WebViewState()
}
