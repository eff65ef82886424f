/*
 * Represents the apps_paginated catalog section, which adds a rows count to the id, tracking code,
 * optional header, list of custom items and optional section id. Unlike the two horizontal list
 * sections, it passes no footer argument to the base class. A Parcel carries it in through CREATOR
 * and the Parcel constructor and back out through writeToParcel, which share one field order.
 * equals and hashCode both cover all six fields.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable

import com.vk.superapp.api.dto.app.catalog.CustomItem
import com.vk.superapp.api.dto.app.catalog.SectionHeader

class AppsPaginatedSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    private val rowsCount: Int,
    private val items: List<CustomItem>,
    val sectionId: String?
) : AppsCatalogSection(
    type = "apps_paginated",
    id = id,
    trackCode = trackCode,
    header = header
) {
    /**
     * The fourth value read is rowsCount, an Int, and the fifth is the item list built with
     * CustomItem.CREATOR. Swapping either of these against the order in writeToParcel would
     * misread the stream.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.readInt(),
        parcel.createTypedArrayList(CustomItem.CREATOR)!!,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsPaginatedSection) return false

        if (id != other.id) return false
        if (trackCode != other.trackCode) return false
        if (header != other.header) return false
        if (rowsCount != other.rowsCount) return false
        if (items != other.items) return false
        if (sectionId != other.sectionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + trackCode.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        // rowsCount feeds the hash like id does, so sections that differ only in row count still
        // hash differently in most cases.
        result = 31 * result + rowsCount.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (sectionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AppsPaginatedSection(id=$id, trackCode=$trackCode," +
            " header=$header, rowsCount=$rowsCount, items=$items, sectionId=$sectionId)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(trackCode)
        parcel.writeParcelable(header, flags)
        parcel.writeInt(rowsCount)
        // writeTypedList stores the list size followed by each item, which is the layout
        // createTypedArrayList expects when reading.
        parcel.writeTypedList(items)
        parcel.writeString(sectionId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsPaginatedSection> {
            override fun createFromParcel(parcel: Parcel): AppsPaginatedSection =
                AppsPaginatedSection(parcel)

            override fun newArray(size: Int): Array<AppsPaginatedSection?> = arrayOfNulls(size)
        }
    }
}
