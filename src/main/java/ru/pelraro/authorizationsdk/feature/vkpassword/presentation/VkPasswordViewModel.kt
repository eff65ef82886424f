/*
 * Drives a password page shown in a web view. The page URL comes from saved-state params with an
 * act_token query added, and the same token is set as a cookie before the URL is published.
 * onWebViewReady sets up the web view, writes the cookies and then pushes the URL into textState.
 * Page load callbacks toggle the shared loading flag, and navigation events from the web view
 * client are mapped to VkPasswordResult values sent through events, with an analytics call on each
 * path.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cookie.Cookie
import auth.entercode.view.EnterPhoneCodeView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.pelraro.android_utils.extension.extractQueryParams
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.common.webview.CallbackWebViewClient
import ru.pelraro.authorizationsdk.feature.common.webview.WebViewNavigationClient
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger
import app.state3.StringStateSource
import strings.StringIds
import ui.systembars.SystemBarsHelper
import common.urls.UrlsResolver
import webview.WebViewHelper
import java.util.UUID

internal class VkPasswordViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseInternalLogger: InternalLogger,
    baseLogger: Logger,
    val analytics: EnterPhoneCodeView,
    val statusNavBarHelper: SystemBarsHelper,
    private val stringResolver: Resources,
    private val deviceUdid: String,
    private val webViewHelper: WebViewHelper,
    private val urlsResolver: UrlsResolver,
) : ViewModel(), StringStateSource {
    private val params: Bundle? = savedStateHandle["PARAMS"]
    /**
     * A missing bundle or login gives an empty string, which is later passed on in Success and
     * ForgetPassword results.
     */
    private val login: String = params?.getString("VK_PASSWORD_LOGIN") ?: ""
    private val logger = baseLogger.createLogger("VkPasswordViewModel")

    private val internalLogger = baseInternalLogger.createLogger("VkPasswordViewModel")

    // Токен создаётся при первом обращении; один и тот же уходит в act_token адреса и в куку act
    private var cachedActToken: String? = null

    val actToken: String
        get() = cachedActToken ?: UUID.randomUUID().toString().also { cachedActToken = it }

    /**
     * This is declared after cachedActToken, so that field is already null when the getter runs.
     * If it were declared earlier, cachedActToken's own initializer would wipe the cached token
     * and the cookie would get a different UUID than the URL. A missing URL makes construction
     * fail. For example, a URL whose query holds a=1 ends up with a=1&act_token=<uuid>.
     */
    private val url: String = params?.getString("VK_PASSWORD_URL")?.appendActToken
        ?: throw IllegalStateException("No vk password url!")

    /**
     * Lets onTimeout fire only for the first finished load, while onSuccess fires on every one.
     */
    private var pageLoaded: Boolean = false

    private val loadingState = MutableStateFlow(true)

    /**
     * Returns the same flow as loadingState, so writes from the callbacks and from onWebViewReady
     * change one value, which starts at true.
     */
    val isLoading: MutableStateFlow<Boolean>
        get() = loadingState


    val events: MutableEventFlow<VkPasswordResult> = sideEffect(viewModelScope, dispatcher = viewModelDispatcher,
        logger = logger
    )

    private val mutableUrlState = MutableStateFlow<String?>(null)
    /**
     * Stays null until onWebViewReady has written the cookies, so no URL is offered before the act
     * cookie is in place.
     */
    override val textState: StateFlow<String?> = mutableUrlState

    val webViewController = WebViewNavigationClient(
        logger = internalLogger,
        stateReceivedCallback = object : CallbackWebViewClient.Callback {
            override fun onLoadFinished() {
                logger.d("State: loaded")
                if (!pageLoaded) {
                    pageLoaded = true
                    analytics.onTimeout()
                }
                analytics.onSuccess()
                isLoading.value = false
            }

            override fun onLoadStarted() {
                logger.d("State: loading")
                isLoading.value = true
                analytics.onPhoneChanged()
            }

            override fun onLoadError(
                description: String?,
                errorCode: Int?,
                failingUrl: String?
            ) {
                isLoading.value = false
                analytics.onCodeEdited()
                logger.e("State: Error")
            }
        }).apply {
        // Close, GoToRecovery, RedirectFail and RedirectInternalError each map to one result, and
        // SwitchToPassword produces nothing. RedirectSuccess reads the token inside a coroutine
        // before emitting.
        setObserver { result ->
            logger.d("internal result = $result")
            when (result) {
                WebViewNavigationClient.NavigationEvent.Close -> {
                    analytics.onKeyboardShown()
                    emit(VkPasswordResult.BackClick)
                }

                is WebViewNavigationClient.NavigationEvent.RedirectSuccess -> {
                    launchInViewModelScope(dispatcher = viewModelDispatcher) {
                        analytics.onLoading()
                        // A redirect without a token query parameter still yields Success,
                        // carrying the literal empty_token, after reporting onBackClicked.
                        val token = extractQueryParams(result.uri)["token"] ?: run {
                            analytics.onBackClicked()
                            "empty_token"
                        }
                        emit(VkPasswordResult.Success(login, token))
                    }
                }

                WebViewNavigationClient.NavigationEvent.GoToRecovery -> {
                    analytics.onError()
                    emit(VkPasswordResult.ForgetPassword(email = login))
                }

                WebViewNavigationClient.NavigationEvent.SwitchToPassword -> Unit
                WebViewNavigationClient.NavigationEvent.RedirectFail -> {
                    analytics.onCountdownFinished()
                    emit(VkPasswordResult.Error(stringResolver.getString(StringIds.redirectFailError)))
                }

                WebViewNavigationClient.NavigationEvent.RedirectInternalError -> {
                    analytics.onRetry()
                    emit(VkPasswordResult.Error(stringResolver.getString(StringIds.internalError)))
                }
            }
        }
    }

    /**
     * Both cookies go to the same cookieUrl under cookieDomain. flush is called so they are stored
     * before the page request that expects act to match act_token.
     */
    private fun setCookies() = CookieManager.getInstance().let { cookieManager ->
        listOf(
            Cookie.create("act", actToken, urlsResolver.cookieDomain()),
            Cookie.create("GarageID", deviceUdid, urlsResolver.cookieDomain())
        ).forEach { cookie ->
            cookieManager.setCookie(urlsResolver.cookieUrl(), cookie.toCookieString())
        }
        cookieManager.flush()
    }

    private val String.appendActToken: String
        get() = Uri.parse(this).buildUpon().appendQueryParameter("act_token", actToken).build()
            .toString()

    /**
     * Each call starts its own coroutine, passes the result's class simple name, such as
     * BackClick, to onResultReceived, then hands the result to events.
     */
    private fun emit(result: VkPasswordResult) = viewModelScope.launch(viewModelDispatcher) {
        analytics.onResultReceived(result.javaClass.simpleName.toString())
        events.emit(result)
    }

    fun onBackClick() {
        emit(VkPasswordResult.BackClick)
    }

    /**
     * The steps run in order in one coroutine: the loading flag is raised, the helper configures
     * the web view, the cookies are written, and only then is the URL published.
     */
    fun onWebViewReady(context: Context) {
        launchInViewModelScope(context = viewModelDispatcher) {
            isLoading.emit(true)
            webViewHelper.setup(context)
            setCookies()
            mutableUrlState.emit(url)
        }
    }

    companion object

    interface Factory : ViewModelCreator<VkPasswordViewModel>

}
