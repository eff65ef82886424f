/*
 * Serializable wrapper that nests mail OAuth tokens under the JSON key oauth, which must be
 * present when decoding.
 */
package mail.oauth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
@SerialName("ru.pelraro.authorizationsdk.data.model.MailOAuthCredentials")
class MailOAuthCredentials(
    val oauth: MailOAuthTokens
)
