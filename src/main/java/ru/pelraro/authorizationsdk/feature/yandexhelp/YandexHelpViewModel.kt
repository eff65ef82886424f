/*
 * Drives the help screen: it reports each user action to the AuthResultListener, emits BackClick
 * for both back and close, and opens the help page in a custom tab. Results leave through
 * resultFlow, which the route collects and packs into a Bundle.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authresult3.AuthResultListener
import auth.config2.YandexHelpConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.utils.CustomTabsHelper
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper

internal class YandexHelpViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    internal val statusNavBarHelper: SystemBarsHelper,
    internal val analytics: AuthResultListener,
    private val yandexHelpConfig: YandexHelpConfiguration,
    baseLogger: InternalLogger,
) : ViewModel() {

    private val logger = baseLogger.createLogger("YandexHelpViewModel")

    val resultFlow = sideEffect<YandexHelpResult>(viewModelScope, viewModelDispatcher, logger = logger.logger)

    /**
     * First passes the result's simple class name, for example BackClick, to analytics, then emits
     * the result itself; both run in one coroutine on viewModelDispatcher.
     */
    private fun YandexHelpResult.emit() = launchInViewModelScope(viewModelDispatcher) {
        analytics.onResult(this@emit.javaClass.simpleName.toString())
        resultFlow.emit(this@emit)
    }

    fun onBackClick() {
        analytics.onRetry()
        YandexHelpResult.BackClick.emit()
    }

    fun openHelpCenter(context: Context) {
        analytics.onCancel()
        // An empty configured URL falls back to a built-in help address; a non-empty one is used
        // as is.
        val url =
            yandexHelpConfig.url.ifEmpty { "https://help.vendor.example/app_android/account/clients/" }
        CustomTabsHelper(context, logger).openUrl(url)
    }

    fun onCloseClick() {
        analytics.onError()
        YandexHelpResult.BackClick.emit()
    }

    /**
     * Reports onDismiss once, when the view model is created.
     */
    init {
        analytics.onDismiss()
    }

    companion object

    interface Factory : ViewModelCreator<YandexHelpViewModel>
}
