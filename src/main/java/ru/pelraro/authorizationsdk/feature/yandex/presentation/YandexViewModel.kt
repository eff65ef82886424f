/*
 * Drives a Yandex OAuth screen: it reads the launch parameters from saved state, builds an auth
 * url interactor for the login hint, and wires an ExternalWebViewDelegate whose callbacks resolve
 * auth urls through that interactor. Every AuthResult2 from those callbacks or from the web view
 * events goes through handleAuthorizationResult, which reports it to analytics and emits a
 * YandexResult on resultFlow; the screen consumes that flow with collectResult. isLoading,
 * enabledState and the inProgress flag are shared between the delegate callbacks and the screen.
 * After any primary url result other than a network error, resetInProgress must be called before
 * another auth url is handled.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth5.AuthResult2
import auth5.AuthResult2.AuthError2
import auth5.AuthResult2.Success
import app.config2.CommonConfig
import app.extensions.collectDelayed
import flowholder.MutableStateFlowHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import res.R
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.core.presentation.ExternalWebViewDelegate
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthSessionFactory
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthUrlInteractor
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthUrlInteractorFactory
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import analytics.YandexAnalytics
import webview.WebViewHelper

internal class YandexViewModel(
    yandexAuthUrlFactory: YandexAuthSessionFactory,
    interactorFactory: YandexAuthUrlInteractorFactory,
    commonConfig: CommonConfig,
    baseLogger: InternalLogger,
    webViewHelper: WebViewHelper,
    stateHandle: SavedStateHandle,
    val statusNavBarHelper: SystemBarsHelper,
    val analytics: YandexAnalytics,
    private val authActivityAnalytics: AuthActivityCallback,
    private val resources: Resources,
    private val dispatcher: CoroutineDispatcher,
    private val viewModelIODispatcher: CoroutineDispatcher,
) : ViewModel(), MutableStateFlowHolder {

    /**
     * Construction throws IllegalStateException when the "PARAMS" bundle is absent from the saved
     * state, so the screen must be started with it.
     */
    private val oauthParams: Bundle = stateHandle["PARAMS"] ?: error("No oauthParams!")
    /**
     * A missing hint becomes an empty string, which is what the interactor factory then receives.
     */
    private val loginHint: String = oauthParams.getString("YANDEX_LOGIN_HINT", "")
    private val logger = baseLogger.createLogger("YandexViewModel")
    val authUrlInteractor: YandexAuthUrlInteractor =
        interactorFactory.createInteractor(loginHint, commonConfig.isYandexPKCEEnabled)
    val isLoading = MutableStateFlow(false)
    val resultFlow = sideEffect<YandexResult>(viewModelScope, dispatcher, logger.logger)

    init {
        analytics.onScreenShown()
    }

    /**
     * Results reported by web view events go through the same mapping as the url callbacks, so
     * both paths emit identical YandexResult values.
     */
    private val webViewCallback = YandexWebViewEvents(analytics) {
        handleAuthorizationResult(it)
    }

    override val textState = sideEffect<String>(viewModelScope, dispatcher, logger.logger)

    /**
     * The interactor's session is used both to build the url provider and to check redirects, so
     * the urls shown and the redirects accepted come from one session.
     */
    val externalWebViewDelegate = ExternalWebViewDelegate(
        logger = logger.createLogger("ExternalWebViewDelegate"),
        eventsFlow = webViewCallback,
        onResolveAuthUrl = { url ->
            if (!inProgress) {
                // The input is disabled and the flag set before the suspending call, so a second
                // url resolved meanwhile is dropped rather than handled twice; a network error
                // sets both back here, otherwise only resetInProgress clears the flag.
                enabledState.value = false
                inProgress = true
                try {
                    isLoading.value = true
                    val result = authUrlInteractor.getAuthUrl(url)
                    handleAuthorizationResult(result)
                    // Only a network error re-enables input and lets the next url through; every
                    // other result keeps input disabled and the flag set until resetInProgress.
                    if (result == AuthError2.NetworkException2) {
                        inProgress = false
                        enabledState.value = true
                    }
                } finally {
                    // The finally block clears the loading indicator even when getAuthUrl or the
                    // result mapping throws, for example from the unexpected-state branch.
                    isLoading.value = false
                }
            }
        },
        onResolveFallbackAuthUrl = {
            try {
                // The fallback path has no inProgress guard and leaves enabledState unchanged, so
                // it can run while a primary resolution is pending.
                isLoading.value = true
                val result = authUrlInteractor.resolveAuthUrl()
                handleAuthorizationResult(result)
            } finally {
                isLoading.value = false
            }
        },
        onBackClick = ::onBackClick,
        authUrlSource = yandexAuthUrlFactory.createUrlProvider(authUrlInteractor.session),
        onTextChange = { textState.emit(it) },
        scope = viewModelScope,
        ioDispatcher = viewModelIODispatcher,
        webViewHelper = webViewHelper,
        paramsFlow = authUrlInteractor.params,
        shouldOverrideUrl = authUrlInteractor.session::isValidRedirect
    )

    // Set once an auth url is being resolved, so that later requests are ignored until reset
    private var inProgress = false
    val enabledState = MutableStateFlow(true)
    val viewState = externalWebViewDelegate.webViewClient

    fun onBackClick() {
        emit(YandexResult.BackClick)
    }

    /**
     * Only the flag is cleared here; enabledState stays as it was, so input set to disabled
     * remains disabled.
     */
    fun resetInProgress() {
        inProgress = false
    }

    /**
     * Each result is reported to analytics by its class simple name, for example "BackClick", and
     * then emitted in a coroutine launched on dispatcher, so callers do not wait for the emission.
     */
    private fun emit(result: YandexResult) = launchInViewModelScope(dispatcher) {
        analytics.onResult(result::class.java.simpleName.toString())
        resultFlow.emit(result)
    }

    private suspend fun handleAuthorizationResult(result: AuthResult2) {
        logger.d("Yandex authorization result: ${result::class.java.simpleName}")
        when (result) {
            // An empty authorization code is treated the same as the user pressing back.
            AuthError2.AuthorizationCodeEmpty -> onBackClick()
            is Success -> result.apply {
                emit(
                    YandexResult.Success(
                        email, authUrlWithQuery, baseParams, yandexAccessToken, yandexRefreshToken
                    )
                )
            }
            is AuthError2.ApiError -> {
                emit(YandexResult.Error(resources.getString(R.string.error_occurred)))
                analytics.onApiError(result.swaStatus)
            }
            AuthError2.UnknownError -> {
                analytics.onUnknownError()
                emit(YandexResult.Error(resources.getString(R.string.error_occurred)))
            }
            // IMAP failure and a blocked user carry an error code plus the interactor's email,
            // empty when unknown, instead of a localized message.
            AuthError2.ImapFailed -> {
                emit(
                    YandexResult.Error(
                        code = YandexResult.YandexErrorCodes.OAUTH_IMAP_FAILED,
                        email = authUrlInteractor.email.orEmpty(),
                    )
                )
                analytics.onImapFailed()
            }
            AuthError2.NoEmail -> {
                emit(YandexResult.Error(resources.getString(R.string.error_occurred)))
                analytics.onNoEmailError()
            }
            AuthError2.UserBlockedError -> {
                analytics.onUserBlocked()
                emit(
                    YandexResult.Error(
                        code = YandexResult.YandexErrorCodes.USER_BLOCKED,
                        email = authUrlInteractor.email.orEmpty(),
                    )
                )
            }
            // A network error emits no result; the primary url callback re-enables input for this
            // case instead.
            AuthError2.NetworkException2 -> analytics.onNetworkError()
            else -> {
                // Any other result is first reported to the activity callback for the yandexAuth
                // mode and then thrown as IllegalStateException, ending the calling coroutine.
                authActivityAnalytics.onErrorForMode("Wrong Yandex state!!!", "yandexAuth")
                error("Wrong Yandex state!!!")
            }
        }
    }

    /**
     * Suspends while collecting resultFlow through collectDelayed on dispatcher, passing each
     * result to action.
     */
    suspend fun collectResult(action: (value: YandexResult) -> Unit) {
        resultFlow.collectDelayed(dispatcher = dispatcher, action = action)
    }
}
