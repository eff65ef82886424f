/*
 * Immutable data class for one signup request: token, login, domain, email and both flags are
 * required; the other fields are nullable, with xmailFrom and vkAccessToken defaulting to null.
 */
package auth.signup2

import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender

data class SignupParams(
    val signupToken: String,
    val firstName: String?,
    val lastName: String?,
    val login: String,
    val domain: String,
    val email: String,
    val gender: Gender?,
    val birthday: Birthday?,
    val isSendAds: Boolean,
    val isSocialSignup: Boolean,
    val xmailFrom: String? = null,
    val socialBindType: String?,
    val vkAccessToken: String? = null,
)
