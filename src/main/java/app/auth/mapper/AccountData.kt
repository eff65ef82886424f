package app.auth.mapper

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * One signed-in account as kept in the account list: its session credentials, its place in the
 * list, the token it is exchanged with and, for a child profile, the master account's id.
 */
data class AccountData(
    val userId: UserId,
    val apiSessionId: String,
    val accessToken: String,
    val secret: String?,
    val expiresIn: Int,
    val createdMs: Long,
    val position: Int,
    val exchangeToken: String,
    val profileType: AccountProfileType,
    val masterUserId: UserId? = null,
    val refreshToken: String = "",
) {
    /** The account's place in the list, under the name the sync code compares. */
    val order: Int get() = position

    /** Accounts sort by their place in the list. */
    fun sortKey(): Int = position
}
