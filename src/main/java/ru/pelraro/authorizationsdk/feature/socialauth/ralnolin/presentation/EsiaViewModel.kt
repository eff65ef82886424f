/*
 * Drives the ESIA sign-in WebView and turns its outcome into RalnoLinResult events on resultFlow.
 * The web client reports loading into loadingState and passes each redirect to onRedirect. A
 * failure is emitted at once, while a success starts a token exchange on the IO dispatcher, and
 * the exchange's answer picks the result. Every result goes through emit, which sends its class
 * name to analytics before emitting on the view model dispatcher. The screen must call
 * onWebViewReady to push the start URL into urlState, which the host's urlFlow exposes.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.ResultListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.EsiaVkTokenExchanger
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.social_auth.utils.extractToken
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName
import esia.EsiaWebChromeClient
import webclient.EsiaWebClient

/**
 * Backs the ESIA web sign-in screen: hands the WebView its clients and start URL, turns redirects
 * into one RalnoLinResult each and reports them to analytics.
 */
class EsiaViewModel(
    savedStateHandle: SavedStateHandle,
    baseLogger: InternalLogger,
    val statusNavBarHelper: SystemBarsHelper,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val dispathcherIo: CoroutineDispatcher,
    private val esiaTokenExchanger: EsiaVkTokenExchanger,
    private val analytics: ResultListener,
    private val resources: Resources,
) : ViewModel(), EsiaWebHost {

    private val logger = baseLogger.createLogger("EsiaViewModel")
    private val loadingState = MutableStateFlow(false)
    private val urlState = MutableStateFlow<String?>(null)
    /**
     * Start parameters come from the saved-state Bundle under PARAMS; if the Bundle or the URL key
     * is missing, screenUrl is an empty string.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    private val screenUrl: String = params?.getString("ESIA_SCREEN_URL_KEY").orEmpty()

    /**
     * Reports onFinish to analytics once per view model instance, at construction.
     */
    init {
        analytics.onFinish()
    }

    /**
     * Carries one-off results for the screen to collect; it is filled only through emit.
     */
    val resultFlow: MutableEventFlow<RalnoLinResult> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    /**
     * Loading updates from the page go straight into loadingState, and each redirect is resolved
     * by onRedirect.
     */
    override val webClient = EsiaWebClient(
        analytics = analytics,
        logger = logger,
        onLoadingChange = { loading -> loadingState.value = loading },
        onRedirect = ::onRedirect
    )

    override val webChromeClient = EsiaWebChromeClient(logger)

    override fun urlFlow(): MutableStateFlow<String?> = urlState

    fun isLoading(): MutableStateFlow<Boolean> = loadingState

    /**
     * Sends the result's simple class name to analytics.onSuccess, whatever the result kind, and
     * then emits the result; both steps run on the view model dispatcher.
     */
    private fun emit(result: RalnoLinResult) = this.viewModelScope.launch(viewModelDispatcher) {
        analytics.onSuccess(result.simpleClassName())
        resultFlow.emit(result)
    }

    private fun onRedirect(result: EsiaWebClient.EsiaWebClientResult) {
        logger.d(
            "onRedirect: result=${result::class.java.simpleName}",
        )
        when (result) {
            is EsiaWebClient.EsiaWebClientResult.Fail -> {
                logger.e("onRedirect: fail")
                emit(
                    RalnoLinResult.Fail(
                        error = result.error,
                    ),
                )
            }

            is EsiaWebClient.EsiaWebClientResult.Success -> {
                logger.d("onRedirect: success, exchanging esia account")
                // The exchange runs on the IO dispatcher, and loadingState is raised so the screen
                // shows progress while it waits.
                viewModelScope.launch(dispathcherIo) {
                    loadingState.value = true
                    val exchangeResult = esiaTokenExchanger(
                        silentToken = result.silentToken,
                        uuid = result.uuid,
                    )
                    logger.d(
                        "onRedirect: exchange result=${exchangeResult::class.java.simpleName}",
                    )
                    when (exchangeResult) {
                        is ExchangeVkidResult.Failure -> {
                            // A failure without a message yields an empty error string.
                            emit(
                                RalnoLinResult.Fail(
                                    error = exchangeResult.throwable.message.orEmpty(),
                                ),
                            )
                        }

                        is ExchangeVkidResult.Success -> {
                            // When no accounts come back, the result is BindNewAccount, carrying
                            // the exchange's mail and VK tokens.
                            if (exchangeResult.accounts.isEmpty()) {
                                emit(
                                    RalnoLinResult.BindNewAccount(
                                        mailToken = exchangeResult.mailToken,
                                        vkAccessToken = exchangeResult.vkidAccessToken,
                                    ),
                                )
                                return@launch
                            } else {
                                // accounts of type "vk" are left out
                                val accounts = exchangeResult.accounts.filter {
                                    it.type != "vk"
                                }
                                // Exactly one remaining account finishes sign-in directly, while
                                // zero or several lead to ChoiceAccount. For example, [vk, mail]
                                // filters to one account and finishes, while [vk] alone filters to
                                // none and goes to ChoiceAccount.
                                if (accounts.size == 1) {
                                    val account = accounts.first()
                                    // The token is read from the account's authUrl; a null or
                                    // blank token ends with a localized Error instead.
                                    val token = account.authUrl.extractToken()
                                    if (token.isNullOrBlank()) {
                                        emit(
                                            RalnoLinResult.Error(
                                                resources.getString(StringIds.accountTokenError),
                                            ),
                                        )
                                        return@launch
                                    }
                                    emit(
                                        RalnoLinResult.FinishEsiaAuth(
                                            email = account.login,
                                            agToken = token,
                                        ),
                                    )
                                } else {
                                    emit(
                                        RalnoLinResult.ChoiceAccount(
                                            vkAccessToken = exchangeResult.vkidAccessToken,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    // Clears progress after the Fail, FinishEsiaAuth and ChoiceAccount branches.
                    loadingState.value = false
                }
            }
        }
    }

    /**
     * Dismiss, cancel and retry only forward to analytics and change no state.
     */
    fun trackDismiss() {
        analytics.onDismiss()
    }

    fun trackCancel() {
        analytics.onCancel()
    }

    fun trackRetry() {
        analytics.onRetry()
    }

    /**
     * Goes through emit, so a back press is also reported to analytics before BackClick reaches
     * resultFlow.
     */
    fun onBackClick() {
        this.viewModelScope.launch(viewModelDispatcher) {
            emit(RalnoLinResult.BackClick)
        }
    }

    /**
     * Call this once the WebView exists: it replaces the initial null with screenUrl for urlFlow
     * collectors. A repeat call with the same URL is dropped, since StateFlow skips equal values.
     */
    fun onWebViewReady() {
        logger.d("onWebViewReady: loading url")
        viewModelScope.launch(viewModelDispatcher) {
            urlState.emit(screenUrl)
        }
    }

    interface ViewModelFactory : ViewModelCreator<EsiaViewModel>

    companion object Factory
}
