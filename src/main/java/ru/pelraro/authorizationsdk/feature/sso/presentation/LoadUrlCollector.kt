/*
 * Loads the fixed URL into the referenced WebView on each true value; false, or an empty
 * reference, does nothing.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation

import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LoadUrlCollector(
    private val webViewRef: Ref.ObjectRef<WebView?>,
    private val url: String
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) webViewRef.element?.loadUrl(url)
    }
}
