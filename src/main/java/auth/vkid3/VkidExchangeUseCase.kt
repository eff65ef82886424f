/*
 * Passes state and code, in that order, to the repository's exchangeEsiaAccount and returns its
 * result unchanged.
 */
package auth.vkid3

import esiarepository.AuthRepository2
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

class VkidExchangeUseCase(
    private val repository: AuthRepository2
) {

    suspend fun exchange(state: String, code: String): ExchangeVkidResult = repository.exchangeEsiaAccount(state, code)
}
