package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/** The ask-password screen of a SAT sign-in, for the [user] it belongs to if known. */
class VkAskPasswordSATLoginData(val user: VkAskPasswordData.User? = null) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(user)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkAskPasswordSATLoginData> {
            override fun createFromSerializer(s: Serializer) =
                VkAskPasswordSATLoginData(s.readParcelable(VkAskPasswordData.User::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<VkAskPasswordSATLoginData>(size)
        }
    }
}
