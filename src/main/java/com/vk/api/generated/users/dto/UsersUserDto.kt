package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * A user: id, names, sex, photos and whether online or verified.
 */
data class UsersUserDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("sex")
    val sex: BaseSexDto? = null,
    @SerializedName("online")
    val online: Boolean? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo")
    val photo: List<BaseImageDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(firstName)
        dest.writeValue(lastName)
        dest.writeValue(sex)
        dest.writeValue(online)
        dest.writeValue(verified)
        dest.writeValue(photo50)
        dest.writeValue(photo100)
        dest.writeValue(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserDto> = object : Parcelable.Creator<UsersUserDto> {
            override fun createFromParcel(parcel: Parcel): UsersUserDto {
                val loader = UsersUserDto::class.java.classLoader
                return UsersUserDto(
                    parcel.readValue(loader) as UserId,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as BaseSexDto?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<BaseImageDto>?,
                )
            }

            override fun newArray(size: Int): Array<UsersUserDto?> = arrayOfNulls(size)
        }
    }
}
