/*
 * Declares the contract for a stream of successful VK ID exchange results that completes
 * autologin.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish

import kotlinx.coroutines.flow.SharedFlow
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface FinishAutologinUseCase {
    val state: SharedFlow<ExchangeVkidResult.Success>
}
