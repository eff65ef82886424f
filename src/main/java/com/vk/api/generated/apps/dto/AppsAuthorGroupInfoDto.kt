/*
 * Describes the community that authored an app: its id, name, link, member count and optional
 * photo, mapped from JSON by Gson and passed through an Android Parcel. The id goes through
 * writeParcelable, while the photo is written inline after a presence flag, so createFromParcel
 * must read the fields in exactly the same order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class AppsAuthorGroupInfoDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("members_count")
    val membersCount: Int,
    @SerializedName("photo")
    val photo: AppsAuthorGroupInfoPhotoDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(id, flags)
        writeString(name)
        writeString(url)
        writeInt(membersCount)
        // A leading 0 marks a missing photo, 1 a present one
        if (photo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            photo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAuthorGroupInfoDto> = object : Parcelable.Creator<AppsAuthorGroupInfoDto> {
            override fun createFromParcel(parcel: Parcel): AppsAuthorGroupInfoDto = with(parcel) {
                AppsAuthorGroupInfoDto(
                    id = readParcelable<UserId>(AppsAuthorGroupInfoDto::class.java.classLoader)!!,
                    name = readString()!!,
                    url = readString()!!,
                    membersCount = readInt(),
                    photo = if (readInt() == 0) null else AppsAuthorGroupInfoPhotoDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AppsAuthorGroupInfoDto?> = arrayOfNulls(size)
        }
    }
}
