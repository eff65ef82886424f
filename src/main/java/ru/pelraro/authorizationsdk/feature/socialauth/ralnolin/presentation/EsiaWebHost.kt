/*
 * Declares what the ESIA WebView screen takes from its host: a page client, a chrome client and a
 * stream of URLs.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.StateFlow

interface EsiaWebHost {

    val webClient: WebViewClient

    fun urlFlow(): StateFlow<String?>

    val webChromeClient: WebChromeClient
}
