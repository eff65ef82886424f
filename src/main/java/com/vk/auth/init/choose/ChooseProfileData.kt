package com.vk.auth.init.choose

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.UserItem

/**
 * The accounts offered on the choose-profile screen, passed to it in the fragment arguments.
 */
class ChooseProfileData(val users: List<UserItem>) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(users.size)
        users.forEach { u ->
            s.writeParcelable(u.userId)
            s.writeString(u.exchangeToken)
            s.writeLong(u.userPrefix)
            s.writeString(u.firstName)
            s.writeString(u.lastName)
            s.writeString(u.userName)
            s.writeString(u.userHash)
            s.writeString(u.phone)
            s.writeInt(u.profileType.code)
            s.writeString(u.photo)
            s.writeString(u.subType)
            s.writeString(u.email)
            s.writeInt(u.avatarColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ChooseProfileData> {
            override fun createFromSerializer(s: Serializer) = ChooseProfileData(
                List(s.readInt()) {
                    UserItem(
                        userId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
                        exchangeToken = s.readString().orEmpty(),
                        userPrefix = s.readLong(),
                        firstName = s.readString().orEmpty(),
                        lastName = s.readString(),
                        userName = s.readString(),
                        userHash = s.readString(),
                        phone = s.readString(),
                        profileType = AccountProfileType.fromValue(s.readInt()) ?: AccountProfileType.NORMAL,
                        photo = s.readString(),
                        subType = s.readString(),
                        email = s.readString(),
                        avatarColor = s.readInt(),
                    )
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<ChooseProfileData>(size)
        }
    }
}
