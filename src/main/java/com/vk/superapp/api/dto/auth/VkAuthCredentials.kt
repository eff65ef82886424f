package com.vk.superapp.api.dto.auth

/**
 * A login and, when known, its password.
 */
data class VkAuthCredentials(
    val username: String,
    val password: String?
)
