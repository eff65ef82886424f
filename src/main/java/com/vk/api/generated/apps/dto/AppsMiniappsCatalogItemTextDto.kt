/*
 * Holds a required text value and an optional list of color strings, which Gson fills from JSON by
 * the serialized names. The object travels as a Parcelable, so writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemTextDto(
    @SerializedName("value") private val `value`: String,
    @SerializedName("colors") private val colors: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(value)
            writeStringList(colors)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemTextDto> = object :
            Parcelable.Creator<AppsMiniappsCatalogItemTextDto> {
            override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemTextDto =
                AppsMiniappsCatalogItemTextDto(
                with(parcel) {
                    // A null value in the parcel throws IllegalArgumentException here because the
                    // field is non-null. A colors list written as null reads back as null.
                    requireNotNull(readString())
                },
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<AppsMiniappsCatalogItemTextDto?> = arrayOfNulls(size)
        }
    }
}
