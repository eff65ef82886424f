/*
 * Describes one gradient point as a color string and a float position, mapped by Gson and written
 * to a Parcel in that order.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseGradientPointDto(
    /**
     * Color of gradient point.
     */
    @SerializedName("color")
    private val color: String,
    /**
     * Position of gradient point.
     */
    @SerializedName("position")
    private val position: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(color)
        writeFloat(position)
    }

    class Creator : Parcelable.Creator<BaseGradientPointDto> {
        /**
         * The non-null assertion throws if the parcel holds a null string where color should be.
         * Color is declared non-nullable, and writeToParcel writes it first.
         */
        override fun createFromParcel(parcel: Parcel): BaseGradientPointDto = BaseGradientPointDto(parcel.readString()!!,
                parcel.readFloat())

        override fun newArray(size: Int): Array<BaseGradientPointDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGradientPointDto> = Creator()
    }
}
