/*
 * Serializable list of VKIDEmailInfo entries, plus a token and an integer expires value.
 */
package auth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys accounts and token are read into emails and preflightToken.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.forcevkid.data.model.VKIDEmailsListData")
data class VKIDEmailsListData(
    @SerialName("accounts") val emails: List<VKIDEmailInfo>,
    @SerialName("token") val preflightToken: String,
    val expires: Int,
)
