package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsProfileItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("photo_base")
    val photoBase: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("is_don")
    val isDon: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(photoBase)
        dest.writeString(firstName)
        dest.writeString(photo50)
        dest.writeString(photo100)
        dest.writeString(lastName)
        dest.writeString(screenName)
        // isDon is written as a single 0 for null, or as 1 followed by 1 or 0; for example, false
        // becomes the pair 1, 0.
        if (isDon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDon) 1 else 0)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsProfileItemDto> {
            override fun createFromParcel(parcel: Parcel) = GroupsProfileItemDto(
                id = parcel.readInt(),
                photoBase = requireNotNull(parcel.readString()),
                firstName = requireNotNull(parcel.readString()),
                photo50 = parcel.readString(),
                photo100 = parcel.readString(),
                lastName = parcel.readString(),
                screenName = parcel.readString(),
                isDon = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<GroupsProfileItemDto?> = arrayOfNulls(size)
        }
    }
}
