package com.vk.superapp.api.dto.auth.validatephoneconfirm

/**
 * Possible values for `hide_password` field in
 * auth.validatePhoneConfirm response
 */
enum class PasswordScreen(val code: Int) {
    /**
     * Show password screen.
     */
    SHOW(0),

    /**
     * Hide password screen.
     */
    HIDE(1),

    /**
     * Skip password screen.
     */
    SKIP(2);

    companion object {
        /**
         * Unknown codes throw IllegalArgumentException instead of falling back, so callers must
         * guard untrusted input.
         */
        fun fromCode(code: Int): PasswordScreen {
            return enumValues<PasswordScreen>().find {
                code == it.code
            } ?: throw IllegalArgumentException("Unknown value for hide_password field")
        }
    }
}
