/*
 * Converts the verification layer's passkey enums into the passkey library's enums, one constant
 * at a time, matching constants by name.
 */
package app.auth.mapping

import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.mail.auth.data.verification.PasskeyAlternative as VerificationPasskeyAlternative
import com.vk.mail.auth.data.verification.PasskeyWebAuthScreen as VerificationPasskeyWebAuthScreen

/**
 * Each alternative maps to its namesake. The when is exhaustive, so a new verification constant
 * will not compile until it is mapped here.
 */
fun VerificationPasskeyAlternative.toPasskeyAlternative(): PasskeyAlternative = when (this) {
    VerificationPasskeyAlternative.PHONE -> PasskeyAlternative.PHONE
    VerificationPasskeyAlternative.RESTORE -> PasskeyAlternative.RESTORE
    VerificationPasskeyAlternative.PASSWORD -> PasskeyAlternative.PASSWORD
    VerificationPasskeyAlternative.PASSWORD_ONLY -> PasskeyAlternative.PASSWORD_ONLY
    VerificationPasskeyAlternative.METHOD_SELECTOR -> PasskeyAlternative.METHOD_SELECTOR
}

/**
 * Only two screens exist on the verification side, PASSKEY and PASSKEY_OTP.
 */
fun VerificationPasskeyWebAuthScreen.toPasskeyWebAuthScreen(): PasskeyWebAuthScreen = when (this) {
    VerificationPasskeyWebAuthScreen.PASSKEY -> PasskeyWebAuthScreen.PASSKEY
    VerificationPasskeyWebAuthScreen.PASSKEY_OTP -> PasskeyWebAuthScreen.PASSKEY_OTP
}
