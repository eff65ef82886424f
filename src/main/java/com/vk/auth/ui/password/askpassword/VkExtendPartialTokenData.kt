package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * The ask-password screen that extends a partial [token] of the user with [hash], on device [uuid];
 * [sid] is the restore session, when one is known.
 */
class VkExtendPartialTokenData(
    val token: String,
    val hash: String,
    val uuid: String,
    val sid: String? = null,
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeString(token)
        s.writeString(hash)
        s.writeString(uuid)
        s.writeString(sid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkExtendPartialTokenData> {
            override fun createFromSerializer(s: Serializer) = VkExtendPartialTokenData(
                token = s.readString().orEmpty(),
                hash = s.readString().orEmpty(),
                uuid = s.readString().orEmpty(),
                sid = s.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<VkExtendPartialTokenData>(size)
        }
    }
}
