/*
 * Models a locality picker action with only an optional fallback action, an accessibility label
 * and a type, and carries it through Android Parcels. Reading and writing use the same field
 * order.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

data class WebActionLocalityPicker(
    val fallbackAction: WebAction?,
    val accessibilityLabel: String?,
    val type: String
) : WebAction() {
    /**
     * The field order here must match writeToParcel, because Parcel data carries no field names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<WebActionLocalityPicker> {
        override fun createFromParcel(parcel: Parcel): WebActionLocalityPicker {
            return WebActionLocalityPicker(parcel)
        }

        override fun newArray(size: Int): Array<WebActionLocalityPicker?> {
            return arrayOfNulls(size)
        }
    }
}
