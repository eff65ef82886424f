package com.vk.superapp.api.dto.auth.validatephoneconfirm

/**
 * What follows a confirmed phone, by the name the server sends.
 */
enum class NextStep(val value: String) {
    AUTH("auth"),
    REGISTRATION("registration"),
    PASSWORD("password"),
    SHOW_WITH_PASSWORD("show_with_password"),
    SHOW_WITHOUT_PASSWORD("show_without_password"),
    ON_SUCCESS_VALIDATION("on_success_validation");

    companion object {
        /** The step named [value], or null for none or a name this client does not know. */
        @JvmStatic
        fun fromString(value: String?): NextStep? = entries.firstOrNull { it.value == value }
    }
}
