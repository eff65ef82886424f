/*
 * Describes a decoded email-code response: the expected code length, the email field and the
 * required rate-limit details.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ratelimit lacks a default, so decoding fails without that key, while an absent code_length
 * or email gives 0 or empty.
 */
@SerialName(value = "ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthResponseSendEmailCodeStatusDTO")
@Serializable
public class CodePayload(
    @SerialName(value = "code_length")
    public val codeLength: Int = 0,
    @SerialName(value = "email")
    public val emailMasked: String = "",
    public val ratelimit: RateLimit,
)
