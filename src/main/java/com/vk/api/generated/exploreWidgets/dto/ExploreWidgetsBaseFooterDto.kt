/*
 * Holds a footer's required type and payload, and parcels them type first, payload second;
 * createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents footer
 */
data class ExploreWidgetsBaseFooterDto(
    @SerializedName("type")
    val type: ExploreWidgetsBaseFooterTypesDto,
    @SerializedName("payload")
    val payload: ExploreWidgetsBaseFooterPayloadDto,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The type is written raw by its own writeToParcel and read back by its CREATOR. The
        // payload goes through writeParcelable so its class name is stored and readParcelable can
        // pick the concrete class.
        type.writeToParcel(this, flags)
        writeParcelable(payload, flags)
    }
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreWidgetsBaseFooterDto> =
            object : Parcelable.Creator<ExploreWidgetsBaseFooterDto> {
                override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseFooterDto {
                    return ExploreWidgetsBaseFooterDto(
                        type = ExploreWidgetsBaseFooterTypesDto.CREATOR.createFromParcel(parcel),
                        payload = parcel.readParcelable(ExploreWidgetsBaseFooterDto::class.java.classLoader)!!,
                    )
                }
                override fun newArray(size: Int): Array<ExploreWidgetsBaseFooterDto?> = arrayOfNulls(size)
            }
    }
}
