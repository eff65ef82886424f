/*
 * Carries decoded account details: a case string, flags for two-factor and phone presence, and a
 * token.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes to empty strings and false flags.
 */
@SerialName(value = "ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthResponseUserInfoDTO")
@Serializable
public class PhoneInfo(
    @SerialName(value = "case")
    public val case: String = "",
    @SerialName(value = "has2fa")
    public val has2fa: Boolean = false,
    @SerialName(value = "has_phone")
    public val hasPhone: Boolean = false,
    public val token: String = ""
)
