/*
 * Serializable model with an optional redirect URL under the JSON key redirect_url, null when
 * absent.
 */
package auth.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "ru.pelraro.authorizationsdk.feature.login.data.pushauth.model.AuthInfoJaldeVan")
data class AuthInfoJaldeVan(
  @SerialName(value = "redirect_url") val redirectUrl: String? = null
)
