package com.vk.superapp.api.dto.auth

/**
 * The answer of passkey_begin: the data that starts the system passkey prompt (read by callers as
 * superAppToken) and the session id it belongs to.
 */
data class VkAuthSuccess(
    val superAppToken: String,
    val sid: String,
)
