package com.vk.auth.passkey.web

/** Which web page a passkey sign-in opens: the passkey alone, or with a one-time code fallback. */
enum class PasskeyWebAuthScreen {
    PASSKEY,
    PASSKEY_OTP;

    companion object {
        @JvmStatic
        fun fromUniqueFactor(isUniqueFactor: Boolean): PasskeyWebAuthScreen =
            if (isUniqueFactor) PASSKEY else PASSKEY_OTP
    }
}
