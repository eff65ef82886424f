/*
 * Describes a catalog section of type apps_horizontal_cell_list with an id, a tracking code, an
 * optional header, a list of app items and an optional section id, and passes it to the shared
 * section base with no footer. The secondary constructor, reached through CREATOR, rebuilds an
 * instance from a Parcel, and writeToParcel writes it back, so the two must keep one field order.
 * Equality and hashing compare every field, including the app list element by element.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable

import com.vk.superapp.api.dto.app.catalog.SectionAppItem
import com.vk.superapp.api.dto.app.catalog.SectionHeader

class AppsHorizontalCellListSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    private val apps: List<SectionAppItem>,
    val sectionId: String?
) : AppsCatalogSection(
    type = "apps_horizontal_cell_list",
    id = id,
    trackCode = trackCode,
    header = header,
    footer = null
) {
    /**
     * The app list is read with SectionAppItem.CREATOR and must be present. Of the strings, only
     * sectionId may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.createTypedArrayList(SectionAppItem.CREATOR)!!,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsHorizontalCellListSection) return false

        if (id != other.id) return false
        if (trackCode != other.trackCode) return false
        if (header != other.header) return false
        if (apps != other.apps) return false
        if (sectionId != other.sectionId) return false

        return true
    }

    override fun hashCode(): Int {
        // For an Int, hashCode is the value itself, so id 7 seeds result with 7. A null header or
        // sectionId adds 0 after the multiply by 31.
        var result = id.hashCode()
        result = 31 * result + trackCode.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + apps.hashCode()
        result = 31 * result + (sectionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AppsHorizontalCellListSection(id=$id, trackCode=$trackCode," +
            " header=$header, apps=$apps, sectionId=$sectionId)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(trackCode)
        parcel.writeParcelable(header, flags)
        parcel.writeTypedList(apps)
        parcel.writeString(sectionId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsHorizontalCellListSection> {
            override fun createFromParcel(parcel: Parcel): AppsHorizontalCellListSection =
                AppsHorizontalCellListSection(parcel)

            override fun newArray(size: Int): Array<AppsHorizontalCellListSection?> = arrayOfNulls(size)
        }
    }
}
