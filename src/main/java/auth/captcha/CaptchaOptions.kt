/*
 * Holds the captcha site key read from a JSON "sitekey" field; toString labels it with the short
 * name Options.
 */
package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.Options")
data class CaptchaOptions(
    @SerialName("sitekey")
    val siteKey: String?,
) {
    override fun toString(): String {
        return "Options(siteKey=$siteKey)"
    }
}
