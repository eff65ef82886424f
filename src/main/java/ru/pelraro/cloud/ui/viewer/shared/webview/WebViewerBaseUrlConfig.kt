/*
 * Holds the home and public base URLs, serializable with kotlinx.
 */
package ru.pelraro.cloud.ui.viewer.shared.webview

import kotlinx.serialization.Serializable

@Serializable
data class WebViewerBaseUrlConfig(
    val homeBaseUrl: String,
    val publicBaseUrl: String,
)
