/*
 * Holds a color entry with an optional name and optional light and dark int values, and parcels
 * them. The name is written as a nullable string. Each int is written as a presence flag followed
 * by its value, and everything is read back in the order name, light, dark.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import app.hash.ParcelIntPairWriter

import com.google.gson.annotations.SerializedName

data class AtumStyledColorDto(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("light")
    private val light: Int? = null,
    @SerializedName("dark")
    private val dark: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The reader expects an int flag and then the int, so the pair written for a present value
        // must match that layout. For example, light null and dark 5 would give 0, then 1 and 5
        // after the name.
        if (light == null) dest.writeInt(0) else ParcelIntPairWriter.writeIntPair(dest, 1, light)
        if (dark == null) dest.writeInt(0) else ParcelIntPairWriter.writeIntPair(dest, 1, dark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumStyledColorDto> = object : Parcelable.Creator<AtumStyledColorDto> {
            override fun createFromParcel(parcel: Parcel): AtumStyledColorDto = AtumStyledColorDto(
                name = parcel.readString(),
                light = parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null else parcel.readInt()
                },
                dark = parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null else parcel.readInt()
                },
            )

            override fun newArray(size: Int): Array<AtumStyledColorDto?> = arrayOfNulls(size)
        }
    }
}
