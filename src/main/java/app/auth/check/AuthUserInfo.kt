/*
 * Bundles a phone-to-email case, two-factor and phone flags, and a token.
 */
package app.auth.check

import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.AuthResponsePhoneToEmail

data class AuthUserInfo(val case: AuthResponsePhoneToEmail, val has2fa: Boolean, val hasPhone: Boolean, val token:String)
