package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "stats" of [AtumTypeClickActionParametersDto], "stats" of
 * [AtumTypeActionActionParametersDto] and "params" of [AtumVkApiRequestActionParametersDto].
 * Nothing in this tree reads its fields, so an instance keeps none: Gson skips the object's
 * contents, and it writes nothing to a parcel.
 */
class AtumAnyObjectDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAnyObjectDto> = object : Parcelable.Creator<AtumAnyObjectDto> {
            override fun createFromParcel(parcel: Parcel): AtumAnyObjectDto = AtumAnyObjectDto()

            override fun newArray(size: Int): Array<AtumAnyObjectDto?> = arrayOfNulls(size)
        }
    }
}
