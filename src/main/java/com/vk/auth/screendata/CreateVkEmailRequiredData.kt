package com.vk.auth.screendata

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.exceptions.AuthException

/**
 * What the screen that creates a VK mailbox needs: the token of the account, the domains offered,
 * the suggested name, and whether the ads consent is shown and ticked.
 */
class CreateVkEmailRequiredData(
    val accessToken: String,
    val domains: List<String>,
    val domain: String,
    val username: String,
    val ads: Ads,
    val requirePassword: Boolean,
    val authMetaInfo: VkAuthMetaInfo,
) : Serializer.StreamParcelableAdapter() {

    data class Ads(val isShown: Boolean, val isChecked: Boolean)

    override fun serializeTo(s: Serializer) {
        s.writeString(accessToken)
        s.writeList(domains)
        s.writeString(domain)
        s.writeString(username)
        s.writeBoolean(ads.isShown)
        s.writeBoolean(ads.isChecked)
        s.writeBoolean(requirePassword)
        s.writeParcelable(authMetaInfo)
    }

    companion object {
        fun create(
            exception: AuthException.VkEmailSignUpRequiredException,
            requirePassword: Boolean,
            meta: VkAuthMetaInfo,
        ) = CreateVkEmailRequiredData(
            accessToken = exception.accessToken,
            domains = exception.domains,
            domain = exception.domain,
            username = exception.username,
            ads = Ads(exception.showAds, exception.adsIsChecked),
            requirePassword = requirePassword,
            authMetaInfo = meta,
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<CreateVkEmailRequiredData> {
            override fun createFromSerializer(s: Serializer) = CreateVkEmailRequiredData(
                accessToken = s.readString()!!,
                domains = s.readList(),
                domain = s.readString()!!,
                username = s.readString()!!,
                ads = Ads(isShown = s.readBoolean(), isChecked = s.readBoolean()),
                requirePassword = s.readBoolean(),
                authMetaInfo = s.readParcelable(VkAuthMetaInfo::class.java.classLoader) ?: VkAuthMetaInfo.empty,
            )

            override fun newArray(size: Int) = arrayOfNulls<CreateVkEmailRequiredData>(size)
        }
    }
}
