/*
 * Holds an optional colour and an optional weight for widget text, read from the JSON keys "color"
 * and "weight" and carried across Parcels. writeToParcel and TextStyleDtoCreator share one layout:
 * for each field in turn, an int flag (1 present, 0 absent), followed by the nested object's own
 * data when it is present.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTextStyleDto(
    @SerializedName("color")
    val color: SuperAppUniversalWidgetColorDto? = null,
    @SerializedName("weight") val weight: SuperAppUniversalWidgetWeightDto? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTextStyleDto> = TextStyleDtoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag goes before the nested data so the reader knows whether to call the nested
        // creator; for example, color null and weight set writes 0, then 1, then weight's data.
        color?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        weight?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class TextStyleDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTextStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTextStyleDto = SuperAppUniversalWidgetTextStyleDto(
            color = if (parcel.readInt() != 0) SuperAppUniversalWidgetColorDto.CREATOR.createFromParcel(parcel) else null,
            weight = if (parcel.readInt() != 0) SuperAppUniversalWidgetWeightDto.CREATOR.createFromParcel(parcel) else null,
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTextStyleDto?> = arrayOfNulls(size)
    }
}
