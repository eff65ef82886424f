/*
 * Parcels a title string with an optional list of color integers, which are stored as an int
 * array.
 */
package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable

data class SectionTitle(
    val title: String,
    val colors: List<Int>?,
) : Parcelable {

    /**
     * A null colors list is written as a null array and read back as null, while listOf(1, 2) is
     * written as a two-element array and comes back as [1, 2].
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createIntArray()?.toList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeIntArray(colors?.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionTitle> {
        override fun createFromParcel(parcel: Parcel): SectionTitle {
            return SectionTitle(parcel)
        }

        override fun newArray(size: Int): Array<SectionTitle?> {
            return arrayOfNulls(size)
        }
    }

}
