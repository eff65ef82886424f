package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer
import com.vk.jalsavel.SilentTokenProviderInfo

/** The ask-password screen that extends a silent [token] handed out by [providers]. */
class VkExtendSilentTokenData(
    val token: String,
    val providers: List<SilentTokenProviderInfo>,
    val phone: String?,
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeString(token)
        s.writeParcelableList(providers)
        s.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkExtendSilentTokenData> {
            override fun createFromSerializer(s: Serializer) = VkExtendSilentTokenData(
                token = s.readString().orEmpty(),
                providers = s.readParcelableList(SilentTokenProviderInfo::class.java.classLoader),
                phone = s.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<VkExtendSilentTokenData>(size)
        }
    }
}
