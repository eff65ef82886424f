/*
 * For each successful VK ID exchange, clears autologinInProgress on the view model and then passes
 * the success to finishAutologinDelegate.resolve. An Auth result emits FinishVkAutologinAuth with
 * its login and token. A Choice result emits FinishVkAutologinChoice, which carries the original
 * success. A null result emits nothing and sets the instant sign-in popup visibility to true.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import app.autologin.AutologinResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal class ExchangeResultCollector(
    private val model: LoginVKViewModel
) : FlowCollector<ExchangeVkidResult.Success> {

    override suspend fun emit(value: ExchangeVkidResult.Success) {
        handleExchangeSuccess(value)
    }

    private suspend fun handleExchangeSuccess(success: ExchangeVkidResult.Success) = with(model) {
        autologinInProgress = false
        when (val result = finishAutologinDelegate.resolve(success)) {
            is AutologinResult.Auth -> {
                emitResultOf(LoginVkResult.FinishVkAutologinAuth(result.login, result.agToken))
            }
            is AutologinResult.Choice -> {
                emitResultOf(LoginVkResult.FinishVkAutologinChoice(success))
            }
            null -> {
                instantSignInPopupDelegate.popupVisibility().value = true
            }
        }
    }
}
