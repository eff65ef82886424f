/*
 * Holds an optional style type for a button, parsed by Gson and parcelled as a presence flag
 * followed, when set, by the type's own write.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetButtonStyleDto(
    @SerializedName("type") private val type: SuperAppUniversalWidgetButtonStyleTypeDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // With no type the whole parcel form is one int 0; reading mirrors it, calling the
            // type's creator only after a nonzero flag.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                type.writeToParcel(this, flags)
            }
        }
    }

    public companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetButtonStyleDto> {
        public override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetButtonStyleDto = with(parcel) {
            SuperAppUniversalWidgetButtonStyleDto(
                type = if (readInt() == 0) null else SuperAppUniversalWidgetButtonStyleTypeDto.CREATOR.createFromParcel(this),
            )
        }

        public override fun newArray(size: Int): Array<SuperAppUniversalWidgetButtonStyleDto?> = arrayOfNulls(size)
    }
}
