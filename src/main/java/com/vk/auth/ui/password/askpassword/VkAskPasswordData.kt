/*
 * Defines the serializable data passed to the password screen, including the user shown on it.
 * User writes its three nullable strings in a fixed order, and its CREATOR reads them back in that
 * same order.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * Базовый класс данных для окна запроса пароля
 */
sealed class VkAskPasswordData : Serializer.StreamParcelableAdapter() {

    class User(
        val fullName: String?,
        val phone: String?,
        val avatar: String?,
    ) : Serializer.StreamParcelableAdapter() {
        companion object {
            @JvmField
            val CREATOR = object : Serializer.StreamCreator<User> {
                // The reads must follow the write order in serializeTo(). Swapping them would put
                // one field's value into another.
                override fun createFromSerializer(s: Serializer) = User(
                    fullName = s.readString(),
                    phone = s.readString(),
                    avatar = s.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<User>(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            s.writeString(fullName)
            s.writeString(phone)
            s.writeString(avatar)
        }
    }
}
