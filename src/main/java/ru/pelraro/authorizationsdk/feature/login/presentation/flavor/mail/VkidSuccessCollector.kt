package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import app.autologin.AutologinResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Handles VKID success and emits the appropriate result.
 *
 * @property viewModel owner of the state used when emitting results.
 */
class VkidSuccessCollector(private val viewModel: LoginViewModel) : FlowCollector<ExchangeVkidResult.Success> {

    override suspend fun emit(value: ExchangeVkidResult.Success) {
        handleSuccess(value)
    }

    /**
     * Clears the autologin progress flag, resolves the autologin result and emits either the auth
     * or the choice result. Does nothing when no autologin result is resolved.
     *
     * @param success successful VKID result from exchange.
     */
    private suspend fun handleSuccess(success: ExchangeVkidResult.Success) {
        // Cleared before resolving so the flag is reset even when resolve returns null and nothing
        // is emitted.
        viewModel.setAutologinInProgress(false)
        // A null resolve ends handling here; the VKID success is then dropped without any result.
        when (val result = viewModel.finishAutologinDelegate.resolve(success) ?: return) {
            is AutologinResult.Auth -> viewModel.emitResult(
                LoginResult.FinishVkAutologinAuth(result.login, result.agToken)
            )

            is AutologinResult.Choice -> viewModel.emitResult(
                LoginResult.FinishVkAutologinChoice(success)
            )
        }
    }
}
