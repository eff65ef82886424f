/*
 * Runs a Yahoo sign-in screen in a WebView. It builds an interactor from a login hint kept in
 * saved state and sends the page URL to the view on textState once the WebView is ready. A
 * redirect-aware WebView client watches navigation. When a redirect arrives, the interactor
 * exchanges the authorization code from its query, and the outcome becomes a YahooResult on
 * resultFlow, with each result also reported to the analytics callbacks. A one-time latch lets
 * only one redirect be handled at a time, isLoading is true while an exchange runs, and cookies
 * are cleared when the ViewModel is cleared.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.yahoo.YahooAuthResult
import app.state3.StringStateSource
import authcallbacks.AuthScreenCallbacks
import webview.WebViewHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.core.presentation.OneTimeLatch
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import webview.RedirectWebViewClient as WebViewClient2
import webview.RedirectWebViewClient.Navigation

internal class YahooViewModel(
    savedStateHandle: SavedStateHandle,
    interactorFactory: YahooInteractorFactory,
    baseLogger: InternalLogger,
    val statusNavBarHelper: SystemBarsHelper,
    val analytics: AuthScreenCallbacks,
    private val webViewHelper: WebViewHelper,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val resources: Resources,
) : ViewModel(), StringStateSource {

    private val logger = baseLogger.createLogger("YahooViewModel")

    /**
     * Null when the screen was opened without the bundle under this key.
     */
    private val params = savedStateHandle.get<Bundle>(KEY_AUTH_ELEMENT_PARAMS)

    /**
     * A missing bundle or missing hint gives an empty login hint rather than null.
     */
    private val interactor = interactorFactory.create(params?.getString(YAHOO_LOGIN_HINT).orEmpty())

    /**
     * Carries the URL the WebView should load; onWebViewReady emits it.
     */
    override val textState: MutableEventFlow<String> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    // Lets only one redirect be handled at a time
    private val webViewGuard = OneTimeLatch()

    /**
     * True only while a redirect is being handled; the finally block in handleRedirectUrl resets
     * it.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val resultFlow: MutableEventFlow<YahooResult> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    /**
     * Maps each interactor outcome to exactly one YahooResult. Timeout, server and API errors
     * carry a localized generic message. ImapFailed and UserBlocked carry no message but the
     * user's email and a specific code, so the caller can react to them differently. Any other
     * state throws from error().
     */
    private fun handleResult(result: YahooAuthResult) {
        logger.d("interactor result = $result")
        when (result) {
            is YahooAuthResult.YahooAuthData -> {
                emit(
                    YahooResult.Success(
                        result.email,
                        result.authUrlWithQuery,
                        result.baseParams,
                        result.yahooAccessToken,
                        result.yahooRefreshToken
                    )
                )
            }
            is YahooAuthResult.YahooAuthError.TimeoutError -> {
                emit(YahooResult.Error(resources.getString(StringIds.genericError)))
                analytics.onShowLoading()
            }
            is YahooAuthResult.YahooAuthError.ServerError2 -> {
                emit(YahooResult.Error(resources.getString(StringIds.genericError)))
                analytics.onCancel()
            }
            YahooAuthResult.YahooAuthError.ImapFailed -> {
                emit(
                    YahooResult.Error(
                        null,
                        interactor.userEmail,
                        YahooResult.YahooErrorCodes.OAUTH_IMAP_FAILED
                    )
                )
                analytics.onFinish()
            }
            YahooAuthResult.YahooAuthError.UserBlocked -> {
                emit(
                    YahooResult.Error(
                        null,
                        interactor.userEmail,
                        YahooResult.YahooErrorCodes.USER_BLOCKED
                    )
                )
            }
            is YahooAuthResult.YahooAuthError.ApiError -> {
                emit(YahooResult.Error(resources.getString(StringIds.genericError)))
                analytics.onError(result.body)
            }
            else -> error("Wrong Yahoo state!!!")
        }
    }

    /**
     * Built after interactor because Kotlin initializes properties in declaration order, and the
     * redirect URL is read from interactor.oAuthParams. An ErrorEvent becomes NeedJapanYahooLogin
     * with the "email" query value, which may be null. finishWebViewJob releases the latch so a
     * later redirect can be handled.
     */
    private val webViewClient = WebViewClient2(
        logger = logger,
        redirectUrl = Uri.parse(interactor.oAuthParams.url),
        isAccessDeniedUri = ::isAccessDeniedUri,
        finishWebViewJob = {
            webViewGuard.release()
        },
        onError = {
            launchInViewModelScope(viewModelDispatcher) {
                // A null error is reported as "success"; any other value is reported as "error"
                // together with that value.
                analytics.onStatus(if (it == null) "success" else "error", it)
            }
        },
        onNewEvent = { event ->
            when (event) {
                is Navigation.ErrorEvent ->
                    emit(
                        YahooResult.NeedJapanYahooLogin(
                            event.uri.getQueryParameter("email")
                        )
                    )

                is Navigation.RedirectEvent -> handleRedirectUrl(event.uri)
            }
        }
    )

    init {
        analytics.onRetry()
    }

    fun onGetWebViewClient() = webViewClient

    /**
     * If another redirect is still in progress, tryAcquire fails and this redirect is dropped, not
     * queued. The finally block releases the latch after success, an empty code or an exception.
     */
    private fun handleRedirectUrl(redirectUri: Uri?) {
        if (!webViewGuard.tryAcquire()) {
            return
        }

        launchInViewModelScope(viewModelDispatcher) {
            try {
                logger.i("Redirect URL found $redirectUri")
                isLoading.value = true
                val code = redirectUri?.getQueryParameter(QUERY_PARAM_CODE)
                // A redirect with "code=abc" is exchanged through the interactor. A null URI, or
                // one with no code or an empty code, is treated as the user backing out.
                if (!code.isNullOrEmpty()) {
                    val result = interactor.getYahooAuth(code)
                    handleResult(result)
                } else {
                    emit(YahooResult.BackClick())
                }
            } finally {
                isLoading.value = false
                webViewGuard.release()
            }
        }
    }

    /**
     * True when error=access_denied and account=yahoo_japan appear together, or when the host
     * contains the Japan help domain. For example, error=access_denied with account=other is false
     * unless the host matches.
     */
    private fun isAccessDeniedUri(uri: Uri): Boolean =
        (uri.getQueryParameter(QUERY_PARAM_ERROR) == ERROR_ACCESS_DENIED &&
                uri.getQueryParameter(QUERY_PARAM_ACCOUNT) == ACCOUNT_YAHOO_JAPAN) ||
                uri.authority?.contains(YAHOO_JAPAN_DOMAIN) == true

    override fun onCleared() {
        super.onCleared()
        // Clear the cookies left by the login page
        try {
            // Only an AndroidRuntimeException from this call is caught; it is logged, so clearing
            // the ViewModel goes on.
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: AndroidRuntimeException) {
            logger.e("removeAllCookies failed")
        }
    }

    /**
     * Reports the result's class simple name, such as "BackClick", to analytics and then emits it,
     * inside a launched coroutine so callers need not suspend.
     */
    private fun emit(result: YahooResult) = viewModelScope.launch(viewModelDispatcher) {
        analytics.onResult(result::class.java.simpleName.toString())
        resultFlow.emit(result)
    }

    fun onBackClick() {
        emit(YahooResult.BackClick())
    }

    /**
     * Attaches the helper before emitting the URL, so the view gets the page to load only after
     * attachment.
     */
    fun onWebViewReady(context: Context) {
        launchInViewModelScope(viewModelDispatcher) {
            webViewHelper.attach(context)
            textState.emit(interactor.url)
        }
    }

    interface Factory : ViewModelCreator<YahooViewModel>

    companion object {
        /**
         * Key of the Bundle in SavedStateHandle; the "code", "error" and "account" constants below
         * are query parameter names read from redirect URIs.
         */
        private const val KEY_AUTH_ELEMENT_PARAMS = "PARAMS"
        private const val YAHOO_LOGIN_HINT = "YAHOO_LOGIN_HINT"
        private const val QUERY_PARAM_CODE = "code"
        private const val QUERY_PARAM_ERROR = "error"
        private const val QUERY_PARAM_ACCOUNT = "account"
        private const val ERROR_ACCESS_DENIED = "access_denied"
        private const val ACCOUNT_YAHOO_JAPAN = "yahoo_japan"
        private const val YAHOO_JAPAN_DOMAIN = "yahoo-help.jp"
    }
}
