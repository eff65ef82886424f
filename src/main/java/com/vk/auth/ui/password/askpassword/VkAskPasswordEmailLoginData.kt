package com.vk.auth.ui.password.askpassword

import android.os.Bundle
import com.vk.core.serialize.Serializer

/**
 * Коллекция данных, необходимых для вызова окна ввода пароля, для логина по почте
 */
class VkAskPasswordEmailLoginData(
    login: String,
    sid: String? = null,
    val payload: Bundle? = null
) : VkAskPasswordForLoginData(login, sid, false, null) {
    /**
     * Restored instances always get isPhoneSid false and a null user, matching the constructor.
     */
    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkAskPasswordEmailLoginData> {
            override fun createFromSerializer(s: Serializer) =
                VkAskPasswordEmailLoginData(
                    s.readString()!!,
                    s.readString(),
                    s.readParcelable(Bundle::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<VkAskPasswordEmailLoginData?> = arrayOfNulls(size)
        }
    }

    /**
     * Write order login, sid, payload must match createFromSerializer; user and isPhoneSid are not
     * written.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeString(sid)
        s.writeParcelable(payload)
    }
}
