/*
 * Holds the decoded body of a social-account exchange reply: each JSON key maps to a renamed
 * property, and every absent key falls back to its default.
 */
package auth.exchange

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent max decodes as Int.MAX_VALUE, and soft_vkid stays null when absent, so a missing value
 * can be told apart from an explicit false.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.data.model.exchange.ExchangeSocialAccountResponse")
data class ExchangeSocialAccountResponse(
    @SerialName("token") val mailToken: String = "",
    @SerialName("vk_token") val socialAccessToken: String = "",
    @SerialName("vk_user_id") val socialUserId: String = "",
    @SerialName("accounts") val accounts: ArrayList<ExchangeAccount> = arrayListOf(),
    @SerialName("count") val accountsCount: Int = 0,
    @SerialName("max") val accountsMax: Int = Int.MAX_VALUE,

    @SerialName("soft_vkid") val isSoftVkidBind: Boolean? = null
)
