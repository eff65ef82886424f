package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * An account offered in the profile carousels and account lists: who it is, the exchange token
 * that signs it in and what is shown for it.
 */
data class UserItem(
    val userId: UserId,
    val exchangeToken: String = "",
    val userPrefix: Long = 0L,
    val firstName: String = "",
    val lastName: String? = null,
    val userName: String? = null,
    val userHash: String? = null,
    val phone: String? = null,
    val profileType: AccountProfileType = AccountProfileType.NORMAL,
    val photo: String? = null,
    val subType: String? = null,
    val email: String? = null,
    /** -1 while no colour was picked for the avatar placeholder. */
    val avatarColor: Int = -1,
) {
    /** The name shown on "continue as" buttons. */
    val name: String get() = firstName

    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()

    val hasPhone: Boolean get() = !phone.isNullOrEmpty()

    val hasEmail: Boolean get() = !email.isNullOrEmpty()

    val avatarUrl: String? get() = photo
}
