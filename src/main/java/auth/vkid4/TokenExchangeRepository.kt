/*
 * Declares two suspending exchanges. One turns a mail token into a BindResult. The other turns a
 * silent token, uuid and two flags into an ExchangeVkidResult.
 */
package auth.vkid4

import auth.bind.BindResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface TokenExchangeRepository {
    suspend fun exchangeMailToken(mailToken: String): BindResult

    suspend fun exchangeVkid(
        silentToken: String,
        uuid: String,
        afterForceVkid: Boolean,
        afterVkidRestore: Boolean
    ): ExchangeVkidResult
}
