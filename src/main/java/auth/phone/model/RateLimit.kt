/*
 * Carries retry limits read from JSON, with the key left mapped to tries, plus a timeout.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * tries is nullable, so an explicit null stays null while an absent key gives 0.
 */
@SerialName(value = "ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthResponseRateLimitDTO")
@Serializable
public class RateLimit(
    @SerialName(value = "left")
    public val tries: Int? = 0,
    public val timeout: Long = 0
)
