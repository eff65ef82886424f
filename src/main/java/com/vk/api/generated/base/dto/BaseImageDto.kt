package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One size of an image: its address and its size in pixels.
 */
data class BaseImageDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("id")
    val id: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseImageDto> = object : Parcelable.Creator<BaseImageDto> {
            override fun createFromParcel(parcel: Parcel): BaseImageDto = BaseImageDto(
                url = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                id = parcel.readString(),
            )

            override fun newArray(size: Int): Array<BaseImageDto?> = arrayOfNulls(size)
        }
    }
}
