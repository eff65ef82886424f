/*
 * Carries the get_capabilities result: an optional capabilities string and an optional list of
 * capability items, both parcelled in field order. The string goes through writeString and
 * readString, which carry null as it is, while the list needs its own presence flag before its
 * count and items, each item delegating to MarusiaCapability2ItemDto.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ответ метода get_capabilities
 *
 * @param capabilities - Capabilities в виде строки<br>
 * @param capabilities2 - Полное описание capabilities
 */
data class MarusiaGetCapabilitiesResponseDto(
    @SerializedName("capabilities")
    val capabilities: String? = null,
    @SerializedName("capabilities2")
    val capabilities2: List<MarusiaCapability2ItemDto>? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(capabilities)
        // Flag 0/1 marks whether the optional list follows
        if (capabilities2 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size comes before the items so the reader can size the list and know when to
            // stop. A present but empty list writes 1 then 0 and reads back as an empty list, not
            // null.
            writeInt(capabilities2.size)
            for (item in capabilities2) {
                item.writeToParcel(dest, flags)
            }
        }
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaGetCapabilitiesResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaGetCapabilitiesResponseDto = with(parcel) {
            val capabilities = readString()
            val list: ArrayList<MarusiaCapability2ItemDto>?
            if (readInt() == 0) {
                list = null
            } else {
                val size = readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(MarusiaCapability2ItemDto.CREATOR.createFromParcel(parcel))
                }
            }
            MarusiaGetCapabilitiesResponseDto(
                capabilities = capabilities,
                capabilities2 = list,
            )
        }
        override fun newArray(size: Int): Array<MarusiaGetCapabilitiesResponseDto?> = arrayOfNulls(size)
    }
}
