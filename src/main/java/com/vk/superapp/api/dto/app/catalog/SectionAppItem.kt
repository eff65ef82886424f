package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebApiApplication

/**
 * One app shown in a catalog section.
 */
data class SectionAppItem(
    val app: WebApiApplication
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebApiApplication::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(app, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionAppItem> {
        override fun createFromParcel(parcel: Parcel): SectionAppItem {
            return SectionAppItem(parcel)
        }

        override fun newArray(size: Int): Array<SectionAppItem?> {
            return arrayOfNulls(size)
        }
    }
}
