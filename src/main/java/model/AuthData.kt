/*
 * Bundles token, user id, secret, expiry in seconds, creation time in milliseconds and utility
 * tokens.
 */
package model

import com.vk.api.sdk.auth.UtilityTokens
import com.vk.dto.common.id.UserId

data class AuthData(
    val accessToken: String?,
    val userId: UserId,
    val secret: String?,
    val expiresInSec: Int,
    val createdMs: Long,
    val utilityTokens: UtilityTokens
)
