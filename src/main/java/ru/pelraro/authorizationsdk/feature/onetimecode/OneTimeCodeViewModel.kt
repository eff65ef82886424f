/*
 * Drives the one-time-code web screen: it builds the start URL from the saved login, gives the UI
 * a web client, and turns that client's callbacks into analytics events and one-shot results on
 * resultFlow. The retry delegate's states feed the isLoading flag, which the UI reads through
 * getLoadingState. Every result, from a web callback or from close(), goes through emitResult,
 * which launches on viewModelDispatcher. Error results are emitted only while attemptTracker
 * reports running; the success and switch-to-password branches pause it, and resetAttempts resumes
 * it.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.ResourceListener
import ui.systembars.SystemBarsHelper
import common.urls.UrlsResolver
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.core.presentation.ToggleFlag
import ru.pelraro.authorizationsdk.feature.onetimecode.webview.OneTimeWebViewClient
import ru.pelraro.authorizationsdk.feature.onetimecode.webview.OneTimeWebViewRetryDelegate
import ru.pelraro.authorizationsdk.feature.onetimecode.webview.OneTimeWebViewState
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import util2.LazyFactory

/**
 * ViewModel для экрана ввода одноразового кода.
 * Управляет состоянием WebView, загрузкой и взаимодействием с пользователем.
 */
internal class OneTimeCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    private val statusNavBarHelper: SystemBarsHelper,
    private val stringResolver: Resources,
    private val analytics: ResourceListener,
    urlsResolver: UrlsResolver,
) : ViewModel() {

    interface Factory : ViewModelCreator<OneTimeCodeViewModel>

    private val logger = baseLogger.createLogger("OneTimeCodeViewModel")

    /**
     * Launch arguments arrive as a Bundle under "PARAMS"; a missing bundle or key leaves login and
     * oneTimeFrom as empty strings, so the URL gets an empty email value and analytics get an
     * empty source.
     */
    private val params = savedStateHandle.get<Bundle>(INIT_PARAMS_TAG)
    private val login = params?.getString(KEY_LOGIN).orEmpty()
    private val oneTimeFrom = params?.getString(KEY_ONE_TIME_FROM).orEmpty()

    /**
     * Checked only by the two error branches of onWebResult, so while it is not running, redirect
     * failures produce neither analytics nor a result.
     */
    private val attemptTracker = ToggleFlag()

    /**
     * The start URL comes from buildWebUrl; both getWebUrl and the cookie lookup in the success
     * branch read this same value.
     */
    private val webViewUrl = LazyFactory.create { buildWebUrl(urlsResolver) }
    private val retryDelegate = OneTimeWebViewRetryDelegate(viewModelScope)
    private val webViewClient = OneTimeWebViewClient(
        logger = logger,
        retryDelegate = retryDelegate,
        onInternalResult = ::onWebResult,
    )

    private val isLoading = mutableStateOf(true)
    private val resultFlow = sideEffect<OneTimeCodeResult>(viewModelScope, viewModelDispatcher, logger)

    /**
     * Null states are skipped; Retry shows the loader, Failed and Reset hide it, and only Failed
     * also reports onResourceShared.
     */
    init {
        retryDelegate.state
            .filterNotNull()
            .onEach { state ->
                when (state) {
                    is OneTimeWebViewState.Retry -> isLoading.value = true
                    is OneTimeWebViewState.Failed -> {
                        analytics.onResourceShared(oneTimeFrom)
                        isLoading.value = false
                    }

                    is OneTimeWebViewState.Reset -> isLoading.value = false
                }
            }
            .launchIn(viewModelScope)
    }

    fun getWebUrl(): String = webViewUrl.value

    fun getWebViewClient(): OneTimeWebViewClient = webViewClient

    fun getLoadingState(): MutableState<Boolean> = isLoading

    fun getResultFlow(): MutableEventFlow<OneTimeCodeResult> = resultFlow

    fun getAnalytics(): ResourceListener = analytics

    fun getStatusNavBarHelper(): SystemBarsHelper = statusNavBarHelper

    /**
     * Mirrors the web Close branch: the same analytics call and the same OnClose result.
     */
    fun close() {
        analytics.onResourceTrashed(oneTimeFrom)
        emitResult(OneTimeCodeResult.OnClose)
    }

    fun retry() {
        retryDelegate.cancelReload()
    }

    fun resetAttempts() {
        attemptTracker.resume()
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the delegate after super.onCleared, so it stops relying on viewModelScope once
        // the ViewModel is gone.
        retryDelegate.detachScope()
    }

    private fun buildWebUrl(urlsResolver: UrlsResolver): String {
        return Uri.parse(urlsResolver.getOneTimeCodeUrl()).buildUpon()
            .appendQueryParameter("email", login)
            .build()
            .toString()
    }

    private fun onWebResult(result: OneTimeWebViewClient.OneTimeWebViewResult) {
        when (result) {
            is OneTimeWebViewClient.OneTimeWebViewResult.RedirectSuccess -> {
                // Pauses attemptTracker before emitting; the result carries the login, the
                // redirect uri's query parameters and the act cookie read for the start URL, not
                // for the redirect uri.
                attemptTracker.pause()
                analytics.onResourceOpened(oneTimeFrom)
                emitResult(
                    OneTimeCodeResult.Success(
                        email = login,
                        params = parseQueryParams(result.uri),
                        cookie = findActCookie(getWebUrl()),
                    )
                )
            }

            is OneTimeWebViewClient.OneTimeWebViewResult.SwitchToPassword -> {
                attemptTracker.pause()
                analytics.onResourceMoved(oneTimeFrom)
                emitResult(OneTimeCodeResult.SwitchToPassword(login))
            }

            OneTimeWebViewClient.OneTimeWebViewResult.Close -> {
                analytics.onResourceTrashed(oneTimeFrom)
                emitResult(OneTimeCodeResult.OnClose)
            }

            OneTimeWebViewClient.OneTimeWebViewResult.RedirectInternalError -> {
                // The message comes from string resources, and the result is sent only while
                // attemptTracker.isRunning(); otherwise the callback is dropped.
                if (attemptTracker.isRunning()) {
                    analytics.onResourceDeleted(oneTimeFrom)
                    val errorMessage = stringResolver.getString(StringIds.redirectInternalError)
                    emitResult(OneTimeCodeResult.Error(errorMessage))
                }
            }

            OneTimeWebViewClient.OneTimeWebViewResult.RedirectFail -> {
                if (attemptTracker.isRunning()) {
                    analytics.onResourceRestored(oneTimeFrom)
                    val errorMessage = stringResolver.getString(StringIds.redirectFailError)
                    emitResult(OneTimeCodeResult.Error(errorMessage))
                }
            }
        }
    }

    private fun parseQueryParams(uri: Uri): HashMap<String, String> {
        // Each query name maps to its first value, so a uri with "?code=1&code=2&s=x" yields
        // {code=1, s=x}.
        return hashMapOf<String, String>().also { response ->
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { value -> response[name] = value }
            }
        }
    }

    private fun findActCookie(url: String): Map<String, String> {
        // No cookies for the url: fall through to the "not found" result
        val cookie = CookieManager.getInstance().getCookie(url) ?: ""
        // A header such as "a=1; act=xyz" splits into "a=1" and " act=xyz", and the second entry
        // matches the prefix once spaces are trimmed.
        val pairs = cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }
        for (pair in pairs.toList()) {
            if (pair.trim(' ').startsWith(ACT_COOKIE_PREFIX)) {
                val actCookie = pair.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                // Only an exact name=value split counts: "act=xyz" gives {act=xyz}, while an empty
                // value or a value holding its own '=' is passed over.
                if (actCookie.size == 2) {
                    return mapOf(ACT_COOKIE_KEY to actCookie[1])
                }
            }
        }
        // The cookie is optional here: a miss only logs a warning and the success result carries
        // an empty map.
        logger.w("No act cookie found")
        return emptyMap()
    }

    private fun emitResult(result: OneTimeCodeResult): Job {
        // Reports the result's simple class name, such as "Success", before emitting it; callers
        // ignore the returned Job.
        return viewModelScope.launch(viewModelDispatcher) {
            analytics.onResultReady(result::class.java.simpleName.toString())
            resultFlow.emit(result)
        }
    }

    companion object {
        private const val INIT_PARAMS_TAG = "PARAMS"
        private const val KEY_LOGIN = "login"
        private const val KEY_ONE_TIME_FROM = "one_time_from"
        private const val ACT_COOKIE_PREFIX = "act="
        private const val ACT_COOKIE_KEY = "act"
    }
}
