// Stands in for the VK ID sign-in exchange server (mail token -> bind token, VK ID silent token -> mail
// accounts); no such server is reachable from this build, so no token is ever made.
package auth.vkid4

import auth.bind.BindResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/** Every exchange answers the failure its callers already handle. */
class UnreachableTokenExchangeRepository : TokenExchangeRepository {

    override suspend fun exchangeMailToken(mailToken: String): BindResult =
        BindResult.BindFailure(UnsupportedOperationException("no VK ID exchange server behind this stand-in"))

    override suspend fun exchangeVkid(
        silentToken: String,
        uuid: String,
        afterForceVkid: Boolean,
        afterVkidRestore: Boolean
    ): ExchangeVkidResult =
        ExchangeVkidResult.Failure(UnsupportedOperationException("no VK ID exchange server behind this stand-in"))
}
