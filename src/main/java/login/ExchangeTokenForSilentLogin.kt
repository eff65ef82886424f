/*
 * Pairs a user id with an exchange token for that user.
 */
package login

import com.vk.dto.common.id.UserId

data class ExchangeTokenForSilentLogin(
    val userId: UserId,
    val exchangeToken: String,
)
