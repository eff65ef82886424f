/*
 * Runs an Outlook sign-in screen in a web view and turns its outcome into screen results.
 * Construction reads the params bundle from saved state, builds the interactor from the login
 * hint, and wires an ExternalWebViewDelegate whose callbacks call the interactor. Every interactor
 * or web view result goes through handleResult, which maps it to an OutlookResult. The result is
 * emitted on resultEvents, with analytics tracked along the way. initialLoading and isLoading are
 * the loading flags for the UI, and authInProgress lets only one continuation URL start an
 * exchange until resetAuthInProgress is called.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.result.AuthResult2 as AuthResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.core.presentation.ExternalWebViewDelegate
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthInteractorFactory
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthUrlInteractor
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthUrlProvider
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import app.state3.StringStateSource
import strings.StringIds
import ui.systembars.SystemBarsHelper
import tracking.Analytics
import webview.WebViewHelper
import webviewclient.WebViewClientState

internal class OutlookViewModel(
    stateHandle: SavedStateHandle,
    interactorFactory: OutlookAuthInteractorFactory,
    baseLogger: InternalLogger,
    webViewHelper: WebViewHelper,
    val statusNavBarHelper: SystemBarsHelper,
    val analytics: Analytics,
    private val authActivityAnalytics: AuthActivityCallback,
    private val resources: Resources,
    private val dispatcher: CoroutineDispatcher,
    private val viewModelIODispatcher: CoroutineDispatcher,
) : ViewModel(), StringStateSource {
    /**
     * The bundle must be present under "PARAMS", otherwise construction throws
     * IllegalStateException.
     */
    private val params: Bundle = stateHandle["PARAMS"] ?: error("No oauthParams!")
    /**
     * Defaults to an empty string. It also becomes the email in the IMAP-failed and user-blocked
     * errors.
     */
    private val loginHint: String = params.getString("OUTLOOK_LOGIN_HINT", "")
    private val logger: InternalLogger = baseLogger.createLogger("OutlookViewModel")
    /**
     * Set by the first continuation URL and cleared only by resetAuthInProgress.
     */
    private var authInProgress = false
    val interactor: OutlookAuthUrlInteractor = interactorFactory.createInteractor(loginHint)
    /**
     * Carries URLs pushed by the delegate's urlEvents callback.
     */
    override val stringEvents: MutableEventFlow<String> = sideEffect(viewModelScope, dispatcher, logger.logger)
    val resultEvents: MutableEventFlow<OutlookResult> = sideEffect(viewModelScope, dispatcher, baseLogger.logger)

    val initialLoading = MutableStateFlow(true)
    val isLoading = MutableStateFlow(false)

    init {
        analytics.trackOutlookOpened()
    }

    /**
     * Each call launches its own coroutine, so results keep their order only as far as the
     * dispatcher preserves launch order. The result's simple class name is tracked before it is
     * emitted.
     */
    private fun emitResult(result: OutlookResult): Job = launchInViewModelScope(dispatcher) {
        analytics.trackResultType(result.javaClass.simpleName)
        resultEvents.emit(result)
    }

    /**
     * Results reported by the web view join the same handleResult path as the interactor results.
     */
    private val webViewCallback = OutlookWebViewCallback(
        analytics = analytics,
        setLoading = { },
        setInitialLoading = { },
        onResult = { result -> handleResult(result) }
    )

    val externalWebViewDelegate = ExternalWebViewDelegate(
        logger = logger.createLogger("ExternalWebViewDelegate"),
        callback = webViewCallback,
        getContinuation = { url ->
            // Ignored while an authorization has already been started.
            if (!authInProgress) {
                // The flag is set before the interactor call, so continuations that arrive while
                // the call runs are ignored.
                initialLoading.value = false
                authInProgress = true
                isLoading.inProgress {
                    val result = interactor.getAuthUrl(url)
                    handleResult(result)
                }
            }
        },
        startAuth = {
            isLoading.inProgress {
                // Unlike getContinuation, this is not gated by authInProgress.
                val result = interactor.refreshAuthUrl()
                handleResult(result)
            }
        },
        startBack = { emitBackClick() },
        authUrlProvider = OutlookAuthUrlProvider(interactor.authHelper),
        urlEvents = { url -> stringEvents.emit(url) },
        scope = viewModelScope,
        viewModelIODispatcher = viewModelIODispatcher,
        webViewHelper = webViewHelper,
        oauth2Params = interactor.oauth2Params,
    )
    /**
     * Exposes the delegate's web view client state to the UI.
     */
    val delegateState: WebViewClientState = externalWebViewDelegate.webViewClient

    /**
     * Sets the flag, runs block, and clears it in finally, so an exception still clears the flag.
     * Because the function is inline, block may suspend when the caller is a suspend context.
     */
    private inline fun <T> MutableStateFlow<Boolean>.inProgress(block: () -> T): T = try {
        value = true
        block()
    } finally {
        value = false
    }

    fun emitBackClick() {
        emitResult(OutlookResult.BackClick)
    }

    /**
     * Lets the next continuation URL start a new exchange.
     */
    fun resetAuthInProgress() {
        authInProgress = false
    }

    private fun handleResult(result: AuthResult) {
        logger.d("interactor result = $result")
        when (result) {
            is AuthResult.Success -> {
                emitResult(
                    OutlookResult.Success(
                        result.email,
                        result.authUrlWithQuery,
                        result.baseParams,
                        result.outlookAccessToken,
                        result.outlookRefreshToken
                    )
                )
            }

            AuthResult.Failure.NoEmail -> {
                emitResult(OutlookResult.Error(resources.getString(StringIds.authErrorMessage)))
                analytics.trackNoEmail()
            }

            // An empty authorization code is reported the same way as a back press.
            AuthResult.Failure.AuthorizationCodeEmpty -> emitBackClick()

            AuthResult.Failure.ImapFailed -> {
                emitResult(
                    OutlookResult.Error(
                        email = loginHint,
                        code = OutlookResult.OutlookErrorCodes.OAUTH_IMAP_FAILED
                    )
                )
                analytics.trackImapFailed()
            }

            AuthResult.Failure.UserBlockedError -> {
                analytics.trackUserBlocked()
                emitResult(
                    OutlookResult.Error(
                        email = loginHint,
                        code = OutlookResult.OutlookErrorCodes.USER_BLOCKED,
                    )
                )
            }

            is AuthResult.Failure.ApiError -> {
                emitResult(OutlookResult.Error(resources.getString(StringIds.authErrorMessage)))
                analytics.trackApiError(result.swaStatus)
            }

            // Only analytics is tracked here, and no result is emitted.
            AuthResult.Failure.NetworkException -> {
                analytics.trackNetworkError()
            }

            AuthResult.Failure.UnknownError -> {
                analytics.trackUnknownError()
                emitResult(OutlookResult.Error(resources.getString(StringIds.authErrorMessage)))
            }
            else -> {
                // Any unmatched result is reported to the activity callback and then thrown as
                // IllegalStateException.
                authActivityAnalytics.onError("Wrong Outlook state!!!", "outlookAuth")
                error("Wrong Outlook state!!!")
            }
        }
    }

}
