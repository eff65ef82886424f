/*
 * Pairs a password security level, parsed from an integer code, with an optional message.
 */
package com.vk.superapp.api.dto.account

data class AccountCheckPasswordResponse(
    val securityLevel: SecurityLevel,
    val securityMessage: String?
) {
    enum class SecurityLevel(val code: Int) {
        INVALID(-1),
        ERROR(0),
        NORMAL(1),
        OK(2);

        companion object {
            /**
             * Linear search over the four codes; any other value, such as 3, throws instead of
             * returning null.
             */
            fun fromCode(code: Int) = values().find { code == it.code }
                ?: throw IllegalArgumentException("Unknown value for security_level field")
        }
    }

    companion object
}
