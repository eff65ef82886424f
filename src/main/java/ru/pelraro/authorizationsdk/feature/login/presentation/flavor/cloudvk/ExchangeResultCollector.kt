/*
 * Receives successful VK ID exchange results from a flow and turns each into a view-model outcome.
 * It asks the finish-autologin delegate which autologin path applies, then emits either a choice
 * result or an auth result carrying the login and token.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import app.autologin.AutologinResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal class ExchangeResultCollector(
    private val model: CloudLoginVKViewModel
) : FlowCollector<ExchangeVkidResult.Success> {

    override suspend fun emit(value: ExchangeVkidResult.Success) {
        handleExchangeResult(value)
    }

    private suspend fun handleExchangeResult(success: ExchangeVkidResult.Success) {
        // Reset before selection, so every branch, including the popup fallback, sees autologin as
        // no longer running.
        model.isAutologinStarted = false
        when (val r = model.finishAutologinDelegate.selectAutologin(success)) {
            is AutologinResult.Choice -> model.emitResult(CloudLoginVkResult.FinishVkAutologinChoice(success))
            is AutologinResult.Auth -> model.emitResult(CloudLoginVkResult.FinishVkAutologinAuth(r.login, r.agToken))
            // No autologin result: offer the instant sign-in popup instead
            null -> {
                model.shouldShowInstantSignInPopupDelegate.visibility().value = true
            }
        }
    }
}
