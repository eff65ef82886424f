/*
 * Declares one suspending call that exchanges a silent token, uuid and two flags for a
 * GrayVkidPasswordResult.
 */
package auth.vkid4

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.GrayVkidPasswordResult

interface GrayVkidRepository {
    suspend fun exchangeToken(
        silentToken: String,
        uuid: String,
        afterForceVkid: Boolean,
        afterVkidRestore: Boolean
    ): GrayVkidPasswordResult
}
