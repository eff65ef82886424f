package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * The signed-in account's profile as the sign-in completion reads it: its names, photo and profile
 * type, and the profiles tied to it. [empty] is the one instance meaning "no profile".
 */
class EventResult(
    val firstName: String,
    val lastName: String,
    val photo: String?,
    val profileType: AccountProfileType,
    val profiles: List<Profile>,
) {
    /** A profile tied to the account. */
    class Profile(
        val userId: UserId,
        val firstName: String,
        val lastName: String,
        val photo: String?,
        val profileType: AccountProfileType,
    )

    companion object {
        private val EMPTY = EventResult("", "", null, AccountProfileType.NORMAL, emptyList())

        @JvmStatic
        fun empty(): EventResult = EMPTY
    }
}
