package com.vk.superapp.api.dto.auth

/**
 * The factor a client asks an access check to start with.
 */
enum class InitPasswordCheckAccessFactor {
    PASSWORD,
    SMS_CODE
}
