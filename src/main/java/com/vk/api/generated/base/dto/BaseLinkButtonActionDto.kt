package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a link button does when pressed: the action type and, for links, the address.
 */
data class BaseLinkButtonActionDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionDto> = object : Parcelable.Creator<BaseLinkButtonActionDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionDto =
                BaseLinkButtonActionDto(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<BaseLinkButtonActionDto?> = arrayOfNulls(size)
        }
    }
}
