/*
 * ESIA init config, which only records whether the webview flow is used.
 */
package ru.pelraro.social_auth.domain

data class EsiaInitConfig(
    val isWebviewFlow: Boolean
)
