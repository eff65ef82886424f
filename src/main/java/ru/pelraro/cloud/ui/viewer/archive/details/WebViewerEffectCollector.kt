/*
 * Turns ViewerUiState values from the screen's flow into actions on the shared WebView. RootFolder
 * either finishes the hosting activity or steps the view back, and Url loads the given address.
 * Other states are ignored, and nothing happens while the view is null.
 */
package ru.pelraro.cloud.ui.viewer.archive.details

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.archive.viewer.ViewerUiState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.utils.ContextUtils

internal class WebViewerEffectCollector(
    private val context: Context,
    private val webView: MutableState<WebView?>
) : FlowCollector<ViewerUiState> {

    override suspend fun emit(value: ViewerUiState) {
        if (value is ViewerUiState.RootFolder) {
            // At the root the screen is closed, otherwise the web view navigates back
            if (value.isRootFolder) {
                ContextUtils.getActivity(context)?.finish()
            } else {
                webView.value?.goBack()
            }
        } else if (value is ViewerUiState.Url) {
            webView.value?.loadUrl(value.url)
        }
    }
}
