/*
 * Reads the stored exchange result, returning it only when it is a success, and can clear it.
 */
package authsdk.vkid

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import vkid.exchange.ExchangeResultHolder

class VkidResultHolder(
    private val repository: ExchangeResultHolder
) {
    fun clear() {
        repository.clear()
    }

    fun getSuccessResult(): ExchangeVkidResult.Success? {
        // Returns null for any other result type.
        return repository.getResult() as? ExchangeVkidResult.Success
    }
}
