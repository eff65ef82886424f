package com.vk.superapp.api.dto.qr

/**
 * The user the auth code is processed for.
 */
data class Profile(
    val profileId: Long?,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?
)
