/*
 * Carries the login, login kind, sid and the confirm-another-way flag between auth screens.
 * writeToStream and CREATOR write and read the four fields in the same fixed order.
 */
package com.vk.auth.fullscreenpassword

import com.vk.core.serialize.Serializer

/**
 * Данные для этапа проверки пароля в фулскрин-авторизации
 */
class FullscreenPasswordData(
    val login: String,
    val isLoginPhone: Boolean,
    val sid: String?,
    val confirmAnotherWay: Boolean,
) : Serializer.StreamParcelable {

    /**
     * The write order must match the read order in createFromSerializer, or the fields come back
     * shifted.
     */
    override fun writeToStream(s: Serializer) {
        s.writeString(login)
        s.writeBoolean(isLoginPhone)
        s.writeString(sid)
        s.writeBoolean(confirmAnotherWay)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<FullscreenPasswordData> =
            object : Serializer.Creator<FullscreenPasswordData> {
                // The login is read with !!, so a stream that holds a null login fails here, while
                // sid may stay null.
                override fun createFromSerializer(s: Serializer): FullscreenPasswordData {
                    return FullscreenPasswordData(
                        login = s.readString()!!,
                        isLoginPhone = s.readBoolean(),
                        sid = s.readString(),
                        confirmAnotherWay = s.readBoolean(),
                    )
                }

                override fun newArray(size: Int): Array<FullscreenPasswordData?> = arrayOfNulls(size)
            }
    }

}
