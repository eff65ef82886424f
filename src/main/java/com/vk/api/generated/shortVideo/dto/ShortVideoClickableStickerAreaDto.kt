/*
 * Holds the x and y ints, both required, and copies them through an Android Parcel as two ints, x
 * first and then y. createFromParcel must read them in that same order. Because both values are
 * plain ints, a swapped order would exchange them silently and raise no error.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ShortVideoClickableStickerAreaDto(
    @SerializedName("x")
    private val x: Int,
    @SerializedName("y")
    private val y: Int
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoClickableStickerAreaDto> = object :
                Parcelable.Creator<ShortVideoClickableStickerAreaDto> {
            public override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickerAreaDto =
                    ShortVideoClickableStickerAreaDto(
                    x = parcel.readInt(),
                    y = parcel.readInt()
                )

            public override fun newArray(size: Int): Array<ShortVideoClickableStickerAreaDto?> =
                    arrayOfNulls(size)
        }
    }
}
