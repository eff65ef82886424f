/*
 * Holds the data for logging in by exchange token: the main profile, extra profiles that each have
 * their own token and type, and optional extended fields. Defaults set profileType to NORMAL,
 * leave the extra list empty and make fullName equal to name, so only the first four fields must
 * be passed.
 */
package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class ExchangeLoginData(
    val userId: UserId,
    val name: String,
    val avatar: String?,
    val exchangeToken: String,
    val profileType: AccountProfileType = AccountProfileType.NORMAL,
    val additionalDataItems: List<AdditionalPersonalityData> = emptyList(),
    val fullName: String = name,
    val extendedData: ExtendedProfileData? = null
) {
    data class AdditionalPersonalityData(
        val userId: UserId,
        val name: String,
        val avatar: String?,
        val exchangeToken: String,
        val profileType: AccountProfileType
    ) {
        /** The profile's sub-type; these data hold none. */
        fun d(): String? = null
    }

    data class ExtendedProfileData(
        val isAvatarNft: Boolean?,
        val domain: String?
    )

    /** The profile's sub-type; these data hold none. */
    fun f(): String? = null

    /**
     * The output is labelled VkAuthExchangeLoginData, not with the class name, and lists every
     * field including exchangeToken.
     */
    override fun toString(): String =
        "VkAuthExchangeLoginData(userId=$userId, name=$name, avatar=$avatar, exchangeToken=$exchangeToken, " +
            "profileType=$profileType, additionalDataItems=$additionalDataItems, fullName=$fullName, " +
            "extendedData=$extendedData)"

    companion object {
        @JvmStatic
        val EMPTY = ExchangeLoginData(
            userId = UserId.DEFAULT,
            name = "",
            avatar = null,
            exchangeToken = ""
        )
    }
}
