package mail.oauth.model

import kotlinx.serialization.SerialName
import serialization.Serializable2

/**
 * The fixed serial name keeps the serialized identity independent of this class's package or name.
 */
@Serializable2
@SerialName("ru.pelraro.authorizationsdk.data.model.MailOAuthCredentials")
class MailOAuthCredentials(
    val oauth: MailOAuthTokens
)
