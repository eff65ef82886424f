package com.vk.mail.auth.data.verification

/** What the passkey screen of the mail flow offers instead of the passkey. */
enum class PasskeyAlternative {
    PHONE,
    RESTORE,
    PASSWORD,
    PASSWORD_ONLY,
    METHOD_SELECTOR,
}
