/*
 * Exposes a shared stream of successful VK ID exchange results emitted when restore finishes.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper

import kotlinx.coroutines.flow.SharedFlow
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface FinishRestoreUseCase {

    val state: SharedFlow<ExchangeVkidResult.Success>
}
