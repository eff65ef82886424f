/*
 * Pairs a capability name with an on/off flag and moves it through a Parcel as a string followed
 * by one int, which createFromParcel reads back in the same order.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Информация о capability
 *
 * @param capability - Название capability<br>
 * @param enabled - Включена ли capability
 */
data class MarusiaCapability2ItemDto(
    @SerializedName("capability")
    val capability: String,
    @SerializedName("enabled")
    val enabled: Boolean,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(capability)
        // Booleans travel as ints: true becomes 1 and false becomes 0, and on reading any nonzero
        // value counts as true.
        writeInt(if (enabled) 1 else 0)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaCapability2ItemDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaCapability2ItemDto = with(parcel) {
            MarusiaCapability2ItemDto(
                capability = readString()!!,
                enabled = readInt() != 0,
            )
        }
        override fun newArray(size: Int): Array<MarusiaCapability2ItemDto?> = arrayOfNulls(size)
    }
}
