/*
 * Serializable account record where every field accepts null, and snake_case JSON keys map to
 * camelCase properties through SerialName.
 */
package auth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last four fields default to null and may be left out of input; the first six have no
 * default, so default decoding settings require their keys even when the value is null.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.forcevkid.data.model.VKIDAccount")
data class VKIDAccount(
    val type: String?,
    val login: String?,
    @SerialName("first_name")
    val firstName: String?,
    @SerialName("last_name")
    val lastName: String?,
    val name: String?,
    val image: String?,
    @SerialName("auth_url")
    val authUrl: String?=null,
    @SerialName("auth_error")
    val authError: String?=null,
    @SerialName("block_reason")
    val blockReason: String?=null,
    @SerialName("fail_url")
    val failUrl: String?=null
)
