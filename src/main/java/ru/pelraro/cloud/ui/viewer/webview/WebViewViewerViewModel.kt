package ru.pelraro.cloud.ui.viewer.webview

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.ui.viewer.shared.webview.WebViewerBaseUrlConfig

sealed class ViewState {
    object Loading : ViewState()
    object Error : ViewState()
    class Success(val data: String) : ViewState()
}

/**
 * Picks the viewer's base URL for the file's source and authorizes it for the web page.
 */
@HiltViewModel
class WebViewViewerViewModel @Inject constructor(
    private val swaAuthRepository: SwaAuthRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState

    suspend fun loadUrl(localeConfig: WebViewerBaseUrlConfig, source: ViewerSource?) {
        mutableState.value = ViewState.Loading
        val baseUrl = when (source) {
            ViewerSource.PUBLIC -> localeConfig.publicBaseUrl
            else -> localeConfig.homeBaseUrl
        }
        mutableState.value = swaAuthRepository.getFileViewerUrl(baseUrl).fold(
            onSuccess = { ViewState.Success(it) },
            onFailure = { ViewState.Error },
        )
    }

    fun onReceivedErrorFromWebView(url: String) {
        mutableState.value = ViewState.Error
    }

    fun onUrlRedirected(url: String) {
        mutableState.value = ViewState.Success(url)
    }
}
