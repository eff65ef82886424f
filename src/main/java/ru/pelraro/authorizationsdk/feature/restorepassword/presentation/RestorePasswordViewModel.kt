/*
 * Runs a password-restore web flow: it reads the email and two flags from the saved state, builds
 * a start URL from them, and sends URLs and JavaScript snippets to the view through textState.
 * Page events from the WebView client switch isLoading and report analytics. Redirects go to
 * handleRedirect and become RestorePasswordResult values. Each result passes through emit, which
 * reports an analytics tag and then publishes it on resultEvents for collectResult. onWebViewReady
 * stores the TSA cookie before it emits the start URL.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.callbacks3.AuthCallbacks
import app.extensions.collectDelayed
import app.pay.di.AuthFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import com.vk.core.util.createLazy
import ru.pelraro.android_utils.extension.clear
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.common.webview.CallbackWebViewClient
import ru.pelraro.authorizationsdk.feature.common.webview.WebViewContentInterceptor
import ru.pelraro.authorizationsdk.feature.core.presentation.ToggleFlag
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import auth.login.AuthService2
import app.state3.StringStateSource
import ui.systembars.SystemBarsHelper
import app.webauth.RedirectHandler
import webauth.RedirectType
import app.webauth.RedirectWebViewClient
import app.webauth.WebViewFactory2

class RestorePasswordViewModel(
    savedStateHandle: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    private val secondStepUseCase: AuthService2,
    val isTest: Boolean,
    private val restorePasswordInteractor: AuthFacade,
    private val resources: Resources,
    val analytics: AuthCallbacks,
    baseLogger: InternalLogger,
    val statusNavBarHelper: SystemBarsHelper,
) : ViewModel(),
    StringStateSource {

    /**
     * Makes onSkip analytics fire only for the first finished page load of this ViewModel.
     */
    private var firstLoad = true
    /**
     * Makes onClose fire only for the first load error, while onRetry fires for every error.
     */
    private var hasLoadError = false

    private val params: Bundle? = savedStateHandle.get("PARAMS")
    /**
     * The block reads email, isRestoreVkidEnabled and isRebind, which the init block below
     * assigns, so it must not run during construction; it is read through startUrl.
     */
    private val lazyStartUrl = createLazy {
        restorePasswordInteractor.buildAuthUrl(
            email,
            isRestoreVkidEnabled,
            isRebind
        )
    }
    private val email: String
    private val isRestoreVkidEnabled: Boolean
    private val isRebind: Boolean

    /**
     * Paused after an OAuth success so that later error redirects are ignored until
     * resetLoadingState resumes it.
     */
    private val loadingState = ToggleFlag()

    val logger = baseLogger.createLogger("RestorePasswordViewModel")

    /**
     * Starts true so the screen shows loading before any page event arrives.
     */
    val isLoading = MutableStateFlow(true)
    /**
     * Carries both plain URLs to load and javascript: snippets to evaluate, in emission order.
     */
    override val textState = sideEffect<String>(viewModelScope, dispatcher, logger.logger)
    val resultEvents = sideEffect<RestorePasswordResult>(viewModelScope, dispatcher, logger.logger)

    init {
        // A missing bundle or key gives an empty email and false flags; a blank email later skips
        // the cookie lookup.
        email = params?.getString("restore_password_screen_email") ?: ""
        isRestoreVkidEnabled = params?.getBoolean("is_restore_vkid_enabled") ?: false
        isRebind = params?.getBoolean("is_rebind") ?: false
    }

    /**
     * The interceptor is built with injectAutofill as its callback, and that callback is how the
     * email gets autofilled.
     */
    private val contentInterceptor = WebViewContentInterceptor(::injectAutofill)

    private val webViewListener = object : CallbackWebViewClient.Callback {
        override fun onLoadFinished() {
            logger.d("Page loading finished")

            if (firstLoad) {
                firstLoad = false
                analytics.onSkip()
            }

            isLoading.value = false
            // Asks the page to pass its body HTML to the content interceptor
            textState.value =
                "javascript:window.WebViewContentInterceptor.showHTML(document.getElementsByTagName('body')[0].innerHTML);"
        }

        override fun onLoadStarted() {
            logger.d("Page loading started")
            isLoading.value = true
        }

        override fun onLoadError(description: String?, code: Int?, url: String?) {
            logger.e("Page loading failed")
            isLoading.value = false

            if (!hasLoadError) {
                hasLoadError = true
                analytics.onClose()
            }

            analytics.onRetry()
        }
    }


    /**
     * Wraps handleRedirect and the page listener, so redirects and load events from one client
     * feed this ViewModel.
     */
    private val webClient =  RedirectWebViewClient(
        logger,
        RedirectHandler(::handleRedirect),
        webViewListener
    )

    val router = WebViewFactory2(
        webClient,
        contentInterceptor
    )

    private val startUrl: String
        get() = lazyStartUrl.value

    private fun handleRedirect(redirectType: RedirectType) {
        when (redirectType) {
            is RedirectType.CancelRedirectType -> {
                emit(RestorePasswordResult.Cancel(redirectType.analyticsTag))
            }
            is RedirectType.ErrorRedirectType -> {
                // While loadingState is paused, for example after a success, error redirects are
                // dropped and no Error result is emitted.
                if (!loadingState.isRunning()) {
                    return
                }
                val cause = resources.getString(redirectType.errorRes)
                emit(RestorePasswordResult.Error(cause))
            }
            is RedirectType.OauthResultRedirectType -> {
                loadingState.pause()

                // Login-success analytics is reported only in the rebind flow, but Success is
                // emitted in both flows.
                if (isRebind) {
                    analytics.onLoginSuccess()
                }

                emit(
                    RestorePasswordResult.Success(
                        redirectType.restoredLogin,
                        redirectType.queryParams
                    )
                )
            }
            is RedirectType.GoToRestoreVkidRedirectType -> {
                emit(RestorePasswordResult.GoToRestoreVkid(redirectType.email))
            }
        }
    }

    private fun injectAutofill() {
        launchInViewModelScope {
            // The login is placed inside a single-quoted JavaScript string
            val escapedEmail = email.replace("\\", "\\\\").replace("'", "\\'")
            val autofillScript =
                "javascript:window.postMessage({   type: 'account-login-app:autofill',   detail: {     " +
                        "login: '%s'  }}, '*');".format(escapedEmail)
            textState.emit(autofillScript)
        }
    }

    private fun emit(result: RestorePasswordResult) = launchInViewModelScope(dispatcher) {
        // Cancel reports its own analytics tag, and every other result reports its upper-cased
        // class simple name, so an Error result is reported as ERROR.
        val tag = if (result is RestorePasswordResult.Cancel) {
            result.getAnalyticTag()
        } else {
            result.javaClass.simpleName.toString().uppercase()
        }
        // Analytics is reported before the result is published, inside one coroutine on the given
        // dispatcher.
        analytics.onResult(tag)
        resultEvents.emit(result)
    }

    /**
     * Leaves the screen (BackClick) when there is no WebView, when the page is at the start URL,
     * or when the view has no ViewGroup parent. Otherwise, if the parent holds more than one
     * WebView, it removes the last one instead of leaving.
     */
    fun onBackPressed(rootMavWebView: WebView?) {
        if (rootMavWebView == null) {
            emit(RestorePasswordResult.BackClick)
            return
        }
        logger.e("webViews url ${rootMavWebView?.url} ")

        // Comparing against startUrl forces the lazy start URL to be built if it has not been
        // built yet.
        if (rootMavWebView.url == startUrl) {
            emit(RestorePasswordResult.BackClick)
            return
        }

        val parent = rootMavWebView.parent
        if (parent !is ViewGroup) {
            emit(RestorePasswordResult.BackClick);
            return
        }

        // Other child views are dropped: a parent holding the root WebView, a spinner and a second
        // WebView gives a size of 2, so the second WebView is removed and cleared.
        val webViews = parent.children
            .map { it.asWebView() }
            .filterNotNull()
            .toList()

        if (webViews.size > 1) {
            val child = webViews.last()

            parent.removeView(child)
            child.clear()
        } else {
            emit(RestorePasswordResult.BackClick);
        }
    }

    private fun View.asWebView() = this as? WebView

    /**
     * Lets error redirects produce Error results again after a success paused them.
     */
    fun resetLoadingState() {
        loadingState.resume()
    }

    fun onWebViewReady() {
        launchInViewModelScope(dispatcher) {
            isLoading.emit(true)

            // A blank email skips the cookie request, and the null cookie is then saved as an
            // empty string.
            val serverCookie = if (email.isBlank())
                null
            else
                secondStepUseCase.getTsaCookie(email)
            restorePasswordInteractor.saveTsaCookie(serverCookie ?: "")
            // The start URL goes out only after the cookie is saved, so the first page request
            // follows the cookie write.
            textState.emit(startUrl)
        }
    }

    suspend fun collectResult(action: (RestorePasswordResult) -> Unit) {
        resultEvents.collectDelayed(dispatcher, action)
    }

    interface RestorePasswordFactory : ViewModelCreator<RestorePasswordViewModel>

    companion object
}
