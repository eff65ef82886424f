/*
 * Catalog section tagged "app_cards_horizontal_list" that holds a list of AppCards and parcels its
 * fields in the same order as the single-card section. It is a plain class, not a data class, so
 * it compares by identity.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.footer.SectionFooter

class AppCardsSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    override val footer: SectionFooter?,
    val appCards: List<AppCard>
) : AppsCatalogSection("app_cards_horizontal_list", id, trackCode, header, footer) {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(SectionHeader::class.java.classLoader),
        parcel.readParcelable(SectionFooter::class.java.classLoader),
        parcel.createTypedArrayList(AppCard.CREATOR)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeString(trackCode)
        parcel.writeParcelable(header, flags)
        parcel.writeParcelable(footer, flags)
        parcel.writeTypedList(appCards)
    }

    companion object CREATOR : Parcelable.Creator<AppCardsSection> {
        override fun createFromParcel(parcel: Parcel): AppCardsSection {
            return AppCardsSection(parcel)
        }

        override fun newArray(size: Int): Array<AppCardsSection?> {
            return arrayOfNulls(size)
        }
    }
}
