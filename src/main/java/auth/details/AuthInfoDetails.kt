/*
 * Holds the authentication details for an account, decoded from JSON with kotlinx.serialization;
 * every property has a default, so a missing key becomes false, null or an empty list.
 */
package auth.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName overrides the descriptor name, and each property-level SerialName
 * maps a JSON key such as "has_vkc" to its property, here hasVkc.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.pushauth.model.AuthInfoDetails")
data class AuthInfoDetails(
    val phone: Boolean = false,
    val available: Boolean = false,
    val exists: Boolean = false,
    @SerialName("twostep") val twoStep: Boolean = false,
    @SerialName("auth") val authType: String? = null,
    @SerialName("provider") val oAuthProvider: String? = null,
    @SerialName("webauthn") val webAuthN: List<String> = emptyList(),
    @SerialName("has_vkc") val hasVkc: Boolean = false,
    @SerialName("has_esia") val hasEsia: Boolean = false,
    @SerialName("external_auth") val externalAuth: AuthInfoExternalAuth? = null,
    @SerialName("vkid_auth") val jaldeVan: AuthInfoJaldeVan? = null,
    @SerialName("sat") val superAppToken: String? = null,
    @SerialName("soft_vkid_bind") val softVkid: Boolean? = null
)
