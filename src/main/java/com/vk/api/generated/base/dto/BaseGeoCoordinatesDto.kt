/*
 * Carries a latitude and longitude pair as floats, mapped by Gson from the matching keys and moved
 * between Android components as a Parcelable.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseGeoCoordinatesDto(
    /**
     * Latitude.
     */
    @SerializedName("latitude")
    private val latitude: Float,
    /**
     * Longitude.
     */
    @SerializedName("longitude")
    private val longitude: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(latitude)
        writeFloat(longitude)
    }

    class Creator : Parcelable.Creator<BaseGeoCoordinatesDto> {
        /**
         * Reads latitude first and longitude second, matching writeToParcel. Both values are plain
         * floats, so a mismatched order would go unnoticed.
         */
        override fun createFromParcel(parcel: Parcel): BaseGeoCoordinatesDto = BaseGeoCoordinatesDto(parcel.readFloat(),
                parcel.readFloat())

        override fun newArray(size: Int): Array<BaseGeoCoordinatesDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGeoCoordinatesDto> = Creator()
    }
}
