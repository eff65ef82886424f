/*
 * Models a call action with a peer id, an optional nested fallback action, an accessibility label
 * and a type, and carries it across Android Parcels. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

data class WebActionCall(
    val peerId: Int,
    val fallbackAction: WebAction?,
    val accessibilityLabel: String?,
    val type: String
) : WebAction() {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peerId)
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<WebActionCall> {
        override fun createFromParcel(parcel: Parcel): WebActionCall {
            return WebActionCall(parcel)
        }

        override fun newArray(size: Int): Array<WebActionCall?> {
            return arrayOfNulls(size)
        }
    }
}
