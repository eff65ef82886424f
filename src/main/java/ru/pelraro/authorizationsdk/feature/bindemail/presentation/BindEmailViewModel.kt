/*
 * Drives a screen that asks the user to bind an email, reading the bind type, VK access token and
 * mail token from the "PARAMS" bundle in saved state. A login or signup click exchanges the mail
 * token for a bind token through the use case, then sends a result holding the bind type, bind
 * token and VK access token to the results side effect. A failure is logged and sends a localized
 * message to errorMessages instead. isLoading is true while the exchange runs, and the screen
 * display and every result are reported to analytics with the bind type.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics2
import auth.bind.BindResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.EsiaVkTokenExchanger
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger.SocialBindType
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName

internal class BindEmailViewModel(
    savedStateHandle: SavedStateHandle,
    baseLogger: InternalLogger,
    viewModelDispatcher: CoroutineDispatcher,
    val statusNavBarHelper: SystemBarsHelper,
    private val esiaTokenExchanger: EsiaVkTokenExchanger,
    private val bindNewMailUseCase: MailTokenAuthUseCase,
    private val analytics: Analytics2,
    private val resources: Resources,
): ViewModel() {

    private val dispatcher: CoroutineDispatcher = viewModelDispatcher
    private val logger = baseLogger.createLogger(TAG)

    /**
     * If the bundle is absent, all three values below become empty strings rather than null.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    private val bindType = params?.getString("BIND_TYPE_PARAM").orEmpty()
    private val vkAccessToken = params?.getString("VK_A_TOKEN_PARAM").orEmpty()
    private val mailToken = params?.getString("MAIL_TOKEN_PARAM").orEmpty()

    private val loadingState = MutableStateFlow(false)
    /**
     * Returns the same flow instance as loadingState, not a read-only view.
     */
    val isLoading: MutableStateFlow<Boolean>
        get() = loadingState

    val errorMessages = sideEffect<String>(viewModelScope, dispatcher, logger.logger)

    /**
     * If bindType equals SocialBindType.ESIA.value, the ESIA title is chosen; any other value,
     * including an empty one, gives the generic title. The subtitle below follows the same rule.
     */
    val titleRes  = if (bindType == SocialBindType.ESIA.value) StringIds.bindEmailEsiaTitle else StringIds.bindEmailTitle
    val subtitleRes  = if (bindType == SocialBindType.ESIA.value) StringIds.bindEmailEsiaSubtitle else StringIds.bindEmailSubtitle
    val results = sideEffect<BindEmailResult>(viewModelScope, dispatcher, logger.logger)

    init {
        analytics.onBindEmailScreenShown(bindType)
    }

    /**
     * Starts its own coroutine, so the call returns before the analytics event and the result
     * emission have run.
     */
    private fun emit(result: BindEmailResult) = launchInViewModelScope(dispatcher) {
        analytics.onBindEmailResult(bindType, result.simpleClassName())
        results.emit(result)
    }

    // Exchanges the mail token for a bind token and reports the chosen action, or an error message on failure
    private suspend fun getBindToken(isExistAccount: Boolean) {
        loadingState.emit(true)
        // The exchange is suspended on until it finishes, so loading stays true for the whole
        // call; an empty mailToken is passed as it is.
        val bindResult = bindNewMailUseCase.fetchMailAuthResult(mailToken)
        when (bindResult) {
            is BindResult.BindSuccess -> {
                // isExistAccount true gives LoginClicked, false gives SignupClicked; both carry
                // the same three values.
                val result = if (isExistAccount) {
                    BindEmailResult.LoginClicked(bindType, bindResult.bindToken, vkAccessToken)
                } else {
                    BindEmailResult.SignupClicked(bindType, bindResult.bindToken, vkAccessToken)
                }
                emit(result)
                loadingState.emit(false)
            }

            is BindResult.BindFailure -> {
                logger.e("get bindToken error " + bindResult.throwable.message)
                loadingState.emit(false)
                errorMessages.emit(resources.getString(StringIds.bindEmailError))
            }
        }
    }

    fun onBackClicked() { emit(BindEmailResult.BackClick(bindType)) }

    fun onLoginClicked() { viewModelScope.launch(dispatcher) {
        logger.d("onBindExistAccountClicked")
        getBindToken(true)
    } }

    fun onSignupClicked() { viewModelScope.launch(dispatcher) {
        logger.d("onBindNewRegisteredAccountClicked")
        getBindToken(false)
        // Runs only after getBindToken returns, on the success and the failure path alike; the
        // login path does not clear the store.
        esiaTokenExchanger.clearStore()
    }}

    fun interface Factory: ViewModelCreator<BindEmailViewModel>

    companion object {
        private const val TAG = "BindEmailViewModel"
    }

}
