/*
 * Bundles a section's required title, optional subtitle and optional button as nested Parcelables,
 * which are read back in the order written: title, subtitle, button.
 */
package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable

data class SectionHeader(
    val title: SectionTitle,
    val subtitle: SectionTitle?,
    val button: SectionButton?
) : Parcelable {

    /**
     * Only the title is forced non-null. writeParcelable stores each class name, so the class
     * loader is needed here to find each CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<SectionTitle>(SectionTitle::class.java.classLoader)!!,
        parcel.readParcelable(SectionTitle::class.java.classLoader),
        parcel.readParcelable(SectionButton::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeParcelable(button, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionHeader> {
        override fun createFromParcel(parcel: Parcel): SectionHeader {
            return SectionHeader(parcel)
        }

        override fun newArray(size: Int): Array<SectionHeader?> {
            return arrayOfNulls(size)
        }
    }
}
