package com.vk.superapp.api.dto.auth

/**
 * The answer to a started access check: the factor the user proves first and, when asked for,
 * the second one.
 */
data class InitPasswordCheckResponse(
    val accessFactor: AccessFactor,
    val accessFactor2: AccessFactor2?
) {
    enum class AccessFactor {
        PASSWORD,
        SMS_CODE
    }

    enum class AccessFactor2 {
        SMS_CODE
    }
}
