/*
 * Serializable pair of an optional email address and a required type string.
 */
package auth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.forcevkid.data.model.VKIDEmailInfo")
data class VKIDEmailInfo(
    val email: String?,
    val type: String,
)
