/*
 * Lets other code collect successful VK ID exchange results without starting the exchange itself.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.vkid

import kotlinx.coroutines.flow.SharedFlow

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface FinishVkIdState {
    val state: SharedFlow<ExchangeVkidResult.Success>
}
