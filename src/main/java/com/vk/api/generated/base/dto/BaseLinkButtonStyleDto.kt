package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Style of a link button (the button styles the API's widget buttons use). Parcels carry the
 * constant name.
 */
enum class BaseLinkButtonStyleDto(
    val value: String
) : Parcelable {
    @SerializedName("primary")
    PRIMARY("primary"),
    @SerializedName("secondary")
    SECONDARY("secondary"),
    @SerializedName("tertiary")
    TERTIARY("tertiary"),
    @SerializedName("outline")
    OUTLINE("outline");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonStyleDto> = object : Parcelable.Creator<BaseLinkButtonStyleDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonStyleDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseLinkButtonStyleDto?> = arrayOfNulls(size)
        }
    }
}
