/*
 * Drives the dialog: it reports a show event on creation and reads the login from the saved
 * "PARAMS" bundle. An unblock click opens a VIEW intent for a URL built from the config template.
 * Each click reports to analytics and then emits a MrimDialogResult on resultFlow. When no app can
 * open the URL, a localized message goes to messageFlow instead.
 */
package ru.pelraro.authorizationsdk.feature.mrim

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.config2.MrimConfig
import authstrings.StringIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger

internal class MrimDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val analytics: MrimDialogAnalytics,
    private val dispatcher: CoroutineDispatcher,
    private val config: MrimConfig,
    baseLogger: InternalLogger,
    private val resources: Resources,
    val isTest: Boolean
) : ViewModel() {

    private val params: Bundle? = savedStateHandle["PARAMS"]

    /**
     * This is an empty string when PARAMS or the login key is missing, and the URL then carries an
     * empty login.
     */
    val email: String = params?.getString("USER_BLOCKED_LOGIN") ?: ""

    private val logger = baseLogger.createLogger("MrimDialogViewModel")

    val resultFlow: MutableEventFlow<MrimDialogResult> = sideEffect(viewModelScope, dispatcher, logger.logger)
    val messageFlow: MutableEventFlow<String> = MutableEventFlow()

    init {
        analytics.onShow()
    }

    private fun emitResult(result: MrimDialogResult) =
        launchInViewModelScope(dispatcher) { resultFlow.emit(result) }

    private fun openUnblockUrl(context: Context) {
        // The configured URL template takes the blocked login and the current locale
        val url = String.format(config.url, Uri.encode(email), context.resources.configuration.locale)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // A null result means no installed activity handles the URL. Calling startActivity anyway
        // would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            logger.e("No app found to handle the URL: $url")
            analytics.onNoAppToOpenUrl()
            viewModelScope.launch(dispatcher) {
                messageFlow.emit(resources.getString(StringIds.noAppToOpenUrl))
            }
        }
    }

    fun onUnblockClick(context: Context) {
        analytics.onUnblockClick()
        openUnblockUrl(context)
        // This is emitted even when no app was found to open the URL.
        emitResult(MrimDialogResult.ClickUnblock)
    }

    fun onDismissClick() {
        analytics.onDismiss()
        emitResult(MrimDialogResult.Dismiss)
    }

    interface MrimDialogViewModelFactory : ViewModelCreator<MrimDialogViewModel>
}
