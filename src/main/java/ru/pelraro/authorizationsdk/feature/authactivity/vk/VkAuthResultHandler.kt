/*
 * Wraps the repository's stored exchange result: getSuccessResult returns it only when it is a
 * Success, otherwise null, and clearResult delegates clearing to the repository.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import vkid.ExchangeVkidRepository

class VkAuthResultHandler(
    private val repository: ExchangeVkidRepository,
) {

    fun clearResult() {
        repository.clear()
    }

    fun getSuccessResult(): ExchangeVkidResult.Success? {
        return repository.result as? ExchangeVkidResult.Success
    }
}
