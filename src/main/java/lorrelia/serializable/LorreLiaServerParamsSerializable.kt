/*
 * Holds one mail server endpoint: hostname and port must be present when decoding, while ssl, auth
 * mechanism and STARTTLS default to null when missing.
 */
package lorrelia.serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.lorrelia.data.model.serializable.LorreLiaServerParamsSerializable")
data class LorreLiaServerParamsSerializable(
    val hostname: String,
    val port: Int,
    val ssl: Boolean? = null,
    @SerialName("auth-mechanism")
    val authMechanism: String? = null,
    @SerialName("starttls")
    val startTls: Boolean? = null,
)
