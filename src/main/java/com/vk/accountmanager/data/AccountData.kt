package com.vk.accountmanager.data

import com.vk.dto.common.id.UserId

/** A sign-in kept in the system account manager, so other apps of the family can see it. */
data class AccountData(
    val userId: UserId,
    val email: String?,
    val accessToken: String,
    val refreshToken: String,
    /** When the session was made, in ms. */
    val created: Long,
)
