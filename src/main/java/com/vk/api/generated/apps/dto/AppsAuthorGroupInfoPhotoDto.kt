/*
 * Holds a photo's link, width and height for an author group, and writes them to an Android Parcel
 * as a string followed by two ints.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAuthorGroupInfoPhotoDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeInt(width)
        writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAuthorGroupInfoPhotoDto> = object : Parcelable.Creator<AppsAuthorGroupInfoPhotoDto> {
            override fun createFromParcel(parcel: Parcel): AppsAuthorGroupInfoPhotoDto = with(parcel) {
                AppsAuthorGroupInfoPhotoDto(
                    url = readString()!!,
                    width = readInt(),
                    height = readInt()
                )
            }

            override fun newArray(size: Int): Array<AppsAuthorGroupInfoPhotoDto?> = arrayOfNulls(size)
        }
    }
}
