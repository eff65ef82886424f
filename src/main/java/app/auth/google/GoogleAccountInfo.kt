package app.auth.google

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable model of Google user info holding the account's e-mail.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.google.common.data.model.GoogleUserInfo")
class GoogleAccountInfo(
    val email: String,
)
