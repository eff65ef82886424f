/*
 * Holds one image's height, width and URL and carries it across an Android Parcel, with Gson
 * mapping the JSON keys height, width and url onto the fields.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetImageItemDto(
        @SerializedName("height")
    val height: Int,
        @SerializedName("width")
    val width: Int,
        @SerializedName("url")
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes height, width and then url; createFromParcel reads them back in that same order, so
     * the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeInt(height)
            writeInt(width)
            writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetImageItemDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetImageItemDto {
            // The two readInt calls fill height and then width by position, and a null url string
            // in the parcel makes the non-null assertion throw.
            return SuperAppUniversalWidgetImageItemDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageItemDto?> {
            return arrayOfNulls(size)
        }
    }


}
