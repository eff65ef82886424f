/*
 * Loads the editor configuration for the R7OfficeModel held in the saved state and exposes it as
 * EditorState through state. It posts Loading first, then Success with the config, or Error when
 * the repository returns null or the coroutine fails. Failures go to ErrorHandler, which reports
 * them to tech analytics and posts an Error flagged for NetworkException. Construction starts the
 * first load and reads the billing promo status once, and retryLoad logs a retry before loading
 * again.
 */
package team.vk.cloud.r7office.presentation

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import editor.state.EditorState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import team.vk.cloud.r7office.data.IR7WebviewViewerRepository
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import team.vk.cloud.r7office.domain.exceptions.NetworkException
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.r7office.domain.model.EditorConfigModel
import team.vk.cloud.r7office.domain.model.R7EditPromoUserInfo
import userpayment.UserBillingStatus

class R7WebviewViewerViewModel @Inject constructor(
    private val repository: IR7WebviewViewerRepository,
    private val analytics: R7Analytics,
    private val techAnalytics: R7TechAnalytics,
    private val r7EditPromoInteractor: UserBillingStatus,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Uses the same "MODEL" key that R7Activity.start uses; checkNotNull throws when the entry is
     * missing.
     */
    private val model: R7OfficeModel = checkNotNull(savedStateHandle["MODEL"])
    private val stateLiveData = MutableLiveData<EditorState>()
    val state: LiveData<EditorState> = stateLiveData

    private var loadJob: Job? = null
    private val exceptionHandler: CoroutineExceptionHandler = ErrorHandler(CoroutineExceptionHandler.Key, this)

    private var promoActive: Boolean = false

    var promoUserInfo: R7EditPromoUserInfo = R7EditPromoUserInfo()
        private set

    init {
        loadEditorConfig()
        checkPromoStatus()
    }

    private fun loadEditorConfig() {
        postLoading()
        loadJob?.cancel()
        // Any earlier load is cancelled first. A CancellationException from the cancelled job is
        // not passed to the exception handler, so it does not post Error.
        loadJob = viewModelScope.launch(exceptionHandler) {
            val content = repository.getEditorConfig(model)
            if (content != null) {
                postEditorConfig(content)
            } else {
                postErrorState(false)
            }
        }
    }

    private fun checkPromoStatus() {
        // Read only once, at construction; when the promo is unavailable, promoUserInfo keeps its
        // default value.
        promoActive = r7EditPromoInteractor.isAvailable()
        if (promoActive) {
            refreshPromoInfo()
        }
    }

    private fun refreshPromoInfo() {
        // The positional arguments fill the first three constructor properties in order: paid
        // flag, connection flag, status message.
        promoUserInfo = promoUserInfo.copy(
            r7EditPromoInteractor.isUserPaid(),
            r7EditPromoInteractor.isConnected(),
            r7EditPromoInteractor.getStatusMessage()
        )
    }

    val isPromoActive: Boolean
        get() = promoActive

    private fun postEditorConfig(content: EditorConfigModel) {
        stateLiveData.setValue(EditorState.Success(content))
    }

    private fun postLoading() {
        loadJob?.cancel()
        stateLiveData.setValue(EditorState.Loading)
    }

    private fun postErrorState(isNetworkException: Boolean) {
        stateLiveData.setValue(EditorState.Error(isNetworkException))
    }

    fun retryLoad() {
        analytics.trackRetry(model.extension)
        loadEditorConfig()
    }

    /**
     * Posts a non-network Error without starting a load.
     */
    fun clearError() {
        postErrorState(false)
    }

    class ErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: R7WebviewViewerViewModel) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.techAnalytics.trackApiError(
                (exception as? HttpException)?.code(),
                exception.localizedMessage ?: exception::class.java.simpleName
            )
            viewModel.postErrorState(exception is NetworkException)
        }
    }
}
