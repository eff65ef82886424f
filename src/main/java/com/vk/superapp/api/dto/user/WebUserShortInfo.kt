package com.vk.superapp.api.dto.user

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebImage

/**
 * A user as mini apps see them: name, sex, avatar and how open the profile is.
 */
data class WebUserShortInfo(
    val id: UserId,
    val firstName: String,
    val lastName: String,
    val isFemale: Boolean,
    val isClosed: Boolean = false,
    val canAccessClosed: Boolean = true,
    val avatar: WebImage? = null,
    val city: String? = null,
    val isOnline: Boolean = false,
    val isVerified: Boolean = false
) : Parcelable {

    val userId: UserId get() = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeInt(if (isFemale) 1 else 0)
        dest.writeInt(if (isClosed) 1 else 0)
        dest.writeInt(if (canAccessClosed) 1 else 0)
        dest.writeParcelable(avatar, flags)
        dest.writeString(city)
        dest.writeInt(if (isOnline) 1 else 0)
        dest.writeInt(if (isVerified) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebUserShortInfo> = object : Parcelable.Creator<WebUserShortInfo> {
            override fun createFromParcel(parcel: Parcel): WebUserShortInfo = WebUserShortInfo(
                id = parcel.readParcelable(UserId::class.java.classLoader)!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                isFemale = parcel.readInt() != 0,
                isClosed = parcel.readInt() != 0,
                canAccessClosed = parcel.readInt() != 0,
                avatar = parcel.readParcelable(WebImage::class.java.classLoader),
                city = parcel.readString(),
                isOnline = parcel.readInt() != 0,
                isVerified = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<WebUserShortInfo?> = arrayOfNulls(size)
        }
    }
}
