/*
 * Base for catalog sections: it stores a type tag with id, track code, header and footer, which
 * subclasses override and parcel themselves.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.footer.SectionFooter

abstract class AppsCatalogSection(
    val type: String,
    open val id: Int,
    open val trackCode: String,
    open val header: SectionHeader?,
    open val footer: SectionFooter?
) : Parcelable {

    /**
     * Expects a type string before the other fields, but the base writeToParcel writes nothing and
     * the subclasses build through their primary constructors.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.readParcelable(SectionFooter::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Subclasses write their own fields.
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object
}
