/*
 * Receives successful VK ID exchange results, hides progress, then lets the view model's autologin
 * delegate choose an outcome. A direct auth posts the login and its token, and a choice posts the
 * whole exchange result.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import app.autologin.AutologinResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal class ExchangeResultCollector(
    private val viewModel: CloudLoginViewModel,
) : FlowCollector<ExchangeVkidResult.Success> {
    override suspend fun emit(value: ExchangeVkidResult.Success) {
        viewModel.showProgress(false)
        when (val result = viewModel.finishAutologinDelegate.selectAutologin(value)) {
            is AutologinResult.Auth -> viewModel.postResult(
                CloudLoginResult.FinishVkAutologinAuth(
                    result.login,
                    result.agToken,
                ),
            )
            is AutologinResult.Choice -> viewModel.postResult(
                CloudLoginResult.FinishVkAutologinChoice(
                    value,
                ),
            )
            // A null selection posts nothing, but progress has already been hidden.
            null -> {
            }
        }
    }
}
