/*
 * Pairs a stack shape with a stack size and carries both through a Parcel by handing each field to
 * its enum's own writer and CREATOR reader.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
* Стиль стакка
*/
data class SuperAppUniversalWidgetImageStackStyleDto(
        @SerializedName("shape")
    val shape: SuperAppUniversalWidgetImageStackStyleShapeDto,
        @SerializedName("size")
    val size: SuperAppUniversalWidgetImageStackStyleSizeDto
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            // Shape is written before size, and createFromParcel calls the shape creator first, so
            // the order must match on both sides.
            shape.writeToParcel(this, flag)
            size.writeToParcel(this, flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetImageStackStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetImageStackStyleDto {
            // No presence flags are read or written here because both fields are non-null.
            return SuperAppUniversalWidgetImageStackStyleDto(
                SuperAppUniversalWidgetImageStackStyleShapeDto.CREATOR.createFromParcel(parcel),
                SuperAppUniversalWidgetImageStackStyleSizeDto.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageStackStyleDto?> {
            return arrayOfNulls(size)
        }
    }


}
