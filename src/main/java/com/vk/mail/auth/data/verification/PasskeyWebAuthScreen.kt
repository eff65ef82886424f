package com.vk.mail.auth.data.verification

/** Which web page the mail flow opens for a passkey sign-in. */
enum class PasskeyWebAuthScreen {
    PASSKEY,
    PASSKEY_OTP,
}
