package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How many likes an object has and whether the user liked it.
 */
data class BaseLikesDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("user_likes")
    val userLikes: BaseBoolIntDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
        dest.writeValue(userLikes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLikesDto> = object : Parcelable.Creator<BaseLikesDto> {
            override fun createFromParcel(parcel: Parcel): BaseLikesDto {
                val loader = BaseLikesDto::class.java.classLoader
                return BaseLikesDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as BaseBoolIntDto?,
                )
            }

            override fun newArray(size: Int): Array<BaseLikesDto?> = arrayOfNulls(size)
        }
    }
}
