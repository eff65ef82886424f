/*
 * Serializable captcha description under a fixed serial name; both fields default to null when
 * absent.
 */
package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.Captcha")
data class Captcha(
    val type: String? = null,
    val options: CaptchaOptions? = null
)
