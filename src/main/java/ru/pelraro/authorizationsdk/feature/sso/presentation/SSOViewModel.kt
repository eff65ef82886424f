/*
 * Runs an SSO login web view: it reads the SSO address and login from saved state, adds a random
 * act token and a mobile flag to the address, and sets the same token as a cookie. Web view states
 * from the retry delegate are collected in init and turned into isLoading, loadingEvents and
 * analytics calls. Redirect actions from the web view client are mapped to SSOResult values sent
 * through resultEvents on the injected dispatcher. A gate flag stops error results from being
 * emitted after a successful redirect until a reload is requested.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cloud.screen.ScreenListener
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import res.StringIds
import ru.pelraro.android_utils.extension.extractQueryParams
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient
import ru.pelraro.authorizationsdk.feature.common.webview.CommonWebViewRetryDelegate
import ru.pelraro.authorizationsdk.feature.common.webview.LoadingStateProvider
import ru.pelraro.authorizationsdk.feature.common.webview.WebViewState
import ru.pelraro.authorizationsdk.feature.core.presentation.ToggleFlag
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import ui.systembars.SystemBarsHelper

@Suppress("TooManyFunctions")
internal class SSOViewModel(
    savedStateHandle: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    val analytics: ScreenListener,
    val statusNavBarHelper: SystemBarsHelper,
    private val stringResolver: Resources,
    val webViewClient: AuthRedirectWebViewClient,
) : ViewModel(), LoadingStateProvider {

    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * Building the view model throws IllegalStateException when the PARAMS bundle or its SSO_URL
     * entry is missing; a missing login becomes an empty string.
     */
    private val ssoUrl = params?.getString("SSO_URL") ?: error("No SSO url!")
    private val ssoLogin = params?.getString("SSO_LOGIN").orEmpty()

    private val logger = baseLogger.createLogger("SSOViewModel")

    /**
     * One token per view model instance, shared by the query string and the cookie so both carry
     * the same value; it must be declared before authorizedUrl, which reads it during
     * construction.
     */
    private val actToken = UUID.randomUUID().toString()
    /**
     * Error results are emitted only while isRunning() is true; RedirectSuccess pauses it and
     * onReloadRequested resumes it.
     */
    private val errorState = ToggleFlag()
    /**
     * Makes analytics.onEmpty fire only for the first Loaded state; later loads call only
     * onLoading.
     */
    private var initialLoadDone = false

    private val retryDelegate = CommonWebViewRetryDelegate(
        dispatcher = dispatcher,
        viewModelScope = viewModelScope,
        onWebViewLoadingFailed = ::onRetry,
    )

    val authorizedUrl = buildSsoUrl(ssoUrl)
    /**
     * Starts true so the UI shows loading before the retry delegate reports any state.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val loadingEvents: MutableEventFlow<Boolean> = sideEffect(viewModelScope, dispatcher, logger)
    val resultEvents: MutableEventFlow<SSOResult> = sideEffect(viewModelScope, dispatcher, logger)

    init {
        // The delegate and observer are registered before collection starts, so the client can
        // report states and actions from the first page load.
        webViewClient.setRetryDelegate(retryDelegate)
        webViewClient.setObserver(::handleWebViewResult)
        // The state flow drops a state equal to the previous one, so a repeated state does
        // not emit a second loading event or analytics call.
        retryDelegate.getState()
            .onEach { state ->
                when(state){
                    is WebViewState.Loaded -> {
                        logger.d("State: loaded")
                        if (!initialLoadDone) {
                            initialLoadDone = true
                            analytics.onEmpty()
                        }
                        analytics.onLoading()
                        isLoading.value = false
                        loadingEvents.emit(false)
                    }
                    is WebViewState.Reload -> {
                        logger.d("State: loading" + ", need load again".takeIf { state.needLoadUrlAgain }.orEmpty())
                        isLoading.value = true
                        // The event carries needLoadUrlAgain, so a consumer can tell a plain
                        // loading state from one that needs the address loaded again.
                        loadingEvents.emit(state.needLoadUrlAgain)
                        analytics.onReload(state.needLoadUrlAgain)
                    }
                    is WebViewState.Idle -> {
                        loadingEvents.emit(false)
                        isLoading.value = false
                        analytics.onHide()
                        logger.e("State: Error" )
                    }
                    // No state has been reported yet, so nothing changes.
                    null -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    override fun loadingState(): StateFlow<Boolean> = isLoading

    override fun onCleared() {
        // Stops any pending reload so it does not run after the view model's scope is gone.
        retryDelegate.cancelReload()
        super.onCleared()
    }

    private fun handleWebViewResult(action: AuthRedirectWebViewClient.Action) {
        logger.d("internal result = $action")
        when (action) {
            AuthRedirectWebViewClient.Action.Close -> {
                analytics.onUpdate()
                // Пользователь закрыл WebView
                emitResult(SSOResult.BackClick.instance)
            }

            AuthRedirectWebViewClient.Action.RedirectFail -> {
                // After a success has paused the flag, a late redirect failure is dropped instead
                // of replacing the success result.
                if (!errorState.isRunning()) return

                analytics.onSwipe()
                emitResult(SSOResult.Error(stringResolver.getString(StringIds.redirectFailedError)))
            }

            AuthRedirectWebViewClient.Action.RedirectInternalError -> {
                if (!errorState.isRunning()) return

                analytics.onError()
                emitResult(SSOResult.Error(stringResolver.getString(StringIds.internalError)))
            }

            is AuthRedirectWebViewClient.Action.RedirectSuccess -> {
                // Paused before launching the coroutine, so error actions that arrive while the
                // token is being extracted are ignored.
                errorState.pause()
                launchInViewModelScope(dispatcher) {
                    analytics.onShow()
                    // With no token parameter, the literal "empty_token" is used, onEmptyToken is
                    // reported, and Success is still emitted.
                    val token = action.uri.extractQueryParams().getOrElse("token") {
                        analytics.onEmptyToken()
                        "empty_token"
                    }
                    emitResult(SSOResult.Success(ssoLogin, token))
                }
            }

            is AuthRedirectWebViewClient.Action.RedirectRecovery -> {
                switchToRecovery(action.email)
            }

            AuthRedirectWebViewClient.Action.GoToRecovery -> {
                // Opening recovery without a redirect email gives an empty email.
                switchToRecovery("")
            }

            AuthRedirectWebViewClient.Action.SwitchToPassword -> {
                // Swallow, игнорируем
            }
        }
    }

    private fun switchToRecovery(email: String) {
        emitResult(SSOResult.SwitchToRecovery(email = email))
    }

    private fun onRetry() {
        analytics.onLoaded()
    }

    private fun setAuthCookie() {
        CookieManager.getInstance().apply {
            // Sets the cookie act=<actToken> for the authorized address; flush writes the cookie
            // store to persistent storage.
            setCookie(authorizedUrl, "$COOKIE_NAME=$actToken")
            flush()
        }
    }

    private fun buildSsoUrl(rawUrl: String): String =
        Uri.parse(rawUrl)
            .buildUpon()
            .appendQueryParameter("act_token", actToken)
            .appendQueryParameter("is_mobile", "1")
            .build()
            .toString()

    /**
     * Each result first reports its class simple name, for example "Error" or "Success", then goes
     * to resultEvents in a new coroutine, so callers never wait on collectors.
     */
    private fun emitResult(result: SSOResult) = viewModelScope.launch(dispatcher) {
        analytics.onResultReceived(result::class.java.simpleName)
        resultEvents.emit(result)
    }

    fun onBackClick() {
        emitResult(SSOResult.BackClick.instance)
    }

    fun onReloadRequested() {
        // Lets RedirectFail and RedirectInternalError produce results again after a success paused
        // them.
        errorState.resume()
    }

    fun onWebViewReady() {
        launchInViewModelScope(dispatcher) {
            // Loading is shown first, then the cookie is set, then a loading event of true is
            // sent.
            isLoading.emit(true)
            setAuthCookie()
            loadingEvents.emit(true)
        }
    }

    interface Factory2 : ViewModelCreator<SSOViewModel>

    companion object {
        private const val COOKIE_NAME = "act"
    }
}
