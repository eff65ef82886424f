/*
 * Holds two corner points of a rectangle as four floats, filled by Gson from the x, y, x2 and y2
 * keys and carried through an Android Parcel.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseCropPhotoRectDto(
    /**
     * X coordinate.
     */
    @SerializedName("x")
    private val x: Float,
    /**
     * Y coordinate.
     */
    @SerializedName("y")
    private val y: Float,
    /**
     * Second x coordinate.
     */
    @SerializedName("x2")
    private val x2: Float,
    /**
     * Second y coordinate.
     */
    @SerializedName("y2")
    private val y2: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes x, y, x2 and y2 by position only. The Creator's four readFloat calls map back to the
     * constructor parameters in the same order, so reordering either side would swap coordinates
     * without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(x)
        writeFloat(y)
        writeFloat(x2)
        writeFloat(y2)
    }

    class Creator : Parcelable.Creator<BaseCropPhotoRectDto> {
        override fun createFromParcel(parcel: Parcel): BaseCropPhotoRectDto = BaseCropPhotoRectDto(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<BaseCropPhotoRectDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCropPhotoRectDto> = Creator()
    }
}
