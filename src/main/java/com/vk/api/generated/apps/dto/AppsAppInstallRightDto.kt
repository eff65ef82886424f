/*
 * Describes one install right by name, header, description and an integer mask, filled from JSON
 * by Gson and sent between Android components as a Parcelable. Three Strings and then one Int are
 * written and read back in that fixed order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsAppInstallRightDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("mask")
    val mask: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(header)
            writeString(description)
            writeInt(mask)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppInstallRightDto> = AppsAppInstallRightDtoCreator()
    }

    class AppsAppInstallRightDtoCreator : Parcelable.Creator<AppsAppInstallRightDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppInstallRightDto =
            AppsAppInstallRightDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<AppsAppInstallRightDto?> = arrayOfNulls(size)
    }
}
