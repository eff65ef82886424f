/*
 * Shows a fast-login promo at most once by raising the public shouldShowFastLoginPromo flow for
 * five seconds. Whether it shows is decided by a stored popup count, the given fast-login state
 * and autoLoginCantBeExecuted, which callers set. invoke suspends through both the wait and the
 * display period.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo

import app.auth.model.FastLoginButtonData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import mail.callback.PopupCounter
import kotlin.time.Duration.Companion.seconds

class ShouldShowInstantSignInPopupDelegate(
    private val repository: PopupCounter,
    val shouldShowFastLoginPromo: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val autoLoginCantBeExecuted: MutableStateFlow<Boolean> = MutableStateFlow(false)
) {

    suspend operator fun invoke(
        vkFastLoginState: StateFlow<FastLoginButtonData>
    ) {
        if (!shouldShowPromo(vkFastLoginState)) return
        // Reached only when shouldShowPromo returned true. Otherwise the flag is never touched.
        shouldShowFastLoginPromo.emit(true)
        delay(5.seconds)
        shouldShowFastLoginPromo.emit(false)
    }

    private suspend fun shouldShowPromo(
        vkFastLoginState: StateFlow<FastLoginButtonData>
    ): Boolean {
        // A count of zero proceeds. Any value of one or more suppresses the promo.
        if (repository.getPopupCount() >= 1) return false
        // Waits for a non-blank fast login name while auto login cannot run; gives up after the timeout.
        return withTimeoutOrNull(10.seconds) {
            combine(
                vkFastLoginState,
                autoLoginCantBeExecuted
            ) { vkState, autoLoginCantBeExecuted ->
                vkState.name.isNotBlank() && autoLoginCantBeExecuted
            }.first { it }

            // The count is incremented only once the condition has held. A ten-second timeout
            // yields false and leaves the count unchanged.
            repository.incrementPopupCount()
            true
        } ?: false
    }

    private companion object
}
