/*
 * Catalog section tagged "categories_vertical_list" that holds AppsCategory entries and has no
 * footer, since it passes null to the base. It parcels four fields: id, track code, header, then
 * categories.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.SectionHeader

data class AppsCategoriesSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    val categories: List<AppsCategory>
) : AppsCatalogSection(type = "categories_vertical_list", id = id, trackCode = trackCode, header = header, footer = null) {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.createTypedArrayList(AppsCategory.CREATOR)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing is written by the base and no footer is written, so this order must match the
        // constructor's four reads exactly.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(trackCode)
        parcel.writeParcelable(header, flags)
        parcel.writeTypedList(categories)
    }

    companion object CREATOR : Parcelable.Creator<AppsCategoriesSection> {
        override fun createFromParcel(parcel: Parcel): AppsCategoriesSection {
            return AppsCategoriesSection(parcel)
        }

        override fun newArray(size: Int): Array<AppsCategoriesSection?> {
            return arrayOfNulls(size)
        }
    }
}
