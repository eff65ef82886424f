package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/** The ask-password screen that extends a partial [token] of the user with [hash], on device [uuid]. */
class VkExtendPartialTokenData(
    val token: String,
    val hash: String,
    val uuid: String,
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeString(token)
        s.writeString(hash)
        s.writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkExtendPartialTokenData> {
            override fun createFromSerializer(s: Serializer) = VkExtendPartialTokenData(
                token = s.readString().orEmpty(),
                hash = s.readString().orEmpty(),
                uuid = s.readString().orEmpty()
            )

            override fun newArray(size: Int) = arrayOfNulls<VkExtendPartialTokenData>(size)
        }
    }
}
