/*
 * Catalog section tagged "app_card" that holds one AppCard and parcels it after the shared id,
 * track code, header and footer.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.footer.SectionFooter

data class AppCardSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    override val footer: SectionFooter?,
    val appCard: AppCard
) : AppsCatalogSection("app_card", id, trackCode, header, footer) {

    /**
     * Reads id, track code, header, footer and card in the order writeToParcel writes them; header
     * and footer may be null, and the rest are forced non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.readParcelable(SectionFooter::class.java.classLoader),
        parcel.readParcelable(AppCard::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base write adds nothing, so the parcel starts with id and not a type string, and the
        // constructor reads none; the type comes from the fixed "app_card" argument.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(trackCode)
        parcel.writeParcelable(header, flags)
        parcel.writeParcelable(footer, flags)
        parcel.writeParcelable(appCard, flags)
    }

    companion object CREATOR : Parcelable.Creator<AppCardSection> {
        override fun createFromParcel(parcel: Parcel): AppCardSection {
            return AppCardSection(parcel)
        }

        override fun newArray(size: Int): Array<AppCardSection?> {
            return arrayOfNulls(size)
        }
    }
}
