/*
 * Wraps one separator props object for Gson and Parcel transport. Its parcel form is exactly the
 * props' own form, with no presence marker, so props is never null here.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AtumVkuiSeparatorDto(
    @SerializedName("props")
    private val props: AtumVkuiSeparatorPropsDto,
) : Parcelable {
    /**
     * Matches writeToParcel by handing the parcel straight to the props CREATOR.
     */
    private constructor(parcel: Parcel) : this(
        props = AtumVkuiSeparatorPropsDto.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        props.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtumVkuiSeparatorDto> {
        override fun createFromParcel(parcel: Parcel): AtumVkuiSeparatorDto =
            AtumVkuiSeparatorDto(parcel)

        override fun newArray(size: Int): Array<AtumVkuiSeparatorDto?> = arrayOfNulls(size)
    }
}
