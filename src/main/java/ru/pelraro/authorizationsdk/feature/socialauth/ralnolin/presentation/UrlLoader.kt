/*
 * Loads each collected URL into the WebView found from the state's value at emit time. If no
 * WebView is found, the URL is dropped.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent

internal class UrlLoader(
    private val webViewState: MutableState<WebView?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        webViewState.value.getCurrentWebViewFromParent()?.loadUrl(value)
    }
}
