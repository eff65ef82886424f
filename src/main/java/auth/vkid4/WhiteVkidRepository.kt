/*
 * Declares one suspending exchange of an email, silent token, uuid and state for a
 * WhiteJaldeVanResult.
 */
package auth.vkid4

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.WhiteJaldeVanResult

interface WhiteVkidRepository {
    suspend fun exchangeToken(
        email: String,
        silentToken: String,
        uuid: String,
        state: String
    ): WhiteJaldeVanResult
}
