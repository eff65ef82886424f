/*
 * Holds an ad disclaimer image's id, aspect ratio and minimum height, filled by Gson from the JSON
 * keys shown and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AdsItemBlockDisclaimerImgDto(
    @SerializedName("id")
    public val id: String? = null,
    @SerializedName("image_ratio")
    public val imageRatio: Float? = null,
    @SerializedName("min_height")
    public val minHeight: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Each nullable number is written after a presence flag, 1 or 0, because a raw float or
        // int cannot encode null. createFromParcel reads the flag and reads the value only when
        // the flag is non-zero.
        if (imageRatio != null) {
            dest.writeInt(1)
            dest.writeFloat(imageRatio)
        } else {
            dest.writeInt(0)
        }
        if (minHeight != null) {
            dest.writeInt(1)
            dest.writeInt(minHeight)
        } else {
            dest.writeInt(0)
        }
    }

    public companion object CREATOR : Parcelable.Creator<AdsItemBlockDisclaimerImgDto> {
        override fun createFromParcel(parcel: Parcel): AdsItemBlockDisclaimerImgDto = AdsItemBlockDisclaimerImgDto(
            id = parcel.readString(),
            imageRatio = parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
            minHeight = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        )

        override fun newArray(size: Int): Array<AdsItemBlockDisclaimerImgDto?> = arrayOfNulls(size)
    }
}
