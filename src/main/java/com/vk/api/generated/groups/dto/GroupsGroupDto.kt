package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A community: id, name and photos.
 */
data class GroupsGroupDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(name)
        dest.writeValue(screenName)
        dest.writeValue(photo50)
        dest.writeValue(photo100)
        dest.writeValue(photo200)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDto> = object : Parcelable.Creator<GroupsGroupDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupDto {
                val loader = GroupsGroupDto::class.java.classLoader
                return GroupsGroupDto(
                    parcel.readValue(loader) as UserId,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<GroupsGroupDto?> = arrayOfNulls(size)
        }
    }
}
