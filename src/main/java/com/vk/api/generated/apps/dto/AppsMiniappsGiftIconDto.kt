/*
 * Holds a red-dot flag, a nested catalog action and an optional tooltip, mapped from JSON by Gson
 * and passed as a Parcelable. The action parcels itself inline, so its bytes sit between the flag
 * and the tooltip.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsGiftIconDto(
    @SerializedName("red_dot") private val redDot: Boolean,
    @SerializedName("action") private val action: AppsCatalogBaseActionDto,
    @SerializedName("tooltip") private val tooltip: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag is written as 1 or 0, and on reading any non-zero int counts as true.
            writeInt(if (redDot) 1 else 0)
            action.writeToParcel(dest, flags)
            writeString(tooltip)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsGiftIconDto> = object :
            Parcelable.Creator<AppsMiniappsGiftIconDto> {
            override fun createFromParcel(parcel: Parcel): AppsMiniappsGiftIconDto =
                with(parcel) {
                    AppsMiniappsGiftIconDto(
                        readInt() != 0,
                        AppsCatalogBaseActionDto.CREATOR.createFromParcel(parcel),
                        readString()
                    )
                }

            override fun newArray(size: Int): Array<AppsMiniappsGiftIconDto?> = arrayOfNulls(size)
        }
    }
}
