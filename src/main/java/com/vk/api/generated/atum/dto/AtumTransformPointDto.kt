/*
 * Holds a 3D point of float x, y and z and parcels it as three floats. The creator reads them back
 * in the written order, so swapping any write or read would put values on the wrong axis without
 * raising an error.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtumTransformPointDto(
    @SerializedName("x")
    private val x: Float,
    @SerializedName("y")
    private val y: Float,
    @SerializedName("z")
    private val z: Float,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeFloat(z)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumTransformPointDto> = object : Parcelable.Creator<AtumTransformPointDto> {
            override fun createFromParcel(parcel: Parcel): AtumTransformPointDto = AtumTransformPointDto(
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                z = parcel.readFloat(),
            )

            // Parcel fills the null slots of this array as it creates each element.
            override fun newArray(size: Int): Array<AtumTransformPointDto?> = arrayOfNulls(size)
        }
    }
}
