/*
 * Loads the editor configuration for the document and publishes the screen as Loading, Content or
 * Error through state. Loading starts as soon as the view model is built, reading the model saved
 * under "MODEL". Failures thrown inside the load coroutine go to AnalyticsExceptionHandler, which
 * reports them and publishes Error. reload records a retry and runs the same sequence again.
 */
package team.vk.cloud.r7office.r7webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import editorconfig.EditorConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import retrofit2.HttpException
import team.vk.cloud.r7office.feature.R7OfficeModel
import team.vk.cloud.r7office.r7webview.analytics.R7Analytics
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics
import team.vk.cloud.r7office.r7webview.data.IR7WebviewViewerRepository
import team.vk.cloud.r7office.r7webview.exceptions.NetworkException

class R7WebviewViewerViewModel(
    private val repository: IR7WebviewViewerRepository,
    private val analytics: R7Analytics,
    private val techAnalytics: R7TechAnalytics,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws IllegalStateException if "MODEL" is missing from the saved state.
     */
    private val model: R7OfficeModel = checkNotNull(savedStateHandle["MODEL"])

    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    private var loadJob: Job? = null
    /**
     * CoroutineExceptionHandler here is its companion Key, which places this handler in the
     * coroutine context where launch finds it.
     */
    private val exceptionHandler = AnalyticsExceptionHandler(CoroutineExceptionHandler, this)

    init {
        loadInitialState()
    }

    private fun loadInitialState() {
        // Loading is published before the job starts, so each reload shows Loading before the
        // result.
        emitLoading()
        loadJob = viewModelScope.launch(exceptionHandler) {
            val content = repository.getEditorConfig(model.path, model.canEdit)
            if (content != null) {
                emitContent(content)
            } else {
                // A null config is treated as a non-network error, with nothing sent to tech
                // analytics.
                emitError(isNetworkException = false)
            }
        }
    }

    private fun emitError(isNetworkException: Boolean) {
        mutableState.q(ViewState.Error(isNetworkException))
    }

    private fun emitLoading() {
        mutableState.q(ViewState.Loading)
    }

    private fun emitContent(content: EditorConfig) {
        mutableState.q(ViewState.Content(content))
    }

    fun reload() {
        analytics.trackErrorRetry(model.extension)
        loadInitialState()
    }

     /**
      * Lets callers force the non-network error state, for example after a failure found outside
      * this loading path.
      */
     fun showError() {
        emitError(isNetworkException = false)
    }

    private class AnalyticsExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        val model: R7WebviewViewerViewModel
    ) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        /**
         * The HTTP status code is sent only for HttpException, otherwise null; an exception with
         * no message, such as IllegalStateException(), is reported by its class name
         * "IllegalStateException".
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.techAnalytics.trackApiError(
                (exception as? HttpException)?.code(),
                exception.localizedMessage
                    ?: exception::class.java.simpleName
            )
            // Only NetworkException sets the network flag, so an HttpException shows as a
            // non-network error.
            model.emitError(isNetworkException = exception is NetworkException)
        }

    }

}
