/*
 * Holds a text value with an optional style and passes it through a Parcel as the string followed
 * by a flagged style, which createFromParcel reads back in the same order. Gson fills the fields
 * from the value and style keys.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTextBlockDto(
        @SerializedName("value")
    val value: String,
        @SerializedName("style")
    val style: SuperAppUniversalWidgetTextStyleDto? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeString(value)
            // presence flag, then the style
            if (style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The style's own fields follow the 1 flag and are read back by that type's
                // CREATOR.
                style.writeToParcel(this, flag)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetTextBlockDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTextBlockDto {
            // The string is read first, and then the flag decides whether the style creator runs;
            // a null value string in the parcel throws on the non-null assertion.
            return SuperAppUniversalWidgetTextBlockDto(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTextBlockDto?> {
            return arrayOfNulls(size)
        }
    }


}
