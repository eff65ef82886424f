/*
 * Loads each emitted string as a URL into the view that `getCurrentWebViewFromParent` returns for
 * the referenced WebView, and does nothing while either is null.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.android_utils.extension.getCurrentWebViewFromParent

internal class UrlCollector(private val webViewRef: Ref.ObjectRef<WebView>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        webViewRef.element?.getCurrentWebViewFromParent()?.loadUrl(value)
    }
}
