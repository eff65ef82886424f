/*
 * Contract that exposes the installed WebView's version code and package name.
 */
package ru.pelraro.android_utils.provider

interface WebViewInfoProvider {
    val webViewVersionCode: Int
    val webViewPackage: String
}
